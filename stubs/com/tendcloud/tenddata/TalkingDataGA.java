package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Replacement for the analytics SDK's device id: a random UUID made once for this install and kept
 * in the app's SharedPreferences.
 */
public class TalkingDataGA {
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talkingdata", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
