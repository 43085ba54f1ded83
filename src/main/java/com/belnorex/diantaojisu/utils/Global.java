package com.belnorex.diantaojisu.utils;

public class Global {
    /**
     * Sent as token on admin requests; the app makes none.
     */
    public static final String kAdminToken = "admin";
}
