// Stand-in for Unity's UnityPlayer, which the game brings: only what the plug-in uses.
// UnitySendMessage logs the message under the tag "Unity" instead of reaching a GameObject.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	/**
	 * This stays null until a caller sets it, whereas Unity's player assigns it itself.
	 */
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
