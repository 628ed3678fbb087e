package com.cz.sdk.net;

/**
 * Stand-in for the platform SDK's network client: it keeps the base URL it is given.
 */
public class UserPlatNet {
    static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
