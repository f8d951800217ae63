/*
 * Stand-in for the Unity engine's player, which can't be had here. It holds the current activity
 * and, in place of calling a method of a Unity object's script, reports the message in the log.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	/**
	 * Only logs, where the engine calls the object's method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
	}

}
