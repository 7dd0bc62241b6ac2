// Stand-in for Unity's player, which the Unity project brings: it holds only the game's activity,
// which the host sets before it creates the plug-in.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

	public static Activity currentActivity;

}
