/*
 * Fills the home page's nearby-users list from the Baidu radar SDK. Each load uploads the current
 * user's location with a comma-separated profile string, and a successful upload starts a paged
 * nearby search. The search callback filters the returned entries by the chosen gender and turns
 * them into User rows, which CommonAdapter1 shows. The fields page and load carry paging and
 * refresh state from the pull-to-refresh listener through the asynchronous callbacks, and isFirst
 * lets the first result through. The radar listener is removed and the manager destroyed when the
 * view or fragment ends.
 */
package com.syderix.orange.fragments;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarNearbySearchSortType;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchListener;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.baidu.mapapi.radar.RadarUploadInfoCallback;
import com.umeng.analytics.MobclickAgent;
import com.syderix.orange.adapter.CommonAdapter1;
import com.syderix.orange.adnroid.LazyLoadFragment;
import com.syderix.orange.avtivity.HomePageForPersonalActivity;
import com.syderix.orange.avtivity.MainActivity;
import com.syderix.orange.entity.User;
import com.syderix.orange.im.R;
import com.syderix.orange.utils.LocalStorage;
import com.syderix.orange.utils.PullToRefreshLayout;
import com.syderix.orange.utils.PullableListView;
import com.syderix.orange.utils.StoreUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 首页“附近”列表，通过百度雷达检索附近的用户
 */
public class HomePageFragment_right extends LazyLoadFragment implements RadarUploadInfoCallback, RadarSearchListener {

    @BindView(R.id.fragment_homepage_right_pullToRefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_homapage_right_listView)
    PullableListView listView;
    @BindView(R.id.when_nothing)
    ImageView nothing;
    private CommonAdapter1<User> userAdapter;
    private List<User> userList;
    private PopupWindow popupWindow;
    private Button actionButton;
    /**
     * Profile string built by initUI and uploaded with the location; its field order (nickname,
     * age, gender, avatar, user id, video flag) is what addList and the click handler split on.
     */
    private String userComment = "";
    /**
     * Set to 1 by refresh and load-more so that onGetNearbyInfoList adds the next result and ends
     * the refresh; it goes back to 0 once that result is added.
     */
    public  int  load=0;
    /**
     * Lets the first successful search result reach addList even when no refresh is pending; it is
     * cleared at that point.
     */
    boolean isFirst = true;
    /**
     * Page number sent to the radar search; refresh resets it to 0 and each load-more adds one,
     * and 0 also makes addList clear the old rows.
     */
    public  int page = 0;
    private StoreUtils mStoreUtils;

    @Override
    protected int setContentView() {
        return R.layout.fragment_homepage_right;
    }

    /**
     * Starts a load: with no location in MainActivity.pt it only shows a toast, otherwise getRadr
     * uploads and the search follows from onGetUploadState. Refresh and load-more call this again,
     * so every load repeats the upload.
     */
    @Override
    protected void lazyLoad() {
        mStoreUtils=StoreUtils.getInstance(getContext());
        LocalStorage.set("is_show_near", "0");
        mStoreUtils.getAddressCity();

        if(MainActivity.pt!=null){
            getRadr();
            System.out.println("eeeeeeeedddd:=");
        }else{
            Toast.makeText(getActivity(),"定位坐标错误",Toast.LENGTH_SHORT).show();
        }
    }
    public void  getLazy(){
        lazyLoad();
    }


    /**
     * Registers this fragment for search results, then builds and uploads the profile; the search
     * itself starts only when the upload callback reports success. initUI replaces the user ID set
     * here with the same ID prefixed by "2", e.g. user_id 76 is uploaded as 276.
     */
    public void getRadr() {
        // 设置查询结果监听者
        RadarSearchManager.getInstance().addNearbyInfoListener(this);

        String uid = LocalStorage.get("user_id").toString();
        RadarSearchManager.getInstance().setUserID(uid);
        // 手动单次上传用户信息
        initUI();
        RadarUploadInfo info = new RadarUploadInfo();
        info.comments = userComment;
        info.pt = MainActivity.pt;
        RadarSearchManager.getInstance().uploadInfoRequest(info);
        lision();
    }

