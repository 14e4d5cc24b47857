/*
 * Holds one profile record as a Serializable bag of values, with a plain getter and a void setter
 * for each private field. Because the setters return nothing, calls cannot be chained, unlike the
 * entity classes. No method validates, converts or copies anything. Ints that were never set read
 * as 0, and Strings, the User and the VideoBean read as null. The nested User and VideoBean are
 * kept by reference, so a change made through a getter is seen by every holder of this DataBean.
 */
package com.syderix.orange.bean;

import com.syderix.orange.entity.User;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping any field changes that value, and bytes written by the old shape then fail
 * to deserialize with InvalidClassException.
 */
public class DataBean implements Serializable {

    /**
     * id and user_id are two separate ints. Nothing here keeps user_id in step with the nested
     * user object set later in the class.
     */
    private int id;
    private int user_id;
    private int gender;
    private int age;
    private int height;
    private String education;
    /**
     * hot_value is a String while the counters around it are ints, so callers must parse it
     * themselves. A null means it was never set.
     */
    private String hot_value;
    private int city_id;
    private int income;
    private int province_id;
    private int county_id;
    /**
     * The is_* fields are ints, not booleans. No range is enforced, so a value such as 2 or -1 is
     * stored and returned exactly as given.
     */
    private int is_id_verify;
    private int is_video_verify;
    private int orange_points;
    private int weight;
    private String constellation;
    private String zodiac;
    private int marriage;
    private int find_status;
    /**
     * birthday, created_at, video_at and active_at are raw Strings with no parsing or format check
     * here. Comparing them as dates requires the caller to parse them first.
     */
    private String birthday;
    private int is_greet;
    private int is_processed;
    private int is_recommend;
    private String examine;
    private int reason;
    private String created_at;
    private int is_video;
    /**
     * No field is transient, so id_card is written out with every other field whenever a DataBean
     * is serialized.
     */
    private String id_card;
    private String real_city;
    private String name;
    /**
     * zm_score and the is_zmxy flag below it are independent. No method keeps one consistent with
     * the other.
     */
    private String zm_score;
    private int is_zmxy;
    private int is_step;
    private int privilege;
    private int parent_id;
    private String video_at;
    private int is_education_verify;
    private int is_teacher;
    private int is_new_video_verify;
    private String active_at;
    /**
     * The province, city and county names are stored separately from province_id, city_id and
     * county_id. Setting one form does not update the other.
     */
    private String province;
    private String city;
    private String county;
    private int is_attention;
    private int reg_total;
    /**
     * Serializing a DataBean also serializes user and video when they are non-null. Each must then
     * be Serializable itself, or writing fails with NotSerializableException.
     */
    private User user;
    private VideoBean video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHot_value() {
        return hot_value;
    }

    public void setHot_value(String hot_value) {
        this.hot_value = hot_value;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCounty_id() {
        return county_id;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public int getIs_id_verify() {
        return is_id_verify;
    }

    public void setIs_id_verify(int is_id_verify) {
        this.is_id_verify = is_id_verify;
    }

    public int getIs_video_verify() {
        return is_video_verify;
    }

    public void setIs_video_verify(int is_video_verify) {
        this.is_video_verify = is_video_verify;
    }

    public int getOrange_points() {
        return orange_points;
    }

    public void setOrange_points(int orange_points) {
        this.orange_points = orange_points;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public int getFind_status() {
        return find_status;
    }

    public void setFind_status(int find_status) {
        this.find_status = find_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIs_greet() {
        return is_greet;
    }

    public void setIs_greet(int is_greet) {
        this.is_greet = is_greet;
    }

    public int getIs_processed() {
        return is_processed;
    }

    public void setIs_processed(int is_processed) {
        this.is_processed = is_processed;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getReal_city() {
        return real_city;
    }

    public void setReal_city(String real_city) {
        this.real_city = real_city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZm_score() {
        return zm_score;
    }

    public void setZm_score(String zm_score) {
        this.zm_score = zm_score;
    }

    public int getIs_zmxy() {
        return is_zmxy;
    }

    public void setIs_zmxy(int is_zmxy) {
        this.is_zmxy = is_zmxy;
    }

    public int getIs_step() {
        return is_step;
    }

    public void setIs_step(int is_step) {
        this.is_step = is_step;
    }

    public int getPrivilege() {
        return privilege;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getVideo_at() {
        return video_at;
    }

    public void setVideo_at(String video_at) {
        this.video_at = video_at;
    }

    public int getIs_education_verify() {
        return is_education_verify;
    }

    public void setIs_education_verify(int is_education_verify) {
        this.is_education_verify = is_education_verify;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }

    public int getIs_new_video_verify() {
        return is_new_video_verify;
    }

    public void setIs_new_video_verify(int is_new_video_verify) {
        this.is_new_video_verify = is_new_video_verify;
    }

    public String getActive_at() {
        return active_at;
    }

    public void setActive_at(String active_at) {
        this.active_at = active_at;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * is_attention is a plain int here. Nothing links it to the Attention entity's field of the
     * same name.
     */
    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getReg_total() {
        return reg_total;
    }

    public void setReg_total(int reg_total) {
        this.reg_total = reg_total;
    }

    /**
     * Returns the stored reference itself, not a copy, so mutating the returned User mutates this
     * bean's user.
     */
    public User getUser() {
        return user;
    }

    /**
     * Stores the given reference without copying it. Passing null clears the user, and later
     * getUser calls return null.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns the same VideoBean instance that setVideo stored, so changes to it are shared with
     * every caller holding it.
     */
    public VideoBean getVideo() {
        return video;
    }

    /**
     * Stores the reference as given. Null is accepted and leaves the bean without a video.
     */
    public void setVideo(VideoBean video) {
        this.video = video;
    }

}
