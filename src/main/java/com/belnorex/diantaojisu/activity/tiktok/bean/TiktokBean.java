package com.belnorex.diantaojisu.activity.tiktok.bean;

/**
 * One video of shipin/list, filled by fastjson.
 */
public class TiktokBean {
    //视频地址
    private String radiourl;

    public String getRadiourl() {
        return radiourl;
    }

    public void setRadiourl(String radiourl) {
        this.radiourl = radiourl;
    }
}
