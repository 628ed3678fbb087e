package com.cz.sdk.game;

/**
 * Stand-in for the platform SDK's signed-in account: its uuid and token.
 */
public class CZUserPlat {
    private final String uuid;
    private final String token;

    public CZUserPlat(String uuid, String token) {
        this.uuid = uuid;
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }
}
