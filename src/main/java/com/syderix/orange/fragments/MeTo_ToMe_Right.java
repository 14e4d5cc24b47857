/*
 * Shows a paged list of users from the "user/attention" endpoint for the current user, with
 * pull-to-refresh and load-more, and gives those users' names and avatars to the chat library.
 * lazyLoad fetches the first page only when the "type_me_to" argument is "关注我的", and it always
 * wires the refresh listener. Each fetch goes from getData to httpListener, which resets or keeps
 * attentionList according to pageNumber and passes the array to addList. addList builds the
 * adapter once over attentionList and afterwards only notifies it, while each bound row records a
 * User in userIdList for getUserInfo. Row buttons open a profile, start a private chat or change
 * the follow state, and a successful follow change reloads from page one.
 */
package com.syderix.orange.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.entity.Attention;
import com.syderix.orange.entity.User;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.Diolg;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/*
    "me_to" == 关注我的
 */
public class MeTo_ToMe_Right extends LazyLoadFragment implements RongIM.UserInfoProvider {

    /**
     * Created by addList only after a page yields at least one usable entry, and null before that,
     * so every notify call checks it first.
     */
    private CommonAdapter<Attention> caat;
    @BindView(R.id.fragment_homepage_right_listView)
    PullableListView listView;
    /**
     * Filled by the adapter's convert each time a row is bound, and replaced by a new empty list
     * only on an addList call made while no adapter exists; getUserInfo searches it.
     */
    private List<User> userIdList;
    @BindView(R.id.fragment_meto_tome_right_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page that getData requests. Refresh sets it to 1 and load-more adds 1. A failed request
     * steps it back by one when it is above 1, so the next load-more asks for the same page again:
     * page 3 fails, the value becomes 2, and the next load-more asks for 3.
     */
    int pageNumber = 1;
    @BindView(R.id.to_me_nothing)
    ImageView nothing;
    private Attention attention;
    /**
     * Backing list for the adapter. It stays null until the first successful list reply, and later
     * page-1 replies clear it in place.
     */
    private List<Attention> attentionList;
    private String name;

    @Override
    protected int setContentView() {
        return R.layout.fragment_meto_tome_right;
    }

    @Override
    protected void lazyLoad() {
        // With no arguments nothing is fetched, but the refresh listener is still set, so a pull
        // can start the first load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("type_me_to");
            if (name.equals("关注我的")) {
                getData();
            }
        }
        lision();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeTo_ToMe_right");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeTo_ToMe_right");
    }

    /**
     * Puts the label into the arguments under "type_me_to", the key lazyLoad reads back. It
     * configures and returns a new fragment, not this one.
     */
    public MeTo_ToMe_Right newInstance(String name) {
        MeTo_ToMe_Right f = new MeTo_ToMe_Right();
        Bundle b = new Bundle();
        b.putString("type_me_to", name);
        f.setArguments(b);
        return f;
    }

    private void getData() {
        // Sends the stored auth header and the stored user_id as attention_id, with type 1 and the
        // current page; request code 0 selects the list branch in httpListener.
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("attention_id", LocalStorage.get("user_id").toString()).add("type", 1);
        request.add("page", pageNumber);
        request(0, request, httpListener, true, true);
    }

    /**
     * Appends one page of entries to attentionList. An entry is skipped when attention_profile is
     * empty or the text "null", and also when any field lookup throws, because the JSONException
     * is caught for each entry separately.
     */
    private void addList(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (!TextUtils.isEmpty(jsonArray.getJSONObject(i).get("attention_profile").toString()) && !"null".equals(jsonArray.getJSONObject(i).get("attention_profile").toString())) {
                    // num is the index within this page, so it starts again at 0 on every page
                    // instead of counting across the whole list.
                    attention = new Attention().setNum(i)
                            .setUser_id(jsonArray.getJSONObject(i).getJSONObject("user").getInt("user_id"))
                            .setAvatar(jsonArray.getJSONObject(i).getJSONObject("user").getString("avatar"))
                            .setNickname(jsonArray.getJSONObject(i).getJSONObject("user").getString("nickname"))
                            .setGender(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getInt("gender"))
                            .setAge(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getInt("age"))
                            .setProvince(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getString("province"))
                            .setIs_attention(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getInt("is_attention"))
                            .setCity(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getString("city"));
                    attentionList.add(attention);
                }
            } catch (JSONException e) {
            }
        }
        //userId
        if (caat != null) {
            // Once the adapter exists, new rows only need a redraw. Returning here also skips the
            // reset of userIdList and the second registration of the click listener.
            caat.notifyDataSetChanged();
            return;
        }
        userIdList = new ArrayList<>();
        // The adapter is built over attentionList once a usable entry has arrived; later pages
        // only notify it.
        if (attentionList.size() > 0) {
            caat = new CommonAdapter<Attention>(getActivity(), attentionList, R.layout.item_list_meto_tome_left) {
                @Override
                public void convert(ViewHolder helper, Attention item) {
                    // Each bind adds a User for getUserInfo. The second text is age, "岁", province
                    // and city: age 25 in province P and city C gives "25岁  P C".
                    userIdList.add(new User().setUser_id(item.getUser_id()).setNickname(item.getNickname()).setAvatar(item.getAvatar()));
                    helper.setText(R.id.item_list_meto_tome_nick_name, item.getNickname());
                    helper.setText(R.id.item_list_meto_tome_age, item.getAge() + "岁" + "  " + item.getProvince() + " " + item.getCity());
                    helper.loadImage(R.id.item_list_meto_tome_left, item.getAvatar());
                    // An is_attention of 1 shows collection2, and any other value, including 0,
                    // shows collection1.
                    if (1 != item.getIs_attention()) {
                        helper.setImageResource(R.id.item_list_meto_tome_attention, R.mipmap.collection1);
                    } else {
                        helper.setImageResource(R.id.item_list_meto_tome_attention, R.mipmap.collection2);
                    }


                    // A tap on the avatar emits through this observable and opens that person's
                    // homepage, with the nickname as the title.
                    Observable.create(subscriber -> helper.onPraise1(R.id.item_list_meto_tome_left, subscriber)).subscribe(s -> {
                        Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                        intent.putExtra("title_or_null", "title");
                        intent.putExtra("confirm_title", item.getNickname());
                        intent.putExtra("user_id", item.getUser_id());
                        startActivity(intent);
                    });

                    Observable.create(subscriber -> helper.onPraise1(R.id.item_list_meto_tome_chat, subscriber)).subscribe(s -> {
                        // A private chat, keyed by the user id as text, starts only when the
                        // stored "is_video_verify" value is the text "1"; otherwise a prompt
                        // dialog is shown.
                        if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                            RongIM.getInstance().startPrivateChat(getActivity(), item.getUser_id() + "", item.getNickname());
                        } else {
                            new MyDialog1(getActivity(), R.style.dialog, "请先完成视频认证", new MyDialog1.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Runs for either button, because the confirm flag is not
                                    // read.
                                    Utils.startVideoVerification(getActivity());
                                    dialog.dismiss();
                                }
                            }).setTitle("提示").show();
                        }
                    });
                    // A tap on the follow icon first asks for confirmation through Diolg in mode
                    // 6. Only after that is a POST sent to the same endpoint, with this row's user
                    // id as attention_id.
                    Observable.create(subscriber -> helper.onCancelAttention(R.id.item_list_meto_tome_attention, subscriber)).subscribe(s -> {
                        Observable.create(subscriber -> new Diolg(getActivity(), subscriber, 6)).subscribe(s1 -> {
                            Request<String> sus = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
                            sus.addHeader("Authorization", LocalStorage.get("header").toString()).add("attention_id", item.getUser_id());
                            request(1, sus, new HttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    int code = response.getHeaders().getResponseCode();
                                    if (code == 200 || code == 304) {
                                        // Reloads from the first page, which clears
                                        // attentionList before the reply is added.
                                        pageNumber = 1;
                                        getData();
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(new String(response.get()).trim());
                                            // The reply message picks the icon. "关注成功" sets
                                            // collection2 and "取消关注成功" sets collection1, each with
                                            // a centred toast that has the follow_success image
                                            // placed first in the toast view. Any other message
                                            // changes nothing.
                                            if ("关注成功".equals(jsonObject.getString("message"))) {
                                                helper.setImageResource(R.id.item_list_meto_tome_attention, R.mipmap.collection2);
                                                Toast toast = Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                LinearLayout toastView = (LinearLayout) toast.getView();
                                                ImageView imageCodeProject = new ImageView(getActivity());
                                                imageCodeProject.setImageResource(R.mipmap.follow_success);
                                                toastView.addView(imageCodeProject, 0);
                                                toast.show();
                                            } else if ("取消关注成功".equals(jsonObject.getString("message"))) {
                                                helper.setImageResource(R.id.item_list_meto_tome_attention, R.mipmap.collection1);
                                                Toast toast = Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                LinearLayout toastView = (LinearLayout) toast.getView();
                                                ImageView imageCodeProject = new ImageView(getActivity());
                                                imageCodeProject.setImageResource(R.mipmap.follow_success);
                                                toastView.addView(imageCodeProject, 0);
                                                toast.show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(int what, Response<String> response) {

                                }
                            }, true, true);
                        });

                    });

                }
            };
        }
        // Runs even while caat is still null, which happens when every entry on the page was
        // skipped; the list then has no adapter until a later page builds one.
        listView.setAdapter(caat);

        // Row clicks read attentionList at the clicked position and open that user's homepage.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                intent.putExtra("title_or_null", "title");
                intent.putExtra("confirm_title", attentionList.get(i).getNickname());
                intent.putExtra("user_id", attentionList.get(i).getUser_id());
                startActivity(intent);
            }
        });
    }


    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Refresh restarts at page 1, so httpListener clears attentionList before adding the reply.
     * Load-more asks for the next page, and its rows are appended.
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageNumber = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            pageNumber += 1;
            getData();
        }
    };

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Runs for every delivered response, including codes other than 200 and 304, so the
            // pull animation always ends.
            pullToRefreshLayout.refreshFinish(0);
            int code = response.getHeaders().getResponseCode();
            if (code == 200 || code == 304) {
                System.out.println("@@@@@@" + response.get());
                if (what == 0) {
                    // The list is created on the first reply. Later page-1 replies clear it, while
                    // replies for higher pages keep the existing rows and append to them.
                    if (attentionList == null) {
                        attentionList = new ArrayList<>();
                    } else {
                        if (pageNumber == 1) {
                            attentionList.clear();
                        }
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        // Rows are read from data.data.data. A non-empty array hides the
                        // placeholder and goes to addList.
                        if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                            nothing.setVisibility(View.GONE);
                            addList(jsonArray);
                        } else {
                            // An empty page redraws the existing rows and shows the "nothing"
                            // image only when no rows remain, so an empty load-more page leaves
                            // earlier rows visible.
                            if (caat != null) {
                                caat.notifyDataSetChanged();
                            }
                            if (attentionList.size() == 0) {
                                nothing.setVisibility(View.VISIBLE);
                                nothing.setImageResource(R.mipmap.nothing);
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed keeps the current rows and only redraws
                        // them.
                        e.printStackTrace();
                        if (caat != null) {
                            caat.notifyDataSetChanged();
                        }
                    }
                } else if (1 == what) {
                    // Replies with request code 1 only show the server's message as a toast.
                    System.out.println("!!!!!" + response.get());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(new String(response.get()).trim());
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            pullToRefreshLayout.refreshFinish(1);
            // Page 1 is the lowest value, so a failed refresh never moves pageNumber to 0.
            if (pageNumber > 1) {
                pageNumber--;
            }
        }
    };

    /**
     * Looks up a user for the chat library by scanning userIdList for an id whose text equals
     * targetId, so id 42 matches "42". It returns the first match with its nickname and avatar
     * URI, or null when no bound row matches.
     */
    @Override
    public UserInfo getUserInfo(String targetId) {
        for (User user : userIdList) {
            if (("" + user.getUser_id()).equals(targetId)) {
                UserInfo userInfo = new UserInfo("" + user.getUser_id(), user.getNickname(), Uri.parse(user.getAvatar()));
                return userInfo;
            }
        }
        return null;
    }
}
