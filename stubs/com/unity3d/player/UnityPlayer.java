package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player (Unity is not rebuilt here). Unity sets currentActivity;
 * UnitySendMessage writes one log line under tag "Unity" with what the game object would receive.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Unlike Unity, which invokes the method on the scene's GameObject, this only logs.
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
