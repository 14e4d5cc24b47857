/*
 * Persists small pieces of app state in one SharedPreferences file named by COMMON, opened in
 * MODE_PRIVATE. The stored values are strings (channel, login and address fields, dates), int
 * counters and ids, one long, boolean flags and one string set. getInstance builds one shared
 * object around the first Context it receives, and every accessor opens the file through that
 * Context. Each setter writes one key and commits before returning, and each getter reads one key
 * back with a fixed default when the key is absent. Some int keys carry a user id suffix so values
 * are kept per user, and LuckGoods turns the stored string set into an array.
 */
package com.syderix.orange.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Keeps no values of its own beyond the Context. Every accessor goes to the preferences file, so
 * separate instances built from contexts of the same app read and write the same data.
 */
public class StoreUtils {
    /**
     * Filled lazily by getInstance and never cleared, so after the first call every caller of
     * getInstance shares this one object.
     */
    private static StoreUtils instance = null;
    /**
     * Used by every accessor to open the file; if it is null, the first getSharedPreferences call
     * throws NullPointerException.
     */
    private Context mContext;

    /**
     * File name passed to every getSharedPreferences call. Changing it points all reads at a
     * different file, where every key reads back as its default.
     */
    final static String COMMON = "common";
    /**
     * Each key string below is the name under which a value is persisted on the device, so
     * renaming one leaves the old value behind and its getter returns the default. A key must keep
     * one value type, because SharedPreferences throws ClassCastException when a key written as
     * one type is read as another.
     */
    final static String USER_APP_CHANNEL = "USER_APP_CHANNEL";//渠道
    final static String USER_ACCONUT_ALIPAY = "USER_ACCONUT_ALIPAY";//支付宝账号
    final static String USER_ACCONUT_ALIPAY_NAME = "USER_ACCONUT_ALIPAY_NAME";//支付宝名称
    final static String USER_LOGIN_ACCOUNT_PHONE = "USER_LOGIN_ACCOUNT_PHONE";//登录账号
    final static String USER_LOGIN_ACCOUNT_PASSWORD = "USER_LOGIN_ACCOUNT_PASSWORD";//登录密码
    final static String USER_ADDRESS_DISTRICT = "USER_ADDRESS_DISTRICT";//地区
    final static String USER_ADDRESS_CITY = "USER_ADDRESS_CITY";//市
    final static String USER_ADDRESS_PROVINCE = "USER_ADDRESS_PROVINCE";//省
    final static String USER_FIRST_INTO_MAIN = "USER_FIRST_INTO_MAIN";//个人中心首次进入
    final static String USER_UPLOAD_VIDEO = "USER_UPLOAD_VIDEO";//视频上次上传id
    final static String USER_UPLOAD_LUCK_TIME = "USER_UPLOAD_LUCK_TIME";//幸运点上传累计时间
    final static String USER_UPLOAD_HOME_PAGE = "USER_UPLOAD_HOME_PAGE";//进入首页累计时间同步
    final static String USER_UPLOAD_HOME_PAGE_MILL = "USER_UPLOAD_HOME_PAGE_MILL";//进入首页累计时间毫秒
    final static String USER_UPLOAD_HOME_PAGE_IS_READING = "USER_UPLOAD_HOME_PAGE_IS_READING";//是否在读

    final static String USER_RESET_TIME = "USER_RESET_TIME";//是否第一次进入首页
    final static String USER_RESOLVE_TIME = "USER_RESOLVE_TIME";//是否第一次拆开登录
    final static String USER_PERSONAL_NUM = "USER_PERSONAL_NUM";//个人中心两点事件
    /**
     * Used only as a prefix: setMessageNum and getMessageNum append the uid to form one key per
     * user.
     */
    final static String USER_PRAISE = "USER_PRAISE";  //两点新消息
    final static String USER_UPLOAD_VIDEO_DATE = "USER_UPLOAD_VIDEO_DATE";//进入个人中心时间
    final static String USER_PERSONAL_PRAISE_DATE = "USER_PERSONAL_PRAISE_DATE";//进入个人中心时间
    final static String USER_UPLOAD_SHARE_TIME = "USER_UPLOAD_SHARE_TIME";//分享上次上传id
    final static String USER_UPLOAD_SHARE_DATE = "USER_UPLOAD_SHARE_DATE";//分享弹窗
    final static String USER_UPLOAD_TIME_DATE = "USER_UPLOAD_TIME_DATE";//时间弹窗
    final static String PERSONAL_TISHI_DATE = "PERSONAL_TISHI_DATE";//个人中心
    /**
     * Also a prefix: the int uid is appended, so each id gets its own counter.
     */
    final static String USER_PERSONAL_PRAISE_TIMES = "USER_PERSONAL_PRAISE_TIMES";//点赞次数
    final static String USER_FULL_PRAISE_DATE = "USER_FULL_PRAISE_DATE";//点赞满时间
    final static String USER_PRAISE_DATE = "USER_PRAISE_DATE";//点赞时间
    final static String USER_LOOK_VIDEO_TIMES = "USER_LOOK_VIDEO_TIMES";//看视频次数（会员）

