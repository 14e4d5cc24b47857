/*
 * Keeps the app's small saved values (flags, counters, step counts, address parts, date strings,
 * screen size and a set of strings) in one private SharedPreferences file named by COMMON. Callers
 * usually get the shared instance from getInstance. Each value has a setter that opens the file,
 * puts one key and commits, and a getter that opens the file again and reads that key with a fixed
 * default. Setter and getter of a pair must use the same key constant. A few keys get a user id
 * appended so each id has its own entry. LuckGoods turns the saved string set into an array, using
 * the public mStrs field as the array to fill when one is set.
 */
package com.syderix.orange.jibu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class StoreUtils{
    /**
     * Every accessor opens the preferences file through this context on each call instead of
     * caching the SharedPreferences object; for the shared instance it is the context passed on
     * the first getInstance call.
     */
    private Context mContext;
    /**
     * Stays null until the first getInstance call builds it, then holds that one object for the
     * rest of the process.
     */
    private static StoreUtils instance = null;
    /**
     * Only ever used as a prefix: setMessageNum and getMessageNum append the user id, so id "42"
     * gives the key "USER_PRAISE42" and each id keeps its own counter.
     */
    final static String USER_PRAISE = "USER_PRAISE";
    /**
     * Name of the single preferences file that every method here opens in private mode; changing
     * it would leave all earlier saved values under the old file name, unread.
     */
    final static String COMMON = "common";
    /**
     * setUnreadMsg and getUnreadMsg keep their count under this key, so the two must keep using
     * the same constant.
     */
    final static String USER_UPLOAD_VIDEO = "USER_UPLOAD_VIDEO";     //第一次上传视频
    final static String USER_UPLOAD_TIME_DATE ="USER_UPLOAD_TIME_DATE";     // 分享文章list 上次刷新时间
    final static String USER_UPLOAD_VIDEO_DATE ="USER_UPLOAD_VIDEO_DATE";    // 发布文章（视频）上次刷新时间
    final static String USER_FULL_PRAISE_DATE ="USER_FULL_PRAISE_DATE";    // 分享文章 全部点赞列表上次刷新时间
    final static String USER_PRAISE_DATE ="USER_PRAISE_DATE";    // 分享文章 点赞列表上次刷新时间
    final static String USER_UPLOAD_LUCK_DATE ="USER_UPLOAD_LUCK_DATE";    // 吉祥物点赞上次刷新时间
    final static String USER_UPLOAD_HOME_LEFT_DATE ="USER_UPLOAD_HOME_LEFT_DATE"; // 首页红包上次刷新时间
    final static String USER_UPLOAD_SHARE_DATE ="USER_UPLOAD_SHARE_DATE"; //分享时间
    final static String USER_UPLOAD_HOME_PAGE ="USER_UPLOAD_HOME_PAGE";  //首页时间
    final static String USER_UPLOAD_LUCK_TIME ="USER_UPLOAD_LUCK_TIME"; //吉祥物点赞
    final static String USER_UPLOAD_HOME_PAGE_MILL = "USER_UPLOAD_HOME_PAGE_MILL"; //首页计时单位毫秒
    final static String USER_UPLOAD_HOME_PAGE_IS_READING = "USER_UPLOAD_HOME_PAGE_IS_READING"; //首页正在阅读 避免重复调用计时的接口
    final static String USER_RESET_TIME ="USER_RESET_TIME";  //每日重置流量
    final static String USER_RESOLVE_TIME ="USER_RESOLVE_TIME"; //每日重置wifi
    final static String USER_PERSONAL_NUM = "USER_PERSONAL_NUM";     // 个人秋豆数
    final static String USER_UPLOAD_SHARE_TIME ="USER_UPLOAD_SHARE_TIME"; //分享时间
    final static String USER_CURRENT_STEP = "USER_CURRENT_STEP"; //当前走过的步数
    final static String USER_ZONG_STEP = "USER_ZONG_STEP"; //总步数
    final static String USER_HOUTAI_STEP = "USER_HOUTAI_STEP"; //后台计步
    final static String USER_FIRST_INTO_MAIN = "USER_FIRST_INTO_MAIN";    //第一次进入我的首页
    final static String USER_FIRST_INTO_JIBU = "USER_FIRST_INTO_JIBU";    // 第一次进入计步首页
    final static String USER_ADDRESS_PROVINCE = "USER_ADDRESS_PROVINCE";    // 省名称
    final static String USER_ADDRESS_CITY = "USER_ADDRESS_CITY";    // 市名称
    final static String USER_ADDRESS_DISTRICT = "USER_ADDRESS_DISTRICT";    // 县区名称
    final static String USER_STORE_DATE = "USER_STORE_DATE";    // 计步时间
    final static String USER_INTO_SPORT_DATE = "USER_INTO_SPORT_DATE";    // 运动界面
    final static String USER_STEP_DATE = "USER_STEP_DATE"; //上次的时间点
    /**
     * Also a prefix: the int user id is appended, so id 7 reads and writes
     * "USER_PERSONAL_PRAISE_TIMES7".
     */
    final static String USER_PERSONAL_PRAISE_TIMES = "USER_PERSONAL_PRAISE_TIMES"; //个人每天点赞的次数
    /**
     * The setter and getter below both use this constant alone as the key.
     */
    final static String USER_PERSONAL_PRAISE_DATE = "USER_PERSONAL_PRAISE_DATE"; //个人每天点赞的日期
    final static String PERSONAL_TISHI_DATE ="PERSONAL_TISHI_DATE";    // 个人提示
    final static String USER_IS_SHOW_VIDEO = "USER_IS_SHOW_VIDEO"; //是否展示视频
    final static String USER_UPLOAD_PHONE_WIDTH = "USER_UPLOAD_PHONE_WIDTH"; //手机宽度
    final static String USER_UPLOAD_PHONE_HIGHT = "USER_UPLOAD_PHONE_HIGHT"; //手机高度
    final static String USER_LUCK_GOODS = "USER_LUCK_GOODS";
    /**
     * Array that LuckGoods hands to toArray; while it is null LuckGoods uses a zero-length array
     * instead, and if it is at least as long as the saved set, the set is copied into this same
     * array and that array is returned.
     */
    public String mStrs[];
    /**
     * The constructor is public, so instances can also be made outside getInstance; they still
     * share the stored data, because the file is picked by COMMON and the context, not by the
     * instance.
     */
    public StoreUtils(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so two threads cannot both see null and each build an instance; later calls
     * return the first instance and their context argument is not used.
     */
    public static synchronized StoreUtils getInstance(Context context) {
        if (instance == null)
            instance = new StoreUtils(context);
        return instance;
    }


    /**
     * The pattern of every setter: open the file, start an edit, put one key, then commit, which
     * writes on the calling thread before returning, so a getter called afterwards reads the new
     * value.
     */
    public void setAddressDistrict(String mongo){       //设置县区名称
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_ADDRESS_DISTRICT, mongo);
        edit.commit();
    }

    /**
     * Gives "" when no district has been saved, so a saved empty string and a never-set value look
     * the same to callers.
     */
    public String getAddressDistrict() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        String name = sp.getString(USER_ADDRESS_DISTRICT , "");
        return name;
    }

    public void setAddressCity(String mongo){       //设置城市名称
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_ADDRESS_CITY, mongo);
        edit.commit();
    }
    public String getAddressCity() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        String name = sp.getString(USER_ADDRESS_CITY , "");
        return name;
    }
    public void setAddressProvince(String mongo){       //设置省名称
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_ADDRESS_PROVINCE, mongo);
        edit.commit();
    }
    public String getAddressProvince() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        String name = sp.getString(USER_ADDRESS_PROVINCE , "");
        return name;
    }


    /**
     * Stored as an int rather than a boolean; its getter returns 0 when nothing is saved, so
     * storing 0 cannot be told apart from never having called this.
     */
    public void setIsFirstIntoMine(int mongo){        // 是否第一次进入个人中心
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_FIRST_INTO_MAIN, mongo);
        edit.commit();
    }

    /**
     * Reads the key that setIsFirstIntoMine writes; note the spelling of this getter when
     * searching for its callers.
     */
    public int getIsFitstIntoMine() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        int ismine = sp.getInt(USER_FIRST_INTO_MAIN, 0);
        return ismine;
    }

    /**
     * Same int-flag scheme as setIsFirstIntoMine but under USER_FIRST_INTO_JIBU, so the two flags
     * are independent.
     */
    public void setIsFirstIntoJibu(int mongo){        // 是否第一次进入 计步首页
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_FIRST_INTO_JIBU, mongo);
        edit.commit();
    }

    public int getIsFitstIntoJibu() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        int ismine = sp.getInt(USER_FIRST_INTO_JIBU, 0);
        return ismine;
    }



    //全局未读消息数
    public void setUnreadMsg(int mongo){
        // The count is written under USER_UPLOAD_VIDEO; changing the key here without changing
        // getUnreadMsg would make the getter return 0.
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_UPLOAD_VIDEO, mongo);
        edit.commit();
    }
    public int getUnreadMsg() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        int unreadMsg = sp.getInt(USER_UPLOAD_VIDEO, 0);
        return unreadMsg;
    }
    /**
     * Uses the int key USER_UPLOAD_LUCK_TIME, which is a separate entry from the string date that
     * setUserUploadLuckDate saves under USER_UPLOAD_LUCK_DATE.
     */
    public void setSumLuck(int mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_UPLOAD_LUCK_TIME, mongo);
        edit.commit();
    }
    public int getSumLuck() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        int unreadMsg = sp.getInt(USER_UPLOAD_LUCK_TIME, 0);
        return unreadMsg;
    }
    /**
     * An int count under USER_UPLOAD_HOME_PAGE; the millisecond value for the home page is a
     * separate long entry written by setSumHomePageMill.
     */
    public void setSumHomePage(int mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_UPLOAD_HOME_PAGE, mongo);
        edit.commit();
    }
    public int getSumHomePage() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        int unreadMsg = sp.getInt(USER_UPLOAD_HOME_PAGE, 0);
        return unreadMsg;
    }


    /**
     * The key is USER_PRAISE plus userId, so a null userId is turned into the text "null" and
     * writes "USER_PRAISEnull".
     */
    public void setMessageNum(int mongo , String userId){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_PRAISE+userId, mongo);
        edit.commit();
    }
    /**
     * Returns 0 for any user id whose count was never set.
     */
    public int getMessageNum(String userId) {
        SharedPreferences share = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        int msg = share.getInt(USER_PRAISE+userId, 0);
        return msg;
    }


    /**
     * A single int under USER_PERSONAL_NUM, not split by user; returns through
     * getUserPersonalDemic with 0 as the default.
     */
    public void setUserPersonalDemic(int mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_PERSONAL_NUM, mongo);
        edit.commit();
    }
    public int getUserPersonalDemic() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        int unreadMsg = sp.getInt(USER_PERSONAL_NUM, 0);
        return unreadMsg;
    }

    /**
     * The boxed Long is unboxed by putLong, so passing null throws NullPointerException and
     * nothing is committed.
     */
    public void setSumHomePageMill(Long mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(USER_UPLOAD_HOME_PAGE_MILL, mongo);
        edit.commit();
    }
    /**
     * getLong yields a primitive that is boxed here, so the result is never null and is 0 when
     * nothing is saved.
     */
    public Long getSumHomePageMill() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        Long unreadMsg = sp.getLong(USER_UPLOAD_HOME_PAGE_MILL, 0);
        return unreadMsg;
    }

    /**
     * Because the flag is committed to the file, a true value stays true across app restarts until
     * this is called with false.
     */
    public void setSumHomePageIsReading(boolean mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(USER_UPLOAD_HOME_PAGE_IS_READING, mongo);
        edit.commit();
    }
    public boolean getSumHomePageIsReading() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        boolean isReading = sp.getBoolean(USER_UPLOAD_HOME_PAGE_IS_READING, false);
        return isReading;
    }
    /**
     * Plain boolean under USER_RESET_TIME; getReSetTime returns false until true is saved.
     */
    public void setReSetTime(boolean mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(USER_RESET_TIME, mongo);
        edit.commit();
    }
    public boolean getReSetTime() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        boolean isReading = sp.getBoolean(USER_RESET_TIME, false);
        return isReading;
    }

    /**
     * Boolean under USER_RESOLVE_TIME, kept apart from USER_RESET_TIME; both read false when
     * unset.
     */
    public void setResolveTime(boolean mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(USER_RESOLVE_TIME, mongo);
        edit.commit();
    }
    public boolean getResolveTime() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        boolean isReading = sp.getBoolean(USER_RESOLVE_TIME, false);
        return isReading;
    }
    /**
     * Reads USER_UPLOAD_SHARE_TIME, the same key that setSumLuckShare below writes, so these two
     * form one pair despite their different names.
     */
    public int getUnreadMsgShare() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        int unreadMsg = sp.getInt(USER_UPLOAD_SHARE_TIME, 0);
        return unreadMsg;
    }
    public void setSumLuckShare(int mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_UPLOAD_SHARE_TIME, mongo);
        edit.commit();
    }
    /**
     * Returns 0 until setCurrentStep has stored a value.
     */
    public int getCurrentStep() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        int unreadMsg = sp.getInt(USER_CURRENT_STEP, 0);
        return unreadMsg;
    }
    public void setCurrentStep(int step){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_CURRENT_STEP, step);
        edit.commit();
    }

    /**
     * Reads USER_ZONG_STEP, a separate entry from the current step count; 0 when unset.
     */
    public int getZongStep() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        int unreadMsg = sp.getInt(USER_ZONG_STEP, 0);
        return unreadMsg;
    }

    public void setZongStep(int step) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_ZONG_STEP, step);
        edit.commit();
    }


    /**
     * Reads USER_HOUTAI_STEP, a third independent step count; 0 when unset.
     */
    public int getHouTaiDayStep() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        int unreadMsg = sp.getInt(USER_HOUTAI_STEP, 0);
        return unreadMsg;
    }

    public void setHouTaiDayStep(int step) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_HOUTAI_STEP, step);
        edit.commit();
    }

    /**
     * The int id is appended to the key, so id 7 reads "USER_PERSONAL_PRAISE_TIMES7"; each id has
     * its own count, 0 when unset.
     */
    public int getPersonalPraiseTimes(int userId){    // 个人
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        int mongoTimes = sp.getInt(USER_PERSONAL_PRAISE_TIMES + userId, 0);
        return mongoTimes;
    }

    /**
     * Both parameters are ints with times first; swapping them still compiles but writes the count
     * under a different id's key.
     */
    public void setPersonalPraiseTimes(int times , int userId){    // 谁点的赞
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_PERSONAL_PRAISE_TIMES + userId, times );
        edit.commit();
    }


    /**
     * Read back through getUserShareDateDate; "" when never set.
     */
    public void setUserShareDate(String mongo){          //全局分享时间
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_SHARE_DATE, mongo);
        edit.commit();
    }

    public String getUserShareDateDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_UPLOAD_SHARE_DATE, "");
        return LuckDate;
    }

    /**
     * The string is stored as given with no format check, so getUserStepDate returns exactly what
     * was saved, or "".
     */
    public void setUserStepDate(String mongo){          //计时时间
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_STEP_DATE, mongo);
        edit.commit();
    }

    public String getUserStepDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_STEP_DATE, "");
        return LuckDate;
    }

    /**
     * Separate key from setUserStepDate, so the two date strings can hold different values.
     */
    public void setUserStoreDate(String mongo){          //计时时间
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_STORE_DATE, mongo);
        edit.commit();
    }

    public String getUserStoreDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_STORE_DATE, "");
        return LuckDate;
    }

    /**
     * Saved under USER_UPLOAD_TIME_DATE and read back by getUserTimeDate.
     */
    public void setUserTimeDate(String mongo){          //全局计时时间
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_TIME_DATE, mongo);
        edit.commit();
    }

    public String getUserTimeDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_UPLOAD_TIME_DATE, "");
        return LuckDate;
    }

    /**
     * Saved under USER_INTO_SPORT_DATE; its getter returns "" before the first save.
     */
    public void setUserIntoSportDate(String mongo){          //进入运动界面
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_INTO_SPORT_DATE, mongo);
        edit.commit();
    }

    public String getUserIntoSportDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_INTO_SPORT_DATE, "");
        return LuckDate;
    }

    /**
     * Its reader is getersonalDate, spelled that way, which returns "" when nothing is saved.
     */
    public void setPersonalDate(String mongo){          //个人提示时间
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PERSONAL_TISHI_DATE, mongo);
        edit.commit();
    }

    public String getersonalDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(PERSONAL_TISHI_DATE, "");
        return LuckDate;
    }

    /**
     * Takes no user id, so one date is shared by every user; getUserPersonalPraiseDate reads it
     * back.
     */
    public void setUserPerSonalPraiseDate(String mongo){          //个人中心 点赞时间
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_PERSONAL_PRAISE_DATE, mongo);
        edit.commit();
    }

    /**
     * The userId is not part of the key, so this reads the same key the setter writes, and a
     * missing entry gives "".
     */
    public String getUserPersonalPraiseDate(String userId) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_PERSONAL_PRAISE_DATE, "");
        return LuckDate;
    }

    /**
     * Read back through gettUserUploadVideoDate, with the doubled t in its name.
     */
    public void setUserUploadVideoDate(String mongo){          //发布文章
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_VIDEO_DATE, mongo);
        edit.commit();
    }

    public String gettUserUploadVideoDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_UPLOAD_VIDEO_DATE, "");
        return LuckDate;
    }

    /**
     * Saved under USER_FULL_PRAISE_DATE and read by gettUserFullPraiseDate.
     */
    public void setUserFullPraiseDate(String mongo){          //发布文章 点赞量
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_FULL_PRAISE_DATE, mongo);
        edit.commit();
    }

    public String gettUserFullPraiseDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_FULL_PRAISE_DATE, "");
        return LuckDate;
    }

    /**
     * Separate key from USER_FULL_PRAISE_DATE, so the two praise dates are kept apart.
     */
    public void setUserPraiseDate(String mongo){          //上次刷新点赞时间
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_PRAISE_DATE, mongo);
        edit.commit();
    }

    public String gettUserPraiseDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_PRAISE_DATE, "");
        return LuckDate;
    }

    /**
     * A string date under USER_UPLOAD_LUCK_DATE, independent of the int count that setSumLuck
     * stores.
     */
    public void setUserUploadLuckDate(String mongo){          // 吉祥物点赞
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_LUCK_DATE, mongo);
        edit.commit();
    }

    public String getUserUploadLuckDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_UPLOAD_LUCK_DATE, "");
        return LuckDate;
    }


    /**
     * Saved under USER_UPLOAD_HOME_LEFT_DATE; the getter defaults to "".
     */
    public void setUserUploadHomeLeftDate(String mongo){          //首页红包
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_HOME_LEFT_DATE, mongo);
        edit.commit();
    }

    public String getUserUploadHomeLeftDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_UPLOAD_HOME_LEFT_DATE, "");
        return LuckDate;
    }

    /**
     * The width is kept as a String, so callers parse it themselves; the "" default when unset
     * would make Integer.parseInt throw NumberFormatException.
     */
    public void setUserPhoneWidth(String mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_PHONE_WIDTH, mongo);
        edit.commit();
    }

    public String getUserPhoneWidth() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_UPLOAD_PHONE_WIDTH, "");
        return LuckDate;
    }

    /**
     * Same String storage as the width, under USER_UPLOAD_PHONE_HIGHT, with "" when unset.
     */
    public void setUserPhoneHight(String mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_PHONE_HIGHT, mongo);
        edit.commit();
    }

    public String getUserPhoneHight() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        String LuckDate = sp.getString(USER_UPLOAD_PHONE_HIGHT, "");
        return LuckDate;
    }

    /**
     * getUserIsShowVideo returns false until true has been saved here.
     */
    public void setUserIsShowVideo(boolean mongo){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(USER_IS_SHOW_VIDEO, mongo);
        edit.commit();
    }

    public boolean getUserIsShowVideo() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        boolean IsShowVideo = sp.getBoolean(USER_IS_SHOW_VIDEO, false);
        return IsShowVideo;
    }

    /**
     * Stores the whole set under USER_LUCK_GOODS, replacing any set saved before.
     */
    public void setUserLuckGoods(Set<String> mongo ){
        SharedPreferences sp = mContext.getSharedPreferences(COMMON ,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putStringSet(USER_LUCK_GOODS, mongo);
        edit.commit();
    }

    /**
     * Returns null rather than an empty set when nothing is saved; LuckGoods checks for this
     * before using the set.
     */
    public Set<String> getUserLuckGoods() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON,Context.MODE_PRIVATE);
        Set<String> hasHadGoods = sp.getStringSet(USER_LUCK_GOODS , null);
        return hasHadGoods;
    }

    /**
     * For a saved set {"a","b"} with mStrs null, the target is a zero-length array, so toArray
     * makes and returns a new String[2]; with an mStrs of length 3, "a" and "b" are copied into
     * mStrs, mStrs[2] becomes null and mStrs itself is returned. The element order is whatever the
     * set iterates in.
     */
    public String[] LuckGoods() {
        Set<String> mList = getUserLuckGoods();
        // Nothing saved gives an empty array rather than null, so callers can loop over the result
        // directly.
        if (mList == null) return new String[0];
        // Falls back to a zero-length array while mStrs is unset, which makes toArray allocate an
        // array of exactly the set's size.
        String[] target = mStrs != null ? mStrs : new String[0];
        mList.toArray(target);
        return mList.toArray(target);
    }

}
