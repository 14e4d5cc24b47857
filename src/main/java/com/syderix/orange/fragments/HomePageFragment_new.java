/*
 * Shows a paged, two-column grid of users from the "user/filter" endpoint, filtered by a gender
 * code, inside a lazily loaded fragment. lazyLoad picks the starting gender code from stored
 * preferences, asks "user/check-new" whether to show the join banner, then calls getDate. The
 * shared httpListener parses the nested data array, and addList appends each entry to attentions,
 * which MyAdapter draws two per row. Pull-to-refresh resets page to 1 and load-more raises it,
 * while onFailed rolls a raised page back. The filter popup stores a choice, resets the page and
 * reloads, and the user's own entry is put first once the stored new_people_activities flag is
 * "1".
 */
package com.syderix.orange.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.PersonalVideoActivity;
import com.syderix.orange.entity.Attention;
import com.syderix.orange.entity.User;
import com.syderix.orange.glide.GlideUtils;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LoadingDialog;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.MyDialog1;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.utils.StoreUtils;
import com.syderix.orange.utils.Toast;
import com.syderix.orange.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class HomePageFragment_new extends LazyLoadFragment {


    @BindView(R.id.fragment_new_lay)
    LinearLayout new_lay;
    @BindView(R.id.activity_new_people_listView)
    PullableListView listView;
    @BindView(R.id.loadstate_tv)
    TextView loadMoreDes;
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.toolbar_bar)
    RelativeLayout toolbarBar;
    @BindView(R.id.activity_new_people_title)
    TextView title;
    @BindView(R.id.activity_new_people_btnAdd)
    Button mAdd;
    @BindView(R.id.activity_new_people_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.activity_new_people_title_confirm)
    TextView title_confirm;
    @BindView(R.id.activity_new_people_title_lay)
    LinearLayout mLinearLayout;
    /**
     * Scratch reference reused while building each entry, both in addList and when the user joins
     * from the banner.
     */
    private Attention attention;
    private CommonAdapter<Attention> commonAdapter;
    StoreUtils mStoreUtils;
    /**
     * Backing list for MyAdapter. It is created in lazyLoad, so lazyLoad must run before any
     * response handler or adapter call touches it.
     */
    private List<Attention> attentions;
    private List<User> userIdList;
    TextView mTextView;
    IvListenerSelectSex1 listener;
    /**
     * Screen width in pixels, set in lazyLoad and used by getView to size every cell.
     */
    private int width;
    /**
     * One-based page number sent with each filter request. It is changed by the refresh listener,
     * addList, the filter popup and onFailed.
     */
    private int page = 1;

    private MyAdapter mMyAdapter = new MyAdapter();
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting to 1 makes addList clear the list instead of appending to it.
            page = 1;
            getDate(gender2d);
            // getDate has just assigned and shown a new dialog, so this closes that same dialog
            // right after the request is queued.
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // If this request fails, onFailed takes the increment back so the next load-more asks
            // for the same page again.
            page++;
            getDate(gender2d);
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
        }
    };
    /**
     * Shared by every getDate request. It handles only what == 0, which is the code getDate
     * passes.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
            // The pull indicator is stopped before the status check, so it also stops on a non-200
            // response.
            pullToRefreshLayout.refreshFinish(0);
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 || responseCode == 304) {
                if (what == 0) {

                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        // The list sits at data.data.data. If any level is missing, a
                        // JSONException is thrown and caught below, and the list is left
                        // unchanged.
                        if (jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data").length() != 0) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("data");
                            // new_view is 0 while pages still hold entries and 1 after an empty
                            // page. In the code shown it is only read for logging.
                            new_view = 0;
                            addList(jsonArray);
                        } else {
                            new_view = 1;
                            // An empty first page, for example right after a filter change,
                            // empties the grid so users from the previous filter do not stay on
                            // screen.
                            if (page == 1) {
                                attentions.clear();
                                mMyAdapter.notifyDataSetChanged();
                            }
                            Toast.show(getActivity(), "已加载全部");
                            Log.i("la.size(", "加载完成:=" + new_view);
                            if (commonAdapter != null) {
                                commonAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Undoes the page++ from load-more. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            // Passes state 1 here, while onSucceed passes 0.
            pullToRefreshLayout.refreshFinish(1);
            if (mWaitDialog != null) {
                mWaitDialog.closeDialog();
            }
        }
    };
    private int new_view = 0;
    private LoadingDialog mWaitDialog;
    /**
     * Gender code sent as the "gender" parameter: 0, 1 or 2, set by lazyLoad and by the popup, and
     * reused by refresh and load-more.
     */
    protected int gender2d = 0;
    private int user_id;

    @OnClick({R.id.activity_new_people_btnAdd, R.id.activity_new_people_title_confirm, R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_new_people_btnAdd:
                // This replaces the ButterKnife click handler on the button. The first tap
                // installs the listener and opens the popup, and later taps go to the listener.
                listener = new IvListenerSelectSex1(mAdd, getActivity());
                mAdd.setOnClickListener(listener);
                listener.onClick(v);
                break;
            // Joining needs is_video_verify to be "1". Then the flag is stored, the user's own
            // entry is built from stored id, nickname and avatar, and it is placed at index 0 so
            // it becomes the left cell of the first row. parseInt throws if the stored user_id is
            // not numeric.
            case R.id.activity_new_people_title_confirm:
                if (LocalStorage.get("is_video_verify").toString().equals("1")) {
                    LocalStorage.set("new_people_activities", 1);
                    attention = new Attention();
                    int uid = Integer.parseInt(LocalStorage.get("user_id").toString());
                    attention.setUser_id(uid);
                    attention.setNickname(LocalStorage.get("nickname").toString());
                    attention.setAvatar(LocalStorage.get("avatar").toString());
                    attentions.add(0, attention);
                    mMyAdapter.notifyDataSetChanged();
                    mLinearLayout.setVisibility(View.GONE);
                } else {
                    // Without video verification, a dialog is shown, and its close callback starts
                    // video verification and dismisses it.
                    new MyDialog1(getActivity(), R.style.dialog, "请先视频认证", new MyDialog1.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean same) {
                            Utils.startVideoVerification(getActivity());
                            dialog.dismiss();
                        }
                    }).setTitle("提示").show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Layout resource id handed to LazyLoadFragment for this fragment's view.
     */
    @Override
    protected int setContentView() {
        return R.layout.activity_new_people;
    }

    @Override
    protected void lazyLoad() {
        setStatusBarL(toolbarBar);
        title.setText("新人");
        mAdd.setVisibility(View.VISIBLE);
        mStoreUtils = StoreUtils.getInstance(getActivity());
        isShow();
        // Created before getDate so that addList and getCount have a list to work on when the
        // response arrives.
        attentions = new ArrayList<>();
        lision();
        String sex = LocalStorage.get("gender").toString();
        String str_sex = LocalStorage.get("new_people_shai").toString();
        // With no stored filter, the opposite of the user's own gender is shown: own gender "2"
        // gives 1, and anything else gives 2. For example, gender "1" gives gender2d 2. A stored
        // "man" gives 1, "woman" gives 2, and any other value, such as "0", gives 0.
        if (str_sex.equals("")) {
            if (sex.equals("2")) {
                gender2d = 1;
            } else {
                gender2d = 2;
            }
        } else if (str_sex.equals("man")) {
            gender2d = 1;
        } else if (str_sex.equals("woman")) {
            gender2d = 2;
        } else {
            gender2d = 0;
        }

        getDate(gender2d);


        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        listView.setAdapter(mMyAdapter);
        // Hides the banner once the user has joined. isShow's callback checks the same flag before
        // showing it again.
        if (LocalStorage.get("new_people_activities".toString()).equals("1")) {
            mLinearLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Attaches refreshListener so pull-down and load-more reach getDate.
     */
    private void lision() {
        pullToRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Asks the server whether the join banner applies. optInt yields 0 when is_show is absent,
     * which hides the banner. A non-zero value shows it unless the user already joined, and a
     * failure leaves visibility as it is.
     */
    private void isShow() {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/check-new", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page", page);
        request(0, request, new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                    int is_show = jsonObject.getJSONObject("data").optInt("is_show");
                    System.out.println("is_show:=" + is_show);
                    if (is_show == 0) {
                        mLinearLayout.setVisibility(View.GONE);
                    } else {
                        if (!LocalStorage.get("new_people_activities".toString()).equals("1")) {
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, true, true);
    }

    /**
     * Each call creates and shows a fresh LoadingDialog, then requests up to 30 users of the given
     * gender for the current page. The result goes to httpListener with what 0.
     */
    public void getDate(int gender) {
        mWaitDialog = new LoadingDialog(getActivity());
        mWaitDialog.showDialog01();
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/filter", RequestMethod.GET);
        request.addHeader("Authorization", LocalStorage.get("header").toString());
        request.add("page", page);
        request.add("limit", 30);
        request.add("gender", gender);


        request(0, request, httpListener, true, true);
    }

    private void addList(JSONArray jsonArray) {
        // A first page replaces the whole list. The user's own entry is added again first if they
        // joined, because clearing removed it.
        if (page == 1) {
            attentions.clear();
            if (LocalStorage.get("new_people_activities").toString().equals("1")) {
                attention = new Attention();
                int uid = Integer.parseInt(LocalStorage.get("user_id").toString());
                attention.setUser_id(uid);
                attention.setNickname(LocalStorage.get("nickname").toString());
                attention.setAvatar(LocalStorage.get("avatar").toString());
                attentions.add(attention);
            }
        }

        // An element without a "user" object is skipped. An element whose user_id equals the
        // stored id is skipped too, so the user appears only as the prepended entry. A missing
        // user_id throws, and only that element is dropped.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i).optJSONObject("user");
                if (jsonObject1 != null) {
                    String uid1 = String.valueOf(jsonObject1.getInt("user_id"));
                    String uid2 = LocalStorage.get("user_id").toString();
                    if (!uid1.equals(uid2)) {
                        System.out.println("uid:=1  " + uid1 + "uid:= 2  " + uid2);
                        // Setter names do not match the data: updated_at goes into phone, likes
                        // into education, and the video URL (below) into email. getView reads
                        // getEmail for the video tap, and setNum records the index within this
                        // page.
                        attention = new Attention().setNum(i).setUser_id(jsonObject1.getInt("user_id")).
                                setAvatar(jsonObject1.optString("avatar")).setIs_attention(jsonArray.optJSONObject(i).optInt("is_attention"))
                                .setPhone(jsonObject1.optString("updated_at")).
                                        setEducation(jsonArray.optJSONObject(i).optString("likes")).setNickname(jsonObject1.optString("nickname"));
                        if (jsonArray.optJSONObject(i).optJSONObject("video") != null) {
                            attention.setEmail(jsonArray.optJSONObject(i).optJSONObject("video").optString("video_url"));
                        } else {
                            // An empty string marks an entry with no video.
                            attention.setEmail("");
                        }

                        System.out.println("attention:=" + attention.getUser_id() + "  " + attention.getNickname() + "sex:=" + attention.getGender()
                                + "constellation" + attention.getCounty() + "  " + attention.getAge() + attention.getPhone());
                        attentions.add(attention);
                    }

                }


            } catch (JSONException e) {

                System.out.println("eeeeee11:=" + e);
                e.printStackTrace();
            }

        }
        userIdList = new ArrayList<>();

        // Too few entries to fill the list: fetch the next page as well
        if (attentions.size() < 6) {
            page++;
            getDate(gender2d);
        }

        // Redraws with whatever was added, even while a follow-up page is still loading.
        mMyAdapter.notifyDataSetChanged();
        System.out.println("eeeeee22");

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code of the video taps. Redrawing lets getView hide the see_des
        // hints after setIsFirstSeeVideo("1").
        if (requestCode == 1010) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns attentions into rows of two cells. It reads the fragment's list and width directly
     * instead of keeping its own copy.
     */
    class MyAdapter extends BaseAdapter {
        // Each row shows two users side by side
        @Override
        public int getCount() {
            // For example, 5 entries give (5 + 1) / 2 = 3 rows, 6 give 3 rows, and 0 give none.
            return (attentions.size() + 1) / 2;
        }

        @Override
        public Object getItem(int i) {
            // Returns the row index rather than an entry; callers use attentions directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A new holder and a new inflated view are made on every call. The view passed in is
            // not reused, and the tag set at the end is not read here.
            final Holder holder = new Holder();
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_new_people, null);
            holder.name = view.findViewById(R.id.item_list_new_people_nick_name1);
            holder.is_attention = view.findViewById(R.id.item_list_new_people_like1);
            holder.photo = view.findViewById(R.id.item_list_new_people_photo);
            holder.photo1 = view.findViewById(R.id.item_list_new_people_photo1);
            holder.lay = view.findViewById(R.id.item_list_new_people_lay);
            holder.lay1 = view.findViewById(R.id.item_list_new_people_lay1);
            holder.city = view.findViewById(R.id.item_list_new_people_online);
            holder.city1 = view.findViewById(R.id.item_list_new_people_online1);
            holder.des = view.findViewById(R.id.item_list_new_people_load_more_des);
            ViewGroup.LayoutParams layoutParams = holder.photo.getLayoutParams();
            ViewGroup.LayoutParams layoutParams1 = holder.lay.getLayoutParams();
            // Each cell takes half of the screen width minus 30 pixels, and the photo is half the
            // screen width tall. For example, 1080 pixels gives cells 525 wide and photos 540
            // tall. The two LayoutParams objects are each shared by both cells.
            layoutParams.width = (width - 30) / 2;
            layoutParams1.width = (width - 30) / 2;
            layoutParams.height = width / 2;
            holder.photo.setLayoutParams(layoutParams);
            holder.photo1.setLayoutParams(layoutParams);
            holder.lay1.setLayoutParams(layoutParams1);
            holder.lay.setLayoutParams(layoutParams1);
            holder.city.setVisibility(View.GONE);
            holder.city1.setVisibility(View.GONE);

            // Row i shows entries 2i and 2i+1. For example, row 2 shows entries 4 and 5. The
            // photo1/name1 views show the even entry and photo/name show the odd one.
            // A last, half-full row binds its right cell to the left entry and hides it.
            final int position2 = Math.min(i * 2 + 1, attentions.size() - 1);
            // INVISIBLE rather than GONE keeps the empty right cell's space, so the left cell
            // stays the same width. For example, with 5 entries, row 2 has 5 < 5 false, so the
            // right cell is hidden while bound to entry 4.
            holder.lay.setVisibility(i * 2 + 1 < attentions.size() ? View.VISIBLE : View.INVISIBLE);
            final int position1 = i * 2;
            Log.i("la.size()", attentions.size() + " new_view " + new_view);
            holder.name.setText(attentions.get(position2).getNickname());
            holder.is_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the user's own entry does nothing. Otherwise the video URL is passed
                    // through LocalStorage under "video_url", because the intent has no extras,
                    // and the first-see-video flag is set so the hints hide after the result.
                    if (!LocalStorage.get("user_id").toString().equals(String.valueOf(attentions.get(position2).getUser_id()))) {
                        Intent intent = new Intent(getActivity(), PersonalVideoActivity.class);
                        LocalStorage.set("video_url", attentions.get(position2).getEmail());
                        startActivityForResult(intent, 1010);


                        mStoreUtils.setIsFirstSeeVideo("1");
                    }

                }
            });
            GlideUtils.getInstance().LoadContextRoundBitmap(getActivity(), attentions.get(position1).getAvatar(), holder.photo1, 0);
            GlideUtils.getInstance().LoadContextRoundBitmap(getActivity(), attentions.get(position2).getAvatar(), holder.photo, 0);
            // Opens the right-hand user's profile, passing nickname and user_id as extras.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                    intent.putExtra("is_black", 0);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", attentions.get(position2).getNickname());
                    intent.putExtra("user_id", attentions.get(position2).getUser_id());
                    startActivity(intent);
                }
            });


            holder.name1 = view.findViewById(R.id.item_list_new_people_nick_name);
            holder.is_attention1 = view.findViewById(R.id.item_list_new_people_like);
            holder.see_des = view.findViewById(R.id.item_list_new_people_see_des);
            holder.see_des1 = view.findViewById(R.id.item_list_new_people_see_des1);
            // Once any video has been opened, the first-view hints stay hidden on every row.
            if (mStoreUtils.getIsFirstSeeVideo().equals("1")) {
                holder.see_des.setVisibility(View.GONE);
                holder.see_des1.setVisibility(View.GONE);
            }
            holder.name1.setText(attentions.get(position1).getNickname());
            holder.is_attention1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the right cell's video tap, but for the even entry shown on the
                    // left.
                    if (!LocalStorage.get("user_id").toString().equals(String.valueOf(attentions.get(position1).getUser_id()))) {
                        Intent intent = new Intent(getActivity(), PersonalVideoActivity.class);
                        LocalStorage.set("video_url", attentions.get(position1).getEmail());
                        startActivityForResult(intent, 1010);


                        mStoreUtils.setIsFirstSeeVideo("1");
                    }
                }
            });
            // Opens the left-hand user's profile with the same extras as the right cell.
            holder.photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                    intent.putExtra("is_black", 0);
                    intent.putExtra("title_or_null", "title");
                    intent.putExtra("confirm_title", attentions.get(position1).getNickname());
                    intent.putExtra("user_id", attentions.get(position1).getUser_id());
                    startActivity(intent);
                }
            });
            view.setTag(holder);

            return view;
        }
    }

    /**
     * Toggles following of user_id with a POST to "user/attention" using what 1. The icon and
     * toast are chosen by exact match of the server's message text against two strings. Any other
     * message is shown as a plain toast, and responses other than 200 or 304 are ignored.
     */
    private void praise(final ImageView imageView, int user_id) {

        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "user/attention", RequestMethod.POST);
        request.addHeader("Authorization", LocalStorage.get("header").toString()).add("attention_id", user_id);
        request(1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCoder = response.getHeaders().getResponseCode();
                if (responseCoder == 200 || responseCoder == 304) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.get()).trim());
                        if ("关注成功".equals(jsonObject.getString("message"))) {
                            imageView.setImageResource(R.mipmap.collection2);
                            android.widget.Toast toast = android.widget.Toast.makeText(getActivity(), "关注成功", android.widget.Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            // The toast's own view is cast to LinearLayout so the image can be put
                            // in front of the text.
                            LinearLayout toastView = (LinearLayout) toast.getView();
                            ImageView imageCodeProject = new ImageView(getActivity());
                            imageCodeProject.setImageResource(R.mipmap.follow_success);
                            toastView.addView(imageCodeProject, 0);
                            toast.show();
                        } else if ("取消关注成功".equals(jsonObject.getString("message"))) {
                            imageView.setImageResource(R.mipmap.collection1);
                            android.widget.Toast toast = android.widget.Toast.makeText(getActivity(), "取消关注成功", android.widget.Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout toastView = (LinearLayout) toast.getView();
                            ImageView imageCodeProject = new ImageView(getActivity());
                            imageCodeProject.setImageResource(R.mipmap.follow_success);
                            toastView.addView(imageCodeProject, 0);
                            toast.show();

                        } else {
                            android.widget.Toast.makeText(getActivity(), jsonObject.getString("message"), android.widget.Toast.LENGTH_LONG).show();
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
    }

    /**
     * View references for one row, filled and used only inside getView.
     */
    class Holder {
        TextView name;
        TextView city;
        TextView des;
        ImageView photo;
        ImageView is_attention;
        ImageView is_attention1;
        TextView name1;
        TextView city1;
        ImageView photo1;
        RelativeLayout lay;
        RelativeLayout lay1;
        TextView see_des;
        TextView see_des1;


    }

    /**
     * Filter menu attached to the add button. Each click builds a new popup, and each of its three
     * rows stores a filter value, resets page to 1, updates gender2d and reloads.
     */
    class IvListenerSelectSex1 implements View.OnClickListener {
        private Subscriber subscriber;
        private PopupWindow popupWindow;
        private Button anchorButton;
        /**
         * Chooses the label on the first menu row. It stays 0 unless setMode is called, in which
         * case the label is left as laid out.
         */
        private int mode;
        private Context context;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public IvListenerSelectSex1(Button btn, Context context) {
            this.anchorButton = btn;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            initPop();
            popupWindow.showAsDropDown(anchorButton);
        }

        private void initPop() {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.item_more_pop1, null);
            popupWindow = new PopupWindow(v,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Setting a background together with focusable and outside-touchable lets a tap
            // outside the popup close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            RelativeLayout title = v.findViewById(R.id.edit_data_lay_title);
            RelativeLayout center = v.findViewById(R.id.edit_data_lay_center);
            RelativeLayout bottom = v.findViewById(R.id.edit_data_lay_bottom);
            final TextView tvBlack = (TextView) v.findViewById(R.id.item_more_pop_black1);
            final TextView tvAll = (TextView) v.findViewById(R.id.item_more_pop_all);
            final TextView tvReport = (TextView) v.findViewById(R.id.item_more_pop_report1);

            // Colours the current choice orange: "man" for the first text, "0" for the second and
            // "woman" for the third. With no stored value, the colours keep their layout defaults.
            if (LocalStorage.get("new_people_shai").toString().equals("man")) {
                tvBlack.setTextColor(context.getResources().getColor(R.color.orange));
                tvAll.setTextColor(context.getResources().getColor(R.color.gray));
                tvReport.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (LocalStorage.get("new_people_shai").toString().equals("0")) {
                tvBlack.setTextColor(context.getResources().getColor(R.color.gray));
                tvAll.setTextColor(context.getResources().getColor(R.color.orange));
                tvReport.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (LocalStorage.get("new_people_shai").toString().equals("woman")) {
                tvBlack.setTextColor(context.getResources().getColor(R.color.gray));
                tvAll.setTextColor(context.getResources().getColor(R.color.gray));
                tvReport.setTextColor(context.getResources().getColor(R.color.orange));

            }
            if (1 == mode) {

                tvBlack.setText("筛选");
            } else if (2 == mode) {
                tvBlack.setText("男");
            } else if (3 == mode) {
                tvBlack.setText("女");
            }
            // The stored values "man", "0" and "woman" match what lazyLoad reads, so the choice
            // also sets the filter on the next load. The page is reset so addList replaces the
            // list.
            center.setOnClickListener((view) -> {

                LocalStorage.set("new_people_shai", "man");
                page = 1;
                gender2d = 1;
                getDate(1);
                popupWindow.dismiss();

            });
            title.setOnClickListener((view) -> {
                LocalStorage.set("new_people_shai", "0");

                page = 1;

                gender2d = 0;
                getDate(0);

                popupWindow.dismiss();

            });
            bottom.setOnClickListener((view) -> {

                LocalStorage.set("new_people_shai", "woman");

                page = 1;
                gender2d = 2;
                getDate(2);
                popupWindow.dismiss();

            });


        }
    }


}
