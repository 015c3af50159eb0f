package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: UnitySendMessage only
 * logs, under the tag "Unity", what the engine would receive.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here, unlike Unity, which calls the named method on the named GameObject with
        // the message.
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
