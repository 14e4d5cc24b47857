/*
 * Carries one user's account, profile and activity values between the backend's JSON and the
 * screens, with no logic beyond storing what it is given. Gson writes the private fields directly,
 * while code that builds a User by hand goes through the chaining setters. Nothing here checks,
 * converts or derives a value, so each getter returns exactly what was last stored.
 */
package com.syderix.orange.entity;

import java.io.Serializable;

/**
 * Serializable user record whose setters return this, so calls chain, e.g. new
 * User().setUser_id(id).setNickname(name).setAvatar(url). Gson fills it from the backend's user
 * objects (such as the user of a post list item), so signature is the plain string found there,
 * while signature_txt holds the content of the profile's signature object. Profile and extend
 * columns sit beside the user's own fields; ints read 0 and Strings null until set.
 */
public class User implements Serializable {

    /**
     * No annotation renames any field, so Gson matches each JSON key to the field name exactly as
     * written; renaming a field leaves it at its default when an answer arrives.
     */
    private int user_id;
    private String nickname;
    private String avatar;
    private String phone;
    private String email;
    /**
     * Both times stay text exactly as received; this class never parses them.
     */
    private String created_at;
    private String updated_at;
    /**
     * An int whose key is missing from the JSON, or that was never set, reads 0, the same as a
     * real 0, so 0 cannot tell "not given" from a stored zero in any int field here.
     */
    private int gender;
    /**
     * age and birthday are stored separately; setting one never recomputes the other.
     */
    private int age;
    private int height;
    private int weight;
    private String birthday;
    private String education;
    private int income;
    /**
     * The three ids and the three names below are separate fields that nothing here keeps in step:
     * setting city_id leaves city unchanged, so a caller changing the location must set the ids
     * and the names together.
     */
    private int province_id;
    private int city_id;
    private int county_id;
    private String province;
    private String city;
    private String county;
    private String constellation;
    private String zodiac;
    private int marriage;
    private int find_status;
    private String school;
    private String industry;
    private String work;
    private String origin_place;
    private int position_status;
    private int house_status;
    private int car_status;
    /**
     * These values are plain ints, not booleans; the class gives them no meaning and accepts any
     * int.
     */
    private int is_id_verify;
    private int is_video_verify;
    private int is_edu_verify;
    private int is_zmrz_verify;
    private int is_zmxy_verify;
    private int orange_points;
    private int brainA;
    private int brainB;
    private int brainC;
    private int is_attention;
    private int is_greet;
    /**
     * likes and dynamic_total are totals as stored; this class never counts them, so a screen that
     * changes one must set the new total itself.
     */
    private int likes;
    private int dynamic_total;
    private String signature;
    private String signature_txt;
    /**
     * Which of these fields are filled depends on which answer the object was parsed from; the
     * keys absent from that answer leave the rest at 0 or null.
     */
    private String title;
    private int post_id;
    private int comment_id;
    private int send_id;
    private int is_like;
    private int is_reply;
    private String recever;
    /**
     * Every field is non-transient, so default Java serialization writes all of them, and the JVM
     * derives the class's serialization id from its shape: adding, removing or retyping a field or
     * a non-private method makes copies serialized before the change fail to read back.
     */
    private String senderContent;

    /**
     * The class keeps Object's equals and hashCode, so two instances with the same user_id are not
     * equal and do not match in a set or in a list's contains; compare ids to find a user.
     */
    public int getUser_id() {
        return user_id;
    }

