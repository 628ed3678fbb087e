package com.cz.sdk.game;

import android.app.Activity;

import com.cz.sdk.game.plugin.GameInfo;

import java.util.UUID;

/**
 * Stand-in for the platform's login and payment SDK (the sign-in service is not rebuilt): login
 * signs the player in as a new account with a fresh uuid and token.
 */
public class QSDK {
    private static final QSDK inst = new QSDK();
    private GameInfo gameInfo;
    private QsdkListener listener;

    public static QSDK inst() {
        return inst;
    }

    public void init(Activity activity, GameInfo gameInfo, QsdkListener listener) {
        this.gameInfo = gameInfo;
        this.listener = listener;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void login() {
        listener.onLoginEvent(1, new CZUserPlat(UUID.randomUUID().toString(), UUID.randomUUID().toString()));
    }
}
