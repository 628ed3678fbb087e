package com.cz.sdk.game.util;

/**
 * Stand-in for the platform SDK's packaged channel: read from the system property qsdk.channel,
 * "" when it is unset.
 */
public class ChannelIDHelper {
    public static String getChannelID() {
        return System.getProperty("qsdk.channel", "");
    }
}
