/*
 * Shows a paged, pull-to-refresh list of followed users fetched from the "user/attention"
 * endpoint. lazyLoad requests the first page only for one specific type argument, and it always
 * attaches the refresh listener. Each reply goes to httpListener, which clears or keeps
 * attentionList depending on page and hands the JSON array to addList. addList fills the list and
 * builds the adapter only once. The shared page field is changed by the refresh listener and by
 * failed loads, and getData reads it. Each row can open a profile, start a chat, or toggle
 * following. The fragment also answers RongIM user-info lookups from userIdList, which grows as
 * rows are drawn.
 */
package com.syderix.orange.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.syderix.orange.entity.Text;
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

public class MeTo_ToMe_Left extends LazyLoadFragment implements RongIM.UserInfoProvider {
    @BindView(R.id.fragment_meto_tome_left_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_meto_tome_left_listView)
    PullableListView listView;
    //空值图片
    @BindView(R.id.me_to_nothing)
    ImageView nothing;
    /**
     * Holds the "type_me_to" argument; only one value of it triggers the first load in lazyLoad.
     */
    private String name;
    /**
     * Created on the first successful reply and cleared when page 1 arrives. It is the adapter's
     * backing list, so item-click positions index straight into it.
     */
    private List<Attention> attentionList;
    /**
     * Scratch field that addList reuses for each JSON element.
     */
    private Attention attention;
    private Text text;
    /**
     * Recreated only when the adapter is first built. Each row bind appends to it, and getUserInfo
     * reads it.
     */
    private List<User> userIdList;
    /**
     * Built once in addList. Whether it exists decides if addList only notifies or builds and
     * attaches the adapter.
     */
    private CommonAdapter<Attention> caat;

    @Override
    protected int setContentView() {
        return R.layout.fragment_meto_tome_left1;
    }

