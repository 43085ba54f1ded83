/*
 * Carries one withdrawal's amount, Alipay account, name and creation time as private fields, each
 * with a getter and a setter; nothing here checks or converts them.
 */
package com.belnorex.diantaojisu.entity;

/**
 * One withdrawal record from tixian/list.
 */
public class TixianHistory {
    private double money;
    private String alipay_num;
    private String true_name;
    /**
     * Stored as a raw long, with no unit or format applied here.
     */
    private long create_time;


    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
