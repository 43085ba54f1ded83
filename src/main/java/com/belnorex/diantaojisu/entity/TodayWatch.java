/*
 * Plain data holder for a user's daily figures: an amount, three daily counters, a creation time,
 * a name and an id. MainFragment fills it with fastjson's JSONObject.parseObject, which binds JSON
 * keys to these getters and setters, so renaming an accessor can stop a server key from binding.
 */
package com.belnorex.diantaojisu.entity;

public class TodayWatch {
    private double today_money;
    private String user_name;
    private int id;

    private long create_time;
    private int today_jilishipin;
    /**
     * This is the only field MainFragment reads; after each count request it is passed to
     * TikTokAdapter.setToday_xinxiliu.
     */
    private int today_xinxiliu;
    private int today_jilishipin2;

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

    public double getToday_money() {
        return today_money;
    }

    public void setToday_money(double today_money) {
        this.today_money = today_money;
    }

    public int getToday_jilishipin() {
        return today_jilishipin;
    }

    public void setToday_jilishipin(int today_jilishipin) {
        this.today_jilishipin = today_jilishipin;
    }

    public int getToday_xinxiliu() {
        return today_xinxiliu;
    }

    public void setToday_xinxiliu(int today_xinxiliu) {
        this.today_xinxiliu = today_xinxiliu;
    }
    public int getToday_jilishipin2() {
        return today_jilishipin2;
    }

    public void setToday_jilishipin2(int today_jilishipin2) {
        this.today_jilishipin2 = today_jilishipin2;
    }
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