    @Override
    protected void lazyLoad() {
        // getData is skipped when arguments are missing, but lision still runs, so pull gestures
        // can load data later.
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("type_me_to");
            if ("我关注的".equals(name)) {
                getData();
            }
        }
        lision();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name for analytics; onPause ends the same name.
        MobclickAgent.onPageStart("MeTo_ToMe_left");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeTo_ToMe_left");
    }

    /**
     * Appends one Attention per array element, then refreshes the existing adapter or builds it on
     * the first call.
     */
    private void addList(JSONArray jsonArray) {
        //封装列表数据
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // num is the index within this page, so it restarts at 0 for every page. Any
                // missing key throws, and continue skips the element so the previous object is not
                // appended again.
                attention = new Attention().setNum(i).setUser_id(jsonArray.getJSONObject(i).getJSONObject("attention").getInt("user_id")).
                        setAvatar(jsonArray.getJSONObject(i).getJSONObject("attention").getString("avatar")).
                        setNickname(jsonArray.getJSONObject(i).getJSONObject("attention").getString("nickname")).
                        setGender(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getInt("gender")).
                        setAge(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getInt("age")).
                        setProvince(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getString("province")).
                        setCity(jsonArray.getJSONObject(i).getJSONObject("attention_profile").getString("city"));
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            attentionList.add(attention);


        }

        // The adapter wraps the same attentionList, so a notify shows the appended rows, and the
        // row listeners below are set up only on the first call.
        if (caat != null) {
            caat.notifyDataSetChanged();
            return;
        }
        userIdList = new ArrayList<>();
        //添加到适配器中
        caat = new CommonAdapter<Attention>(getActivity(), attentionList, R.layout.item_list_meto_tome_left) {
            @Override
            public void convert(final ViewHolder helper, final Attention item) {
                // Every bind appends an entry, including rebinds while scrolling; getUserInfo
                // returns the first match for an id.
                userIdList.add(new User().setUser_id(item.getUser_id()).setNickname(item.getNickname()).setAvatar(item.getAvatar()));
                helper.setText(R.id.item_list_meto_tome_nick_name, item.getNickname());
                helper.setText(R.id.item_list_meto_tome_age, item.getAge() + "岁" + "  " + item.getProvince() + " " + item.getCity());
                helper.loadImage(R.id.item_list_meto_tome_left, item.getAvatar());

                // Tapping the avatar opens the same profile screen, with the same extras, as a row
                // click.
                rx.Observable.create(subscriber -> helper.onPraise1(R.id.item_list_meto_tome_left, subscriber)).subscribe((s) -> {
                    Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", item.getNickname());
                    intent.putExtra("user_id", item.getUser_id());
                    startActivity(intent);
                });
                rx.Observable.create(subscriber -> helper.onPraise1(R.id.item_list_meto_tome_chat,
                        subscriber)).subscribe((s) -> {
                    // Chat opens only when the stored is_video_verify value, as a string, equals
                    // "1"; any other value shows the verification dialog instead.
                    if (!LocalStorage.get("is_video_verify").toString().equals("1")) {
                        new MyDialog1(getActivity(), R.style.dialog,
                                "请先完成视频认证", new MyDialog1.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // The confirm flag is ignored, so either dialog button calls
                                // Utils.startVideoVerification and closes the dialog.
                                Utils.startVideoVerification(getActivity());
                                dialog.dismiss();
                            }
                        }).setTitle("提示").show();
                    }else{
                        // The user id, turned into a string, is the chat target id.
                        RongIM.getInstance().startPrivateChat(getActivity(), item.getUser_id() + "", item.getNickname());
                    }



                });
                // Tapping the attention button first shows a Diolg in mode 5, and the POST is sent
                // only when that dialog emits. The server reply message says whether the user is
                // now followed or unfollowed.
                rx.Observable.create(subscriber -> helper.onCancelAttention(R.id.item_list_meto_tome_attention, subscriber)).subscribe(
                        (s) -> rx.Observable.create(subscriber -> new Diolg(getActivity(), subscriber,
                                5)).subscribe((s1) -> {
                            Request<String> request2 = NoHttp.createStringRequest(LocationApplication.URL +
                                    "user/attention", RequestMethod.POST);
                            request2.addHeader("Authorization", LocalStorage.get("header").toString()).add("attention_id", item.getUser_id());
                            // Uses what = 1 and its own listener, so httpListener, which acts only
                            // on what 0, ignores this reply.
                            request(1, request2, new HttpListener<String>() {
                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    int code = response.getHeaders().getResponseCode();
                                    if (code == 200 || code == 304) {
                                        // The list is reloaded with the first page before the
                                        // reply body is parsed, so it refreshes even if parsing
                                        // fails.
                                        page = 1;
                                        getData();
                                        try {
                                            JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                                            // Both success messages show the same centered toast,
                                            // with an image put at index 0 of the toast's
                                            // LinearLayout.
                                            if ("关注成功".equals(jsonObject.getString("message"))) {
                                                Toast toast = Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                LinearLayout toastView = (LinearLayout) toast.getView();
                                                ImageView imageCodeProject = new ImageView(getActivity());
                                                imageCodeProject.setImageResource(R.mipmap.follow_success);
                                                toastView.addView(imageCodeProject, 0);
                                                toast.show();
                                            } else if ("取消关注成功".equals(jsonObject.getString("message"))) {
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
                        }));
            }
        };
        //设置适配器
        listView.setAdapter(caat);

        // Row clicks look up the entry by position in attentionList, which is valid because the
        // adapter shows that list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                intent.putExtra("title_or_null", "title");
                intent.putExtra("confirm_title", attentionList.get(position).getNickname());
                intent.putExtra("user_id", attentionList.get(position).getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the current page of the signed-in user's follow list: attention_id is the stored
     * user_id and type is 0. It uses what = 0 so httpListener handles the reply.
     */
    private void getData() {
        //请求数据
        Request<String> request;
        request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("attention_id", LocalStorage.get("user_id").toString()).add("type", 0);
        System.out.println(request.url());
        request.add("page", page);
        request(0, request, httpListener, true, true);
    }

    /**
     * An instance method that returns a new fragment; the key it writes is the one lazyLoad reads.
     */
    public MeTo_ToMe_Left newInstance(String name) {
        MeTo_ToMe_Left meTo_toMe_left = new MeTo_ToMe_Left();
        //绑定数据
        Bundle bundle = new Bundle();
        bundle.putString("type_me_to", name);
        meTo_toMe_left.setArguments(bundle);
        return meTo_toMe_left;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Called before the status code is checked, so the refresh indicator stops even on a
            // non-200 reply.
            pullToRefreshLayout.refreshFinish(0);
            int code = response.getHeaders().getResponseCode();
            // 响应码
            if ((code == 200 || code == 304) && what == 0) {
                // 服务器响应成功
                if (attentionList == null) {
                    attentionList = new ArrayList<>();
                } else {
                    // Page 1 replaces the list and later pages append. For example, a pull-down
                    // sets page 1 and the list is cleared and refilled; load-more then asks for
                    // page 2, which is appended.
                    if (page == 1) {
                        attentionList.clear();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    // Rows sit at data.data.data. When that array is empty the list is left as is,
                    // and the empty image shows only if nothing has been collected at all.
                    if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                        nothing.setVisibility(View.GONE);
                        addList(jsonArray);
                    } else {
                        if (caat != null) {
                            caat.notifyDataSetChanged();
                        }
                        if (attentionList.size() == 0) {
                            nothing.setVisibility(View.VISIBLE);
                            nothing.setImageResource(R.mipmap.me_follow_nothing);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (caat != null) {
                        caat.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Reports failure to the layout and takes back the load-more step. For example, if
            // page 3 fails, page returns to 2 and the next load-more requests 3 again.
            pullToRefreshLayout.refreshFinish(1);
            if (page > 1) {
                page--;
            }
        }
    };

    //初始化页数
    int page = 1;
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            page = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载更多操作
            page++;
            getData();
        }
    };

    private void lision() {
        //给上拉下拉控件加监听事件
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Linear search that compares each stored id, as a string, to the requested id. It returns a
     * UserInfo built from the first match, or null when no drawn row has that id.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        for (User i : userIdList) {
            if ((i.getUser_id() + "").equals(s)) {
                return new UserInfo("" + i.getUser_id(), i.getNickname(), Uri.parse(i.getAvatar()));
            }
        }

        return null;
    }
}
