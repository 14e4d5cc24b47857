/*
 * Shows the groups returned by the user/chat-group endpoint as a list and opens a RongIM group
 * chat when a row is tapped. initView sends a GET carrying the header pair stored in LocalStorage
 * and attaches the adapter. On success, each group's id and name are appended to two parallel
 * lists and the adapter is told to redraw. The adapter reads only the name list, while the click
 * handler reads both lists at the same position, so the lists must keep the same length and order.
 */
package com.syderix.orange.avtivity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.BaseActivity;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.view.MyListview1;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupActivity extends BaseActivity {

    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.activity_my_chat_group)
    MyListview1 listview;
    private MyAdapter mMyAdapter = new MyAdapter();
    /**
     * Parallel to mListGroupName: index i of each list holds the id and name of the same group,
     * and both are filled together in onSucceed.
     */
    private List<String> mListGroupId = new ArrayList<>();
    private List<String> mListGroupName = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected void initView() {
        setStatusBarL(toolbarBar);
        getMyGroup();
        thingAdapter();
    }

    private void thingAdapter(){
        listview.setAdapter(mMyAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both lists directly, which works because row i displays
                // entry i of mListGroupName.
                RongIM.getInstance().startGroupChat(ChatGroupActivity.this, mListGroupId.get(position), mListGroupName.get(position));
            }
        });
    }

    /**
     * @describe 获取我的群
     */
    private void getMyGroup() {
        Request<String> stringRequest = NoHttp.createStringRequest(LocationApplication.URL + "user/chat-group", RequestMethod.GET);
        // The header name and value are read from LocalStorage under the keys headerkey and
        // header.
        stringRequest.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        request(0, stringRequest, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(new String(response.get()).trim());
                    // The groups sit at data[0].data. For a reply
                    // {"data":[{"data":[{"group_id":"7","group":{"group_name":"Run"}}]}]}, length
                    // is 1 and row 0 gets id "7" and name "Run".
                    int length = object.optJSONArray("data").getJSONObject(0).optJSONArray("data").length();
                    Log.i("groupNameSize", "length:=" + length);
                    for (int i = 0; i < length; i++) {
                        JSONObject json = object.optJSONArray("data").getJSONObject(0).optJSONArray("data").optJSONObject(i);
                        // The id and name are added in the same iteration, so the two lists grow
                        // in step.
                        mListGroupId.add(json.optString("group_id"));
                        mListGroupName.add(json.optJSONObject("group").optString("group_name"));
                        Log.i("groupNameSize", "i:=" + i);
                    }
                    // Makes the list query getCount again so the newly appended names appear.
                    mMyAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, false, true);

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListGroupName.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled. A new row is inflated, and its name view cached in a Holder tag,
            // only when the list has no view to reuse.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(ChatGroupActivity.this).inflate(R.layout.activity_jibu_rank_list_item, null);
                holder.mTvName = (TextView) convertView.findViewById(R.id.jibu_rank_list_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.mTvName.setText(mListGroupName.get(position));
            return convertView;
        }
    }

    class Holder {
        TextView mTvName;
    }

}
