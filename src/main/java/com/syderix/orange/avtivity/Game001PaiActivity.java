/*
 * initView connects the list and its click handler to the shared ranks list, then getRanks fills
 * that list from the server and refreshes the adapter. ranks is the only source for the adapter,
 * the row clicks and the empty label, so a row's position always means the same entry everywhere.
 * Each entry is kept as its raw JSON object and read with opt calls when a row is bound.
 */
package com.syderix.orange.avtivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.CircleImageView;
import com.syderix.orange.utils.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜: the whole game ranking (GET user/game-rank, data.data[] of {score, rank, user{user_id,
 * nickname, avatar}}), where the games page shows its first five. Staff accounts 109, 110 and 116
 * are left out as there; a row opens that user's page.
 */
public class Game001PaiActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.s5_game_pai_list)
    ListView listView;
    @BindView(R.id.s5_game_pai_empty)
    TextView empty;

    /**
     * The list holds whole rank entries, not just the users, because the score sits beside user.
     * It only receives entries whose user object exists, and getView and the click handler rely on
     * that.
     */
    private final List<JSONObject> ranks = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.s5_activity_game_pai;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        title.setText("排行榜");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // user is not null here, since getRanks keeps only entries that have a user object.
            JSONObject user = ranks.get(position).optJSONObject("user");
            Intent intent = new Intent(this, HomePageForPersonalActivity.class);
            intent.putExtra("back", 2);
            intent.putExtra("title_or_null", "title");
            intent.putExtra("confirm_title", user.optString("nickname"));
            intent.putExtra("user_id", user.optInt("user_id"));
            startActivityForResult(intent, 22);
        });
        getRanks();
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        finishA();
    }

    private void getRanks() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/game-rank", RequestMethod.GET);
        // Both the header name and its value come from LocalStorage. GetChengBiActivity instead
        // names the header Authorization itself.
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The array sits two levels down, under data and then data again. If either
                    // level is missing, the exception comes before clear, so the old rows stay in
                    // the list.
                    JSONArray data = new JSONObject(response.get().trim()).getJSONObject("data").getJSONArray("data");
                    ranks.clear();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject user = data.getJSONObject(i).optJSONObject("user");
                        int userId = user == null ? 0 : user.optInt("user_id");
                        // Entries with no user, and the three staff ids, are dropped. The 0 given
                        // for a missing user is never compared, because the null check runs first.
                        if (user != null && userId != 109 && userId != 110 && userId != 116) {
                            ranks.add(data.getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the catch as well, so a parse error still refreshes the list and
                // the empty label.
                adapter.notifyDataSetChanged();
                empty.setVisibility(ranks.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure the list keeps what it held, and the empty label shows only if
                // nothing had loaded before.
                empty.setVisibility(ranks.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, true, true);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return ranks.size();
        }

        @Override
        public Object getItem(int position) {
            return ranks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is used as it is. Every view in it is set again below, so nothing
            // from the previous user stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(Game001PaiActivity.this).inflate(R.layout.activity_jibu_rank_list_item, parent, false);
            }
            // The number shown is the position in the filtered list plus 1, not a rank field from
            // the server. For example, if the answer's second entry is a staff account, the
            // answer's third entry shows as 2. The own-row test turns the row's user_id into text,
            // such as 42 into "42", and compares it with the stored user_id string.
            JSONObject rank = ranks.get(position);
            JSONObject user = rank.optJSONObject("user");
            ((TextView) convertView.findViewById(R.id.jibu_rank_list_rank)).setText("" + (position + 1));
            ((TextView) convertView.findViewById(R.id.jibu_rank_list_name)).setText(user.optString("nickname"));
            ((TextView) convertView.findViewById(R.id.jibu_rank_list_step)).setText(rank.optInt("score") + "分");
            // The user's own row stands out as on the games page.
            convertView.findViewById(R.id.jibu_rank_list_item).setBackgroundColor(
                    LocalStorage.get("user_id").toString().equals(String.valueOf(user.optInt("user_id"))) ? 0xfffff3d6 : 0xffffffff);
            // The avatar URL is loaded into the row's round image view through GlideUtils,
            // replacing whatever the recycled row showed before.
            GlideUtils.getInstance().LoadContextBitmap(Game001PaiActivity.this, user.optString("avatar"),
                    (CircleImageView) convertView.findViewById(R.id.jibu_rank_list_img));
            return convertView;
        }
    };
}