    /**
     * Each setter stores its argument as given and returns this same instance, not a copy, so a
     * chain mutates one object and every holder of a shared User sees the change.
     */
    public User setUser_id(int user_id) {
        this.user_id = user_id;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * null is stored like any other value; no setter here rejects, trims or defaults its input.
     */
    public User setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public User setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public User setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public User setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public User setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public User setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public User setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public int getAge() {
        return age;
    }

    public User setAge(int age) {
        this.age = age;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public User setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getWeight() {
        return weight;
    }

    public User setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public User setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getEducation() {
        return education;
    }

    public User setEducation(String education) {
        this.education = education;
        return this;
    }

    public int getIncome() {
        return income;
    }

    public User setIncome(int income) {
        this.income = income;
        return this;
    }

    public int getProvince_id() {
        return province_id;
    }

    /**
     * Stores only the id; province keeps whatever name it held before.
     */
    public User setProvince_id(int province_id) {
        this.province_id = province_id;
        return this;
    }

    public int getCity_id() {
        return city_id;
    }

    public User setCity_id(int city_id) {
        this.city_id = city_id;
        return this;
    }

    public int getCounty_id() {
        return county_id;
    }

    public User setCounty_id(int county_id) {
        this.county_id = county_id;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public User setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public User setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCounty() {
        return county;
    }

    public User setCounty(String county) {
        this.county = county;
        return this;
    }

    public String getConstellation() {
        return constellation;
    }

    public User setConstellation(String constellation) {
        this.constellation = constellation;
        return this;
    }

    public String getZodiac() {
        return zodiac;
    }

    public User setZodiac(String zodiac) {
        this.zodiac = zodiac;
        return this;
    }

    public int getMarriage() {
        return marriage;
    }

    public User setMarriage(int marriage) {
        this.marriage = marriage;
        return this;
    }

    public int getFind_status() {
        return find_status;
    }

    public User setFind_status(int find_status) {
        this.find_status = find_status;
        return this;
    }

    public String getSchool() {
        return school;
    }

    public User setSchool(String school) {
        this.school = school;
        return this;
    }

    public String getIndustry() {
        return industry;
    }

    public User setIndustry(String industry) {
        this.industry = industry;
        return this;
    }

    public String getWork() {
        return work;
    }

    public User setWork(String work) {
        this.work = work;
        return this;
    }

    public String getOrigin_place() {
        return origin_place;
    }

    public User setOrigin_place(String origin_place) {
        this.origin_place = origin_place;
        return this;
    }

    public int getPosition_status() {
        return position_status;
    }

    public User setPosition_status(int position_status) {
        this.position_status = position_status;
        return this;
    }

    public int getHouse_status() {
        return house_status;
    }

    public User setHouse_status(int house_status) {
        this.house_status = house_status;
        return this;
    }

    public int getCar_status() {
        return car_status;
    }

    public User setCar_status(int car_status) {
        this.car_status = car_status;
        return this;
    }

    public int getIs_id_verify() {
        return is_id_verify;
    }

    public User setIs_id_verify(int is_id_verify) {
        this.is_id_verify = is_id_verify;
        return this;
    }

    public int getIs_video_verify() {
        return is_video_verify;
    }

    public User setIs_video_verify(int is_video_verify) {
        this.is_video_verify = is_video_verify;
        return this;
    }

    public int getIs_edu_verify() {
        return is_edu_verify;
    }

    public User setIs_edu_verify(int is_edu_verify) {
        this.is_edu_verify = is_edu_verify;
        return this;
    }

    public int getIs_zmrz_verify() {
        return is_zmrz_verify;
    }

    public User setIs_zmrz_verify(int is_zmrz_verify) {
        this.is_zmrz_verify = is_zmrz_verify;
        return this;
    }

    public int getIs_zmxy_verify() {
        return is_zmxy_verify;
    }

    public User setIs_zmxy_verify(int is_zmxy_verify) {
        this.is_zmxy_verify = is_zmxy_verify;
        return this;
    }

    public int getOrange_points() {
        return orange_points;
    }

    public User setOrange_points(int orange_points) {
        this.orange_points = orange_points;
        return this;
    }

    public int getBrainA() {
        return brainA;
    }

    public User setBrainA(int brainA) {
        this.brainA = brainA;
        return this;
    }

    public int getBrainB() {
        return brainB;
    }

    public User setBrainB(int brainB) {
        this.brainB = brainB;
        return this;
    }

    public int getBrainC() {
        return brainC;
    }

    public User setBrainC(int brainC) {
        this.brainC = brainC;
        return this;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public User setIs_attention(int is_attention) {
        this.is_attention = is_attention;
        return this;
    }

    public int getIs_greet() {
        return is_greet;
    }

    public User setIs_greet(int is_greet) {
        this.is_greet = is_greet;
        return this;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Replaces the stored total; it does not add to it.
     */
    public User setLikes(int likes) {
        this.likes = likes;
        return this;
    }

    public int getDynamic_total() {
        return dynamic_total;
    }

    public User setDynamic_total(int dynamic_total) {
        this.dynamic_total = dynamic_total;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public User setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getSignature_txt() {
        return signature_txt;
    }

    public User setSignature_txt(String signature_txt) {
        this.signature_txt = signature_txt;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public User setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getPost_id() {
        return post_id;
    }

    public User setPost_id(int post_id) {
        this.post_id = post_id;
        return this;
    }

    public int getComment_id() {
        return comment_id;
    }

    public User setComment_id(int comment_id) {
        this.comment_id = comment_id;
        return this;
    }

    public int getSend_id() {
        return send_id;
    }

    public User setSend_id(int send_id) {
        this.send_id = send_id;
        return this;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * Changes only this value; likes keeps its old total until setLikes is called as well.
     */
    public User setIs_like(int is_like) {
        this.is_like = is_like;
        return this;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public User setIs_reply(int is_reply) {
        this.is_reply = is_reply;
        return this;
    }

    public String getRecever() {
        return recever;
    }

    public User setRecever(String recever) {
        this.recever = recever;
        return this;
    }

    public String getSenderContent() {
        return senderContent;
    }

    public User setSenderContent(String senderContent) {
        this.senderContent = senderContent;
        return this;
    }
}