    /**
     * Builds userComment as nickname,age,gender,avatar,user_id,video; gender is "1" when the
     * stored gender is "1" and "2" otherwise, and every '/' in the avatar URL becomes '~'.
     */
    public void initUI() {

        RadarSearchManager.getInstance().setUserID("2"+LocalStorage.get("user_id").toString());

        String ava = LocalStorage.get("avatar").toString().replace("/", "~");
        String video = LocalStorage.get("is_video_verify")+"";
        System.out.println("0000:="+"video"+video);
        // A nickname's commas are stored as '，', so the fields after it keep their places.
        if ("1".equals(LocalStorage.get("gender").toString())) {
            userComment =  LocalStorage.get("nickname").toString().replace(",", "，") + ","+ LocalStorage.get("age") + "," + "1" + "," + ava+","+ LocalStorage.get("user_id").toString()+","+ video+"";
        } else {
            userComment = LocalStorage.get("nickname").toString().replace(",", "，") + "," + LocalStorage.get("age") + "," + "2" + "," + ava+","+ LocalStorage.get("user_id").toString() +","+ video+"";
        }

    }

    /**
     * 把雷达检索到的附近用户按所选性别加入列表
     */
    private void addList(RadarNearbyResult nearby) {
        if (userList == null) {
            userList = new ArrayList<User>();
            // bound at once, so a first result that adds no entry still has an adapter to notify
            adapter();
        } else {
            // On later results page 0 means a refresh, so the old rows are cleared, while
            // load-more pages append.
            if (page==0) {
                userList.clear();
            }
        }
        // Maps the stored filter to the gender code in the third comments field: man gives "1",
        // woman gives "2", and anything else gives "0", which accepts all genders.
        String sex =null;
        if ("man".equals(LocalStorage.get("select_sex").toString())) {
            sex = "1";
        } else if ("woman".equals(LocalStorage.get("select_sex").toString())) {
            sex = "2";
        } else {
            sex = "0";
        }
        // Any exception in the loop, such as a comments string with fewer fields than an index
        // used below, ends the loop early; rows added so far stay, and the catch still notifies
        // the adapter and ends the refresh.
        try {
            for (int i = 0; i <= nearby.infoList.size()-1; i++) {

                    // Drops an entry when its comments match one of these fixed strings, when its
                    // fourth or first field equals the fixed values here, or when the string ends
                    // in "jpeg", so that its last field is an image URL rather than a user id.
                    if(nearby.infoList.get(i).comments.toString().equals("莉莉,28,2,http:~~media.example~1482209989KgVWzg.jpeg")
                            || nearby.infoList.get(i).comments.split(",")[3].toString().equals("http:~~media.example~null")
                            || nearby.infoList.get(i).comments.split(",")[0].toString().equals("null")
                            || nearby.infoList.get(i).comments.toString().equals("6789,26,1,http:~~media.example~1494956420RPDToi.jpeg,76236")
                            || nearby.infoList.get(i).comments.toString().equals("张三,26,1,http:~~media.example~1507896591ESmwYG.jpeg,219625")
                            || nearby.infoList.get(i).comments.toString().equals("李四,22,1,http:~~media.example~1486464697lziRap.jpeg,11193")
                            || nearby.infoList.get(i).comments.toString().substring(nearby.infoList.get(i).comments.toString().length()-4).equals("jpeg")
                            || nearby.infoList.get(i).comments.toString().equals("官方客服,25,1,http:~~media.example~15088454229Z8esj.jpeg,116,1")
                            || nearby.infoList.get(i).comments.toString().equals("客服,26,12,http:~~media.example~1482212805RWzJZ4.jpeg,109,1"))
                        continue;
                    else{
                        System.out.println("00000:="+nearby.infoList.get(i).comments.toString());
                        if (sex.equals("0")){
                            String dAte = nearby.infoList.get(i).timeStamp.toString();
                            // Moves the sixth space-separated token of the timestamp text after
                            // the third, e.g. "Tue Mar 05 14:20:00 GMT+08:00 2019" becomes "Tue
                            // Mar 05 2019 14:20:00 GMT+08:00", the order the pattern below parses.
                            String date1 = dAte.split(" ")[0]+" "+dAte.split(" ")[1]+" "+dAte.split(" ")[2]+" "+dAte.split(" ")[5]+" "+dAte.split(" ")[3]+" "+dAte.split(" ")[4];
                            SimpleDateFormat sf = new SimpleDateFormat("EEE MMM dd yyyy hh:mm:ss z", Locale.ENGLISH);
                            Date d = null;
                            try {
                                d = sf.parse(date1);
                                System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
                                // A row keeps the whole comments string in nickname for the click
                                // handler to split, the radar user ID in avatar, the time as
                                // yyyy-MM-dd HH:mm:ss, and half the reported distance in age, e.g.
                                // distance 3000 stores 1500. A timestamp that fails to parse skips
                                // only this entry.
                                userList.add(new User().setAvatar(nearby.infoList.get(i).userID).setCreated_at(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d)).setNickname(nearby.infoList.get(i).comments).setAge(nearby.infoList.get(i).distance/2).setEducation(nearby.infoList.get(i).comments));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (nearby.infoList.get(i).comments.toString().split(",")[2].equals(sex)) {
                            String dAte = nearby.infoList.get(i).timeStamp.toString();
                            String date1 = dAte.split(" ")[0]+" "+dAte.split(" ")[1]+" "+dAte.split(" ")[2]+" "+dAte.split(" ")[5]+" "+dAte.split(" ")[3]+" "+dAte.split(" ")[4];
                            SimpleDateFormat sf = new SimpleDateFormat("EEE MMM dd yyyy hh:mm:ss z", Locale.ENGLISH);
                            Date d = null;
                            try {
                                d = sf.parse(date1);
                                System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
                                userList.add(new User().setAvatar(nearby.infoList.get(i).userID).setCreated_at(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d)).setNickname(nearby.infoList.get(i).comments).setAge(nearby.infoList.get(i).distance/2));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            continue;
                        }
                    }
                  // On the first page the adapter is rebuilt after each kept entry; entries that
                  // hit the continue statements above never reach this.
                  if (page==0){
                    adapter();
                }
            }
        }catch (Exception e){
            userAdapter.notifyDataSetChanged();
            pullToRefreshLayout.refreshFinish(0);
             System.out.println("loading_:="+1);
             return;
        }
            userAdapter.notifyDataSetChanged();
            pullToRefreshLayout.refreshFinish(0);
            System.out.println("loading_:=" + 1);
    }

            /**
             * Reports the page start here and its end in onPause under the same name, so each
             * resume pairs with the following pause in Umeng analytics.
             */
            @Override
            public void onResume() {
                super.onResume();
                MobclickAgent.onPageStart("HomePageNearby");
            }

            @Override
            public void onPause() {
                super.onPause();
                MobclickAgent.onPageEnd("HomePageNearby");
            }

            /**
             * Creates a new CommonAdapter1 over userList, so rows later added to that list show
             * after notifyDataSetChanged, and wires row clicks to open that user's page.
             */
            private void adapter (){
                // 适配数据到listview
                userAdapter = new CommonAdapter1<User>(getActivity(), userList);
                listView.setAdapter(userAdapter);
                pullToRefreshLayout.refreshFinish(0);
                System.out.println("loading_:=" + 2+"adapter");
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // row 0 is the adapter's city header
                    if (position == 0) {
                        return;
                    }

                    Intent intent = new Intent(getActivity(), HomePageForPersonalActivity.class);
                    intent.putExtra("title_or_null", "title");
                    // Rows are offset by one for the header, and the title is the first comments
                    // field.
                    intent.putExtra("confirm_title", userList.get(position - 1).getNickname().split(",")[0]);
                    try {
                        // The user id is the fifth comments field, and the page opens only when
                        // that field is longer than two characters; entries with fewer fields hit
                        // the catch and nothing opens.
                        if(userList.get(position - 1).getNickname().length()>=5) {
                            if (userList.get(position - 1).getNickname().split(",")[4].length() > 2) {
                                intent.putExtra("user_id", Integer.parseInt(userList.get(position - 1).getNickname().split(",")[4]));
                                startActivity(intent);
                            }
                        }
                    }catch (ArrayIndexOutOfBoundsException e) {
                        // 没有用户ID的条目不跳转
                    }
                });
            }

    /**
     * Formats metres as kilometres with one decimal, e.g. 2345 gives "2.3km"; below 100 it gives
     * "0.1km", and exactly 100 matches neither branch, so it returns null.
     */
    private String getDistance(int a) {
        String distance = null;
        if (a < 100) {
            distance = "0.1km";
        } else if (100 < a) {
            DecimalFormat df = new DecimalFormat("0.0");
            distance = df.format(a / 1000.0) + "km";
        }
        return distance;
    }

    /**
     * Hooks pull-to-refresh: both actions set load so the next result is added, then rerun
     * lazyLoad; refresh goes back to page 0 and load-more moves to the next page.
     */
    public  void  lision (){
        pullToRefreshLayout
                .setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        // 下拉刷新操作
                        load = 1;
                        page = 0;
                        lazyLoad();
                    }
                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
