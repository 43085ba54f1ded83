/*
 * Holds one user record as parsed from the server's JSON, with one plain getter and setter pair
 * per field and no logic of its own. The static get returns the userEntity field of the
 * UserManager singleton, so every caller shares that one instance. A setter called on it, such as
 * setNick_name, is therefore seen by any later caller of get() without a reload.
 */
package com.belnorex.diantaojisu.entity;

import com.belnorex.diantaojisu.data.UserManager;

/**
 * A user as the server sends it. fastjson fills it through the underscored setters, which match
 * the JSON keys. parent is the inviter's id, null until an invite code is entered.
 */
public class UserEntity {
    private int id;
    private String user_name;
    private String nick_name;
    private String token;
    private double money;
    /**
     * Boxed so that a user without an inviter keeps null instead of defaulting to 0; check for
     * null before unboxing it into an int.
     */
    private Integer parent;
    private int iswuxian;
    /**
     * Milliseconds; screens show it through TimeUtils.formatDateTime, as the friend list test
     * compares.
     */
    private long create_time;
    private String alipay_num;
    private String true_name;
    private String jianjie;

    /**
     * The logged-in user, or null.
     */
    public static UserEntity get() {
        // Reads the singleton's field at each call, so a logout between two calls can turn a
        // non-null result into null.
        return UserManager.getInstance().userEntity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Integer getParent() {
        return parent;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public int getIswuxian() {
        return iswuxian;
    }

    public void setIswuxian(int iswuxian) {
        this.iswuxian = iswuxian;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getAlipay_num() {
        return alipay_num;
    }

    public void setAlipay_num(String alipay_num) {
        this.alipay_num = alipay_num;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }
}