    final static String USER_SHENG_YU_LOOK_VIDEO_TIMES_VIP = "USER_SHENG_YU_LOOK_VIDEO_TIMES_VIP";//剩余看视频剩余次数（会员）

    final static String USER_LOOK_VIDEO_DATE = "USER_LOOK_VIDEO_DATE";//观看时间
    final static String USER_FIRST_JIBU = "USER_FIRST_JIBU";//计步
    final static String USER_UPLOAD_STEP_DATE = "USER_UPLOAD_STEP_DATE";
    /**
     * Prefix for the per-id ints written by setUserLookVideoUid and read by getUserLookVideoUid.
     */
    final static String USER_LOOK_VIDEO_UID = "USER_LOOK_VIDEO_UID";//看视频和APKname次数上传
    final static String USER_FIRST_VIDEO_ID = "USER_FIRST_VIDEO_ID";//首次在完成考试播放视频id
    final static String USER_FIRST_ID_ID = "USER_FIRST_ID_ID";//首次在身份认证成功时id
    final static String USER_FIRST_ZHIMA_ID = "USER_FIRST_ZHIMA_ID";//芝麻认证 无分数的时候的id值
    final static String USER_FIRST_ZHIMA_SCORE_ID = "USER_FIRST_ZHIMA_SCORE_ID";
    final static String USER_SHENG_YU_LOOK_VIDEO_TIMES = "USER_SHENG_YU_LOOK_VIDEO_TIMES";//剩余看视频剩余次数（非会员）
    final static String USER_UPLOAD_LUCK_DATE = "USER_UPLOAD_LUCK_DATE";//弹出视频弹框时间
    final static String USER_UPLOAD_HOME_LEFT_DATE = "USER_UPLOAD_HOME_LEFT_DATE";//首页左右滑动
    final static String USER_UPLOAD_PHONE_WIDTH = "USER_UPLOAD_PHONE_WIDTH";//手机屏宽
    final static String USER_UPLOAD_PHONE_HIGHT = "USER_UPLOAD_PHONE_HIGHT";//手机屏高
    final static String USER_IS_SHOW_VIDEO = "USER_IS_SHOW_VIDEO";//是否展示视频
    final static String USER_LUCK_GOODS = "USER_LUCK_GOODS";//幸运数字
    final static String USER_FIRST_SEE_VIDEO = "USER_FIRST_SEE_VIDEO";//是否第一次看视频
    final static String USER_IS_FIRST_INTO_HOMEPAGE = "USER_IS_FIRST_INTO_HOMEPAGE"; // 是否第一次进入首页

    /**
     * Array handed to toArray in LuckGoods. It is public, so other code can replace it, and its
     * length decides whether toArray fills it or allocates a fresh array.
     */
    public String[] mStrs = null;

    /**
     * Public, so instances other than the shared one can be made; the Context is stored as given,
     * without any check.
     */
    public StoreUtils(Context mContext) {
        super();
        this.mContext = mContext;

    }

