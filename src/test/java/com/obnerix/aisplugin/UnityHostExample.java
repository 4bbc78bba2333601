/*
 * Runs each plug-in entry point once on a fully set-up Robolectric activity and prints what it
 * returns. It asserts nothing, so the output is meant to be read by eye.
 */
package com.obnerix.aisplugin;

import android.app.Activity;

import com.ads.admobsize.GetBannerSize;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Plays the game's part: Robolectric is the Android host, and each entry is called as the game's C# calls it.
// Run with: mvn test -Dtest=UnityHostExample -Dfile=some/picture.png
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		// Set first, so log lines from the calls below, including the stub's Unity messages, reach
		// standard output.
		ShadowLog.stream = System.out;
		// setup() takes the activity through create, start and resume.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		System.out.println("GetData: " + StaticProcedures.GetData());
		System.out.println("GetAdmobIDs: " + AISAdMobManagement.GetAdmobIDs());
		System.out.println("GetSamrtBannerHeight: " + new GetBannerSize().GetSamrtBannerHeight());
		// The quotes make an empty ID visible, as expected with no store package installed.
		System.out.println("GetDeviceId: \"" + StaticProcedures.GetDeviceId() + "\"");
		StaticProcedures.SetUpPauseOnCall();
		System.out.println("SetUpPauseOnCall: done");
		StaticProcedures.OnCallReceived();
		StaticProcedures.OnCallEnded();
		StaticProcedures.PauseGame();
		System.out.println("PauseGame: done");
		StaticProcedures.ResumeGame();
		System.out.println("ResumeGame: done");
		StaticProcedures.RefreshMedia(System.getProperty("file", "picture.png"));
		System.out.println("RefreshMedia: done");
	}
}
