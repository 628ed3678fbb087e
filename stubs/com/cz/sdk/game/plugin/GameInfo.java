package com.cz.sdk.game.plugin;

/**
 * Stand-in for the platform SDK's game description: app id, channel id and platform id.
 */
public class GameInfo {
    private final String appid;
    private final String channelID;
    private final String platid;

    public GameInfo(String appid, String channelID, String platid) {
        this.appid = appid;
        this.channelID = channelID;
        this.platid = platid;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getPlatid() {
        return platid;
    }
}
