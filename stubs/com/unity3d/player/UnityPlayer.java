package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's player: Unity sets the game's activity here before it calls the bridge. */
public class UnityPlayer {
    /**
     * Nothing in this stub assigns it, so it stays null until some code sets it.
     */
    public static Activity currentActivity;
}
