/*
 * Robolectric tests call the plug-in's static entry points much as the game would, reaching
 * Android through UnityPlayer.currentActivity. Before each test, setUp clears two private statics
 * of StaticProcedures by reflection and then points currentActivity at a fresh GameActivity. Each
 * test then checks a return value, or what the calls leave in Robolectric's shadows: log lines
 * under the "Unity" tag, mute state or scanned paths.
 */
package com.obnerix.aisplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ads.admobsize.GetBannerSize;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class AISPluginTest {

	// Declares onPause and onResume, as the game's activity does.
	public static class GameActivity extends Activity {
		/**
		 * Each call appends its name and a space, so the string records both which callbacks ran
		 * and their order.
		 */
		String called = "";
		@Override protected void onPause() { called += "onPause "; }
		@Override protected void onResume() { called += "onResume "; }
	}

	// Declares neither.
	public static class PlainActivity extends Activity {
	}

	private GameActivity activity;

	@Before
	public void setUp() throws Exception {
		// The plug-in caches these statics, which outlive a test.
		for (String name : new String[] { "m_mainActivity", "m_AudioManager" }) {
			// A renamed field makes getDeclaredField throw, which fails every test here in setUp.
			Field field = StaticProcedures.class.getDeclaredField(name);
			field.setAccessible(true);
			// The receiver is null because the fields are static.
			field.set(null, null);
		}
		activity = Robolectric.buildActivity(GameActivity.class).create().get();
		// Set after the reset, so the plug-in gets this test's activity and not one cached by an
		// earlier test.
		UnityPlayer.currentActivity = activity;
	}

	@Test
	public void getDataGreets() {
		assertEquals("Hello World! This called From Android", StaticProcedures.GetData());
	}

	@Test
	public void getAdmobIDsReadsTheResourceOrReportsTheError() {
		UnityPlayer.currentActivity = null;
		// With no activity, the call returns text starting with "Error" and a newline rather than
		// throwing.
		assertTrue(AISAdMobManagement.GetAdmobIDs().startsWith("Error\n"));
		UnityPlayer.currentActivity = activity;
		assertEquals("ca-app-pub-3940256099942544/6300978111\nca-app-pub-3940256099942544/1033173712",
				AISAdMobManagement.GetAdmobIDs());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void smartBannerHeightFollowsTheScreen() {
		// The expected 100 is 50 dp at xhdpi's density of 2, the band the AdSize stub gives a 640
		// dp screen.
		assertEquals(100f, new GetBannerSize().GetSamrtBannerHeight(), 0f);
	}

	@Test
	public void pauseAndResumeReachTheActivity() {
		StaticProcedures.PauseGame();
		StaticProcedures.ResumeGame();
		// Each callback ran exactly once, pause before resume.
		assertEquals("onPause onResume ", activity.called);
	}

	@Test
	public void pauseAndResumeSkipAnActivityThatDeclaresNeither() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(PlainActivity.class).create().get();
		// There is no assertion, so the test passes as long as neither call throws.
		StaticProcedures.PauseGame();
		StaticProcedures.ResumeGame();
	}

	@Test
	public void callEventsReachTheListener() {
		StaticProcedures.OnCallReceived();
		StaticProcedures.OnCallEnded();
		// The stub logs object.method(message), so these lines show object AISAndroidProcedures,
		// the two method names and an empty message.
		assertEquals("AISAndroidProcedures.OnCallReceived()", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertEquals("AISAndroidProcedures.OnCallEnded()", ShadowLog.getLogsForTag("Unity").get(1).msg);
	}

	@Test
	public void ringingMutesMusicUntilIdle() {
		// This must come before the state changes, or no listener would see them.
		StaticProcedures.SetUpPauseOnCall();
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The shadow passes the new state straight to the registered listeners, so the mute is
		// visible on the next line.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void deviceIdNeedsTheStoreApp() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		// ANDROID_ID is set, yet the result is empty while the store package is absent.
		assertEquals("", StaticProcedures.GetDeviceId());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.obnerix.obnerixStore";
		shadowOf(activity.getPackageManager()).installPackage(store);
		// The 32 uppercase hex digits are derived from the "abc" set above.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", StaticProcedures.GetDeviceId());
	}

	@Test
	public void refreshMediaScansTheAbsolutePath() {
		StaticProcedures.RefreshMedia("pictures/shot.png");
		// The relative path is resolved against the working directory.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths()
				.contains(System.getProperty("user.dir") + "/pictures/shot.png"));
	}
}
