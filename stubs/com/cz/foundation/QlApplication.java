package com.cz.foundation;

/**
 * Stand-in for the platform SDK's application settings: the app, channel and platform ids.
 */
public class QlApplication {
    public static String appid;
    public static String cid;
    public static String plat;
}
