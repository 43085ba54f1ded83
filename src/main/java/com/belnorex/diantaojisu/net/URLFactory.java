/*
 * Builds each server endpoint URL by appending a fixed relative path to HOST. Each call builds its
 * string anew, so changing HOST, which is public and not final, redirects all later requests. The
 * paths fall under the prefixes user/, shipin/ and tixian/, and each method returns one path
 * unchanged.
 */
package com.belnorex.diantaojisu.net;

public class URLFactory {
    /**
     * Must end with "/", because absoluteUrl joins without adding a separator; for example,
     * loginUrl() gives HOST + "user/login".
     */
    public static String HOST = "https://203.0.113.10/xxlx_java/";




    /**
     * Plain string joining with no encoding or slash handling, so a resource starting with "/"
     * would produce a double slash.
     */
    private static String absoluteUrl(String resource) {
        return HOST + resource;
    }



    //登录
    public static String loginUrl() {
        return absoluteUrl("user/login");
    }

    public static String findsinglist() {
        return absoluteUrl("user/findsinglist");
    }
    public static String fenxiang() {
        return absoluteUrl("user/fenxiang");
    }
    public static String watchxinxiliu() {
        return absoluteUrl("shipin/watchxinxiliu");
    }
    public static String watchjilishipin2() {
        return absoluteUrl("shipin/watchjilishipin2");
    }
    //获取用户信息
    public static String userInfo() {
        return absoluteUrl("user/info");
    }
    //获取视频列表
    public static String shipin_list() {
        return absoluteUrl("shipin/list");
    }
    //获取提现记录列表
    public static String TixianLsit() {
        return absoluteUrl("tixian/list");
    }
    //用户修改 昵称
    public static String user_update_nickname() {
        return absoluteUrl("user/nickname");
    }
    public static String user_update_jianjie() {
        return absoluteUrl("user/jianjie");
    }
    //解锁
    public static String jiesuo() {
        return absoluteUrl("user/jiesuo");
    }
    /**
     * The server matches this path character for character, so the spelling must stay exactly as
     * written.
     */
    public static String tixian_hisotry() {
        return absoluteUrl("tixian/tixian_hisotry");
    }
    //给用户增加一次收益
    public static String addmoney() {
        return absoluteUrl("shipin/addmoney");
    }
    //获取用户的好友列表
    public static String friendlist() {
        // The path is case-sensitive text: "friendList" here, with a capital L, unlike the method
        // name.
        return absoluteUrl("user/friendList");
    }
    /**
     * The path casing "updateParent" differs from the method name UpdateParent; only the string is
     * sent.
     */
    public static String UpdateParent() {
        return absoluteUrl("user/updateParent");
    }
    //记录一个用户看过的视频
    public static String watch() {
        return absoluteUrl("shipin/watch");
    }
    public static String getNum() {
        return absoluteUrl("shipin/getNum");
    }
    public static String renwustate() {
        return absoluteUrl("user/renwustate");
    }
    //完成一个任务
    public static String renwuok() {
        return absoluteUrl("user/renwuok");
    }
    //修改支付宝账号
    public static String bindalipay() {
        return absoluteUrl("user/bindalipay");
    }
    //提现
    public static String tixian() {
        return absoluteUrl("tixian/tixian");
    }
    //获取一个用户的任务状态
    public static String renwusingstate() {
        return absoluteUrl("user/renwusingstate");
    }
}
