/*
 * Prints a trace instead of asserting, so the bridge can be exercised by hand. It inits the SDK
 * with the appid, channel and plat properties. Each call is run, the main looper is idled, and
 * then the new Unity log lines, the next started intent, the latest toast and the clipboard are
 * printed. The toast and clipboard are reset after printing, so each call shows only its own
 * effects.
 */
package com.alnenor.sdk.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cz.sdk.game.plugin.GameInfo;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part on Robolectric's Android host: init as the game does, then each call of the
 * system property "calls" ("N" or "N:json" for callSdk, "info:N" for getSdkInfo, split by ';'),
 * printing what Unity, the player and the game would see after it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        QileGameSDK.inst().init(activity, new GameInfo(System.getProperty("appid"),
                System.getProperty("channel"), System.getProperty("plat")));
        String target = System.getProperty("target", "SDKManager");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // ShadowLog keeps every line within a run, so unitySeen marks how many "Unity" lines were
        // already printed and only later ones are shown.
        int unitySeen = 0;
        // With calls unset, the split gives one empty entry, and parseInt rejects that with
        // NumberFormatException.
        for (String call : System.getProperty("calls", "").split(";")) {
            // The limit of 2 keeps colons inside the JSON: 2:{"a":1} splits into 2 and {"a":1},
            // while info:2 calls getSdkInfo(2).
            String[] parts = call.split(":", 2);
            String returned = parts[0].equals("info")
                    ? CallbackCenterUnity.getSdkInfo(Integer.parseInt(parts[1]))
                    : CallbackCenterUnity.callSdk(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : "", target);
            System.out.println("> " + call + "\n  returned: " + returned);
            shadowOf(Looper.getMainLooper()).idle();

            List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
            for (; unitySeen < unity.size(); unitySeen++) {
                System.out.println("  Unity received: " + unity.get(unitySeen).msg);
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started: " + started.getAction() + " " + started.getData());
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                // getLatestToast would keep returning the same toast, so resetting stops it from
                // being printed again after later calls.
                ShadowToast.reset();
            }
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                System.out.println("  clipboard: " + clip.getItemAt(0).getText());
                // Clearing means a clip is printed only after the call that copied it.
                clipboard.clearPrimaryClip();
            }
        }
    }
}
