/*
 * Holds one user summary as a Serializable record with fluent setters. Each setX stores its
 * argument and returns this, so a record can be filled in one chained expression such as new
 * Attention().setUser_id(5).setAge(30).setGender(1). No setter validates or copies its argument.
 * Unset ints read 0 and unset Strings read null. Unlike DataBean, which nests a User object, this
 * class carries phone, email, nickname and profile fields flat in one object.
 */
package com.syderix.orange.entity;

import java.io.Serializable;

/**
 * The setters return Attention rather than void. java.beans introspection only recognises
 * void-returning setters, so tools relying on it may not see these properties as writable.
 */
public class Attention implements Serializable{
    /**
     * is_attention and num are independent ints with no range check. Neither is derived from the
     * other.
     */
    private int is_attention;
    private int num;
    private int user_id;
    private String phone;
    private String avatar;
    private String email;
    /**
     * No field is transient, so remember_token, phone and email are all written out whenever an
     * Attention is serialized.
     */
    private String remember_token;
    /**
     * updated_at and created_at are unparsed Strings. Sorting them as text matches time order only
     * when every value uses the same fixed-width format.
     */
    private String updated_at;
    private String created_at;
    private String nickname;
    private int gender;
    private int age;
    private int height;
    private String education;
    private int city_id;
    private int income;
    private int province_id;
    private int county_id;
    private int is_id_verify;
    private int is_video_verify;
    /**
     * brainA, brainB and brainC are three independent ints. Nothing here sums, compares or bounds
     * them.
     */
    private int brainA;
    private int brainB;
    private int brainC;
    private int orange_points;
    /**
     * The province, city and county names are stored apart from province_id, city_id and
     * county_id. Setting an id does not fill the matching name.
     */
    private String province;
    private String city;
    private String county;

    public int getIs_attention() {
        return is_attention;
    }

    public Attention setIs_attention(int is_attention) {
        this.is_attention = is_attention;
        return this;
    }

    public int getNum() {
        return num;
    }

    public Attention setNum(int num) {
        this.num = num;
        return this;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Returns this, so a call like setUser_id(5).setNickname(n) sets both fields on the same
     * instance.
     */
    public Attention setUser_id(int user_id) {
        this.user_id = user_id;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public Attention setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public Attention setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public Attention setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public Attention setRemember_token(String remember_token) {
        this.remember_token = remember_token;
        return this;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Attention setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Attention setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public Attention setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public Attention setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public int getAge() {
        return age;
    }

    public Attention setAge(int age) {
        this.age = age;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public Attention setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getEducation() {
        return education;
    }

    public Attention setEducation(String education) {
        this.education = education;
        return this;
    }

    public int getCity_id() {
        return city_id;
    }

    public Attention setCity_id(int city_id) {
        this.city_id = city_id;
        return this;
    }

    public int getIncome() {
        return income;
    }

    public Attention setIncome(int income) {
        this.income = income;
        return this;
    }

    public int getProvince_id() {
        return province_id;
    }

    public Attention setProvince_id(int province_id) {
        this.province_id = province_id;
        return this;
    }

    public int getCounty_id() {
        return county_id;
    }

    public Attention setCounty_id(int county_id) {
        this.county_id = county_id;
        return this;
    }

    public int getIs_id_verify() {
        return is_id_verify;
    }

    public Attention setIs_id_verify(int is_id_verify) {
        this.is_id_verify = is_id_verify;
        return this;
    }

    public int getIs_video_verify() {
        return is_video_verify;
    }

    public Attention setIs_video_verify(int is_video_verify) {
        this.is_video_verify = is_video_verify;
        return this;
    }

    public int getBrainA() {
        return brainA;
    }

    public Attention setBrainA(int brainA) {
        this.brainA = brainA;
        return this;
    }

    public int getBrainB() {
        return brainB;
    }

    public Attention setBrainB(int brainB) {
        this.brainB = brainB;
        return this;
    }

    public int getBrainC() {
        return brainC;
    }

    public Attention setBrainC(int brainC) {
        this.brainC = brainC;
        return this;
    }

    public int getOrange_points() {
        return orange_points;
    }

    public Attention setOrange_points(int orange_points) {
        this.orange_points = orange_points;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public Attention setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public Attention setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCounty() {
        return county;
    }

    /**
     * Like every setter here, this returns the instance being built, so a chain ending in
     * setCounty still yields the filled Attention.
     */
    public Attention setCounty(String county) {
        this.county = county;
        return this;
    }
}