//                 加载操作
                        load = 1;
                        page++;
                        lazyLoad();
                    }
                });
    }


    @Override
    public void onDestroy() {
//        清理并销毁
        RadarSearchManager.getInstance().removeNearbyInfoListener(this);
        RadarSearchManager.getInstance().destroy();
        super.onDestroy();
    }

    /**
     * Only a successful result changes the list: the first success gets in through isFirst, and
     * after that only a pending refresh or load-more does. Every outcome ends the refresh
     * indicator at the end.
     */
    @Override
    public void onGetNearbyInfoList(RadarNearbyResult radarNearbyResult, RadarSearchError radarSearchError) {
        // 处理列表
        if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
            if(isFirst){
                isFirst = false;
                addList(radarNearbyResult);
            }
            if(load==1){
                addList(radarNearbyResult);
                load = 0;
                pullToRefreshLayout.refreshFinish(0);
            }
        } else if (radarSearchError == RadarSearchError.RADAR_NO_RESULT) {
            if(load==1){
                if(pullToRefreshLayout != null){
                    pullToRefreshLayout.refreshFinish(0);
                }
            }
        } else {
            if(load==1){
                if(pullToRefreshLayout != null){
                    pullToRefreshLayout.refreshFinish(0);
                }
            }
        }
        pullToRefreshLayout.refreshFinish(0);
    }

    /**
     * Chains the nearby search onto a successful upload; on failure a pending refresh is just
     * ended.
     */
    @Override
    public void onGetUploadState(RadarSearchError radarSearchError) {
        if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
            searchNearby();
        } else {
            if(load==1){
                if(pullToRefreshLayout != null){
                    pullToRefreshLayout.refreshFinish(0);
                }
            }
        }
    }

    /**
     * Requests the current page, or shows a toast when no location is available.
     */
    public void searchNearby() {

        //检查位置信息是否已获取
        if (MainActivity.pt == null) {
            Toast.makeText(getActivity(), "未获取到位置", Toast.LENGTH_SHORT).show();
        } else {
            searchRequest(page);
        }
    }

    private void searchRequest(int pI) {

        // 分页大小固定为 50 (a parse of "totalMem", a key nothing writes, whose value went unused, is dropped)
        int  sizes = 50;
        //构造周边检索参数
        RadarNearbySearchOption nearbySearchOption = new RadarNearbySearchOption().centerPt(MainActivity.pt).pageNum(pI).radius(100000).pageCapacity(sizes).sortType(RadarNearbySearchSortType.distance_from_far_to_near);
        // Asks for page pI of up to 50 entries within radius 100000 of MainActivity.pt, ordered
        // farthest to nearest; the results arrive in onGetNearbyInfoList.
        RadarSearchManager.getInstance().nearbyInfoRequest(nearbySearchOption);

    }

    @Override
    public void onGetClearInfoState(RadarSearchError radarSearchError) {
    }

    /**
     * Returns null; this fragment makes its upload through the explicit request in getRadr.
     */
    @Override
    public RadarUploadInfo onUploadInfoCallback() {
        return null;
    }


    /**
     * When the view goes, this unregisters, clears this user's uploaded info and destroys the
     * radar manager, before the fragment itself is destroyed.
     */
    @Override
    public void onDestroyView() {
        RadarSearchManager mManager;
        mManager = RadarSearchManager.getInstance();
        mManager.removeNearbyInfoListener(this);
        mManager.clearUserInfo();
        mManager.destroy();
        super.onDestroyView();
    }
}
