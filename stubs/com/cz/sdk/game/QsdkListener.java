package com.cz.sdk.game;

/**
 * Stand-in for the platform SDK's listener: the events it reports to the game.
 */
public interface QsdkListener {
    void onPayEvent(int errorCode);

    void onLoginEvent(int code, CZUserPlat user);

    void doChangeAccount();
}