    /**
     * Synchronized so two threads arriving together cannot both see null and build two objects.
     * Only the first call's Context is kept and later arguments are ignored, so that Context stays
     * referenced for the life of the process.
     */
    public static synchronized StoreUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new StoreUtils(mContext);
        }
        return instance;
    }

    /**
     * Every setter follows these steps: open the file, take an editor, put one value, then commit.
     * commit writes to disk on the calling thread and returns only after the write, and its
     * boolean result is not passed back. Passing null to putString removes the key, so the
     * matching getter then returns its default.
     */
    public void setAppChannel(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_APP_CHANNEL, value);
        edit.commit();
    }

    /**
     * Every String getter returns the empty string for a key that was never written or was
     * removed, so an unset value and a stored empty string look alike.
     */
    public String getAppChannel() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_APP_CHANNEL, "");
    }

    /**
     * Same write path as setAppChannel, under USER_ACCONUT_ALIPAY; getAccountALiPay reads it back.
     */
    public void setAccountALiPay(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_ACCONUT_ALIPAY, value);
        edit.commit();
    }

    public String getAccountALiPay() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_ACCONUT_ALIPAY, "");
    }

    public void setNameALiPay(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_ACCONUT_ALIPAY_NAME, value);
        edit.commit();
    }

    public String getNameALiPay() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_ACCONUT_ALIPAY_NAME, "");
    }

    public void setLoginAccountPhone(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_LOGIN_ACCOUNT_PHONE, value);
        edit.commit();
    }

    public String getLoginAccountPhone() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_LOGIN_ACCOUNT_PHONE, "");
    }


    public void setLoginAccountPassword(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_LOGIN_ACCOUNT_PASSWORD, value);
        edit.commit();
    }

    public String getLoginAccountPassword() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_LOGIN_ACCOUNT_PASSWORD, "");
    }

    /**
     * The three address parts are separate keys, written and read independently, so setting the
     * district leaves city and province as they were.
     */
    public void setAddressDistrict(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_ADDRESS_DISTRICT, value);
        edit.commit();
    }

    public String getAddressDistrict() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_ADDRESS_DISTRICT, "");
    }

    public void setAddressCity(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_ADDRESS_CITY, value);
        edit.commit();
    }

    public String getAddressCity() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_ADDRESS_CITY, "");
    }

    /**
     * Stored as a string, unlike USER_FIRST_INTO_MAIN and USER_FIRST_JIBU, which hold ints; what
     * the value means is left to the caller.
     */
    public void setIsFirstSeeVideo(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_FIRST_SEE_VIDEO, value);
        edit.commit();
    }

    public String getIsFirstSeeVideo() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_FIRST_SEE_VIDEO, "");
    }

    public void setIsFitstIntoHomePage(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_IS_FIRST_INTO_HOMEPAGE, value);
        edit.commit();
    }

    public String getIsFitstIntoHomePage() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_IS_FIRST_INTO_HOMEPAGE, "");
    }

    public void setAddressProvince(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_ADDRESS_PROVINCE, value);
        edit.commit();
    }

    public String getAddressProvince() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_ADDRESS_PROVINCE, "");
    }

    /**
     * Pairs with getIsFitstIntoMine through USER_FIRST_INTO_MAIN. Int getters return 0 for an
     * absent key, so a caller cannot tell an unwritten key from a stored 0.
     */
    public void setIsFirstIntoMine(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_FIRST_INTO_MAIN, value);
        edit.commit();
    }

    public int getIsFitstIntoMine() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_FIRST_INTO_MAIN, 0);
    }

    public void setIsFirstJiBu(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_FIRST_JIBU, value);
        edit.commit();
    }

    public int getIsFitstJiBu() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_FIRST_JIBU, 0);
    }

    /**
     * Writes the int under USER_UPLOAD_VIDEO, and getUnreadMsg reads the same key.
     */
    public void setUnreadMsg(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_UPLOAD_VIDEO, value);
        edit.commit();
    }

    public int getUnreadMsg() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_UPLOAD_VIDEO, 0);
    }

    /**
     * Overwrites the stored total with the given value; nothing here adds to the old one.
     */
    public void setSumLuck(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_UPLOAD_LUCK_TIME, value);
        edit.commit();
    }

    public int getSumLuck() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_UPLOAD_LUCK_TIME, 0);
    }

    public void setSumHomePage(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_UPLOAD_HOME_PAGE, value);
        edit.commit();
    }

    public int getSumHomePage() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_UPLOAD_HOME_PAGE, 0);
    }

    /**
     * The key is USER_PRAISE followed by the uid's text, so uid "42" gives USER_PRAISE42. A null
     * uid is concatenated as the text null, so the value is stored under USER_PRAISEnull instead
     * of failing.
     */
    public void setMessageNum(int value, String uid) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_PRAISE + uid, value);
        edit.commit();
    }

    public int getMessageNum(String uid) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_PRAISE + uid, 0);
    }

    public void setUserPersonalDemic(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_PERSONAL_NUM, value);
        edit.commit();
    }

    public int getUserPersonalDemic() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_PERSONAL_NUM, 0);
    }

    public void setUserLookVideoUid(int value, String uid) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_LOOK_VIDEO_UID + uid, value);
        edit.commit();
    }

    /**
     * Takes an int uid while the setter takes a String. Both are appended as text, so a value
     * written by setUserLookVideoUid(3, "7") is read back by getUserLookVideoUid(7) through the
     * key USER_LOOK_VIDEO_UID7.
     */
    public int getUserLookVideoUid(int uid) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_LOOK_VIDEO_UID + uid, 0);
    }

    public void setUserFirstVideoId(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_FIRST_VIDEO_ID, value);
        edit.commit();
    }

    public int getUserFirstVideoId() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_FIRST_VIDEO_ID, 0);
    }

    public void setUserFirstidId(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_FIRST_ID_ID, value);
        edit.commit();
    }

    public int getUserFirstidId() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_FIRST_ID_ID, 0);
    }

    public void setUserFirstZhiMaId(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_FIRST_ZHIMA_ID, value);
        edit.commit();
    }

    public int getUserFirstZhiMaId() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_FIRST_ZHIMA_ID, 0);
    }

    public void setUserFirstZhiMaScoreId(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_FIRST_ZHIMA_SCORE_ID, value);
        edit.commit();
    }

    public int getUserFirstZhiMaScoreId() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_FIRST_ZHIMA_SCORE_ID, 0);
    }

    /**
     * Separate int keys hold this count and the one written by setUserShengYuLookVideoTimesVip;
     * each defaults to 0 on its own.
     */
    public void setUserShengYuLookVideoTimes(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_SHENG_YU_LOOK_VIDEO_TIMES, value);
        edit.commit();
    }

    public int getUserShengYuLookVideoTimes() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_SHENG_YU_LOOK_VIDEO_TIMES, 0);
    }

    public void setUserShengYuLookVideoTimesVip(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_SHENG_YU_LOOK_VIDEO_TIMES_VIP, value);
        edit.commit();
    }

    public int getUserShengYuLookVideoTimesVip() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_SHENG_YU_LOOK_VIDEO_TIMES_VIP, 0);
    }

    /**
     * The boxed Long is unboxed for putLong, so a null argument throws NullPointerException before
     * anything is written.
     */
    public void setSumHomePageMill(Long value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(USER_UPLOAD_HOME_PAGE_MILL, value);
        edit.commit();
    }

    /**
     * getLong returns a primitive that is boxed on return, so the result is never null; it is 0
     * when nothing is stored.
     */
    public Long getSumHomePageMill() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getLong(USER_UPLOAD_HOME_PAGE_MILL, 0);
    }

    /**
     * Boolean getters in this class default to false, so an unwritten flag reads the same as one
     * stored as false.
     */
    public void setSumHomePageIsReading(boolean value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(USER_UPLOAD_HOME_PAGE_IS_READING, value);
        edit.commit();
    }

    public boolean getSumHomePageIsReading() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getBoolean(USER_UPLOAD_HOME_PAGE_IS_READING, false);
    }

    public void setReSetTime(boolean value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(USER_RESET_TIME, value);
        edit.commit();
    }

    public boolean getReSetTime() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getBoolean(USER_RESET_TIME, false);
    }

    public void setResolveTime(boolean value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(USER_RESOLVE_TIME, value);
        edit.commit();
    }

    public boolean getResolveTime() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getBoolean(USER_RESOLVE_TIME, false);
    }

    /**
     * Reads the int that setSumLuckShare writes; both go through USER_UPLOAD_SHARE_TIME.
     */
    public int getUnreadMsgShare() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_UPLOAD_SHARE_TIME, 0);
    }

    public void setSumLuckShare(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_UPLOAD_SHARE_TIME, value);
        edit.commit();
    }

    /**
     * uid 5 reads the key USER_PERSONAL_PRAISE_TIMES5, so each id has its own count, which is 0
     * until set.
     */
    public int getPersonalPraiseTimes(int uid) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_PERSONAL_PRAISE_TIMES + uid, 0);
    }

    public void setPersonalPraiseTimes(int value, int uid) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_PERSONAL_PRAISE_TIMES + uid, value);
        edit.commit();
    }

    /**
     * USER_LOOK_VIDEO_TIMES takes no uid suffix, so one value is shared by all ids.
     */
    public int getLookVideoTimes() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getInt(USER_LOOK_VIDEO_TIMES, 0);
    }

    public void setLookVideoTimes(int value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(USER_LOOK_VIDEO_TIMES, value);
        edit.commit();
    }

    /**
     * Date keys hold whatever string the caller passes; no format is imposed or checked here.
     */
    public void setUserShareDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_SHARE_DATE, value);
        edit.commit();
    }

    public String getUserShareDateDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_UPLOAD_SHARE_DATE, "");
    }

    public void setUserTimeDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_TIME_DATE, value);
        edit.commit();
    }

    public String getUserTimeDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_UPLOAD_TIME_DATE, "");
    }

    /**
     * Pairs with getersonalDate through PERSONAL_TISHI_DATE.
     */
    public void setPersonalDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PERSONAL_TISHI_DATE, value);
        edit.commit();
    }

    public String getersonalDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(PERSONAL_TISHI_DATE, "");
    }

    public void setUserPerSonalPraiseDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_PERSONAL_PRAISE_DATE, value);
        edit.commit();
    }

    /**
     * The uid argument plays no part in the key, so every uid reads the single value that
     * setUserPerSonalPraiseDate writes.
     */
    public String getUserPersonalPraiseDate(String uid) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_PERSONAL_PRAISE_DATE, "");
    }

    /**
     * Pairs with gettUserUploadVideoDate; like the other date setters, it replaces any earlier
     * value.
     */
    public void setUserUploadVideoDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_VIDEO_DATE, value);
        edit.commit();
    }

    public String gettUserUploadVideoDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_UPLOAD_VIDEO_DATE, "");
    }

    public void setUserFullPraiseDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_FULL_PRAISE_DATE, value);
        edit.commit();
    }

    public String gettUserFullPraiseDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_FULL_PRAISE_DATE, "");
    }

    public void setUserPraiseDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_PRAISE_DATE, value);
        edit.commit();
    }

    public String gettUserPraiseDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_PRAISE_DATE, "");
    }

    public void setUserLookVideoDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_LOOK_VIDEO_DATE, value);
        edit.commit();
    }

    public String gettUserLookVideoDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_LOOK_VIDEO_DATE, "");
    }

    public void setUserUploadStepDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_STEP_DATE, value);
        edit.commit();
    }

    public String getUserUploadStepDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_UPLOAD_STEP_DATE, "");
    }

    public void setUserUploadLuckDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_LUCK_DATE, value);
        edit.commit();
    }

    public String getUserUploadLuckDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_UPLOAD_LUCK_DATE, "");
    }

    public void setUserUploadHomeLeftDate(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_HOME_LEFT_DATE, value);
        edit.commit();
    }

    public String getUserUploadHomeLeftDate() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_UPLOAD_HOME_LEFT_DATE, "");
    }

    /**
     * Width and height are stored as strings, so a number must be parsed from them before use;
     * unset values read back as the empty default.
     */
    public void setUserPhoneWidth(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_PHONE_WIDTH, value);
        edit.commit();
    }

    public String getUserPhoneWidth() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_UPLOAD_PHONE_WIDTH, "");
    }

    public void setUserPhoneHight(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_UPLOAD_PHONE_HIGHT, value);
        edit.commit();
    }

    public String getUserPhoneHight() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getString(USER_UPLOAD_PHONE_HIGHT, "");
    }

    /**
     * Pairs with getUserIsShowVideo, which returns false until this has been called with true.
     */
    public void setUserIsShowVideo(boolean value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(USER_IS_SHOW_VIDEO, value);
        edit.commit();
    }

    public boolean getUserIsShowVideo() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getBoolean(USER_IS_SHOW_VIDEO, false);
    }


    /**
     * Replaces the whole stored set in one write. Passing null removes the key, after which
     * getUserLuckGoods returns null.
     */
    public void setUserLuckGoods(Set<String> value) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putStringSet(USER_LUCK_GOODS, value);
        edit.commit();
    }

    /**
     * Returns null, not an empty set, when nothing is stored; LuckGoods turns that case into an
     * empty array. The set's elements have no defined order.
     */
    public Set<String> getUserLuckGoods() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        return sp.getStringSet(USER_LUCK_GOODS, null);
    }

    /**
     * With no stored set, the result is a new empty array. Otherwise the set is copied through
     * toArray with mStrs. While mStrs is shorter than the set, toArray allocates a new array of
     * exactly the set's size and leaves mStrs unchanged. For a stored set {"3", "9"} and a
     * zero-length mStrs, the result is a new two-element array in the set's iteration order.
     */
    public String[] LuckGoods(){
        Set<String> mList = getUserLuckGoods();
        if (mList == null) {
            return new String[0];
        }
        // The zero-length array only gives toArray the String element type. It is created once and
        // reused on later calls.
        if (mStrs == null) {
            mStrs = new String[0];
        }
        // If mStrs has been replaced by an array at least as long as the set, toArray copies into
        // it and returns mStrs itself. When room is left over, the slot after the last element is
        // set to null.
        mList.toArray(mStrs);
        return mList.toArray(mStrs);
    }

}
