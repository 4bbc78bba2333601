/*
 * Static helpers that Unity calls to reach Android services through the Unity player's current
 * activity, which GetMainActivity caches on first use. They pause and resume that activity by
 * reflection, report call events to the Unity GameObject named by ListenerName, and mute music
 * during incoming calls. They also derive a hashed device ID and ask the media scanner to index a
 * file.
 */
package com.obnerix.aisplugin;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;

public class StaticProcedures {

	// Name of the Unity GameObject that receives the messages sent from this plugin.
	public static  String ListenerName = "AISAndroidProcedures";

	public static String GetData(){
		return "Hello World! This called From Android";
	}

	/**
	 * Set once from UnityPlayer and never replaced, so a later activity instance is not picked up.
	 */
	private static Activity m_mainActivity;

	public static Activity GetMainActivity() {
		if ( m_mainActivity == null )
		{
			m_mainActivity = UnityPlayer.currentActivity;
		}
		return m_mainActivity;
	}

	// The given activity is ignored; the activity is always taken from UnityPlayer.
	public static void SetMainActivity(Activity _mainActivity)
	{
	}

	public static void PauseGame()
	{
		try
		{
			// getDeclaredMethod sees only methods declared on the activity's own class, not
			// inherited ones, so if that class does not override onPause this throws and is only
			// logged.
			Method method = GetMainActivity().getClass().getDeclaredMethod("onPause", null);
			method.setAccessible(true);
			method.invoke(GetMainActivity(), null);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void ResumeGame()
	{
		try
		{
			// Same reflective call as PauseGame, with the same need for onResume to be declared on
			// the activity class itself.
			Method method = GetMainActivity().getClass().getDeclaredMethod("onResume", null);
			method.setAccessible(true);
			method.invoke(GetMainActivity(), null);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void OnCallReceived()
	{
		UnityPlayer.UnitySendMessage(ListenerName, "OnCallReceived", "");
	}
	public static void OnCallEnded()
	{
		UnityPlayer.UnitySendMessage(ListenerName, "OnCallEnded", "");
	}



	private static AudioManager m_AudioManager;

	public static AudioManager GetAudioManager()
	{
		if ( m_AudioManager == null )
		{
			// Created from the main activity on first use and reused afterwards.
			m_AudioManager = (AudioManager) GetMainActivity().getSystemService(Context.AUDIO_SERVICE);
		}

		return m_AudioManager;
	}

	public static void SetUpPauseOnCall()
	{
		TelephonyManager telephonyManager = (TelephonyManager)StaticProcedures.GetMainActivity().getSystemService(Context.TELEPHONY_SERVICE); 
		PhoneStateListener callStateListener = new PhoneStateListener() { 
			// Muting on ringing and unmuting only on idle keeps an answered call muted until it
			// ends, because the offhook state only logs.
			public void onCallStateChanged(int state, String incomingNumber) 
			{ 
				// Mute the music stream while the phone rings and unmute it when the call is over.
				if (TelephonyManager.CALL_STATE_RINGING == state) { 
					Log.i("Tag", "RINGING, number: " + incomingNumber);
					GetAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, true);

				} 

				if(TelephonyManager.CALL_STATE_OFFHOOK == state) { 
					Log.i("Tag", "OFFHOOK");

				} 
				if(state == TelephonyManager.CALL_STATE_IDLE) {
					Log.i("tag", "IDLE number");

					GetAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, false);

				}

			} 
		}; 
		int events = PhoneStateListener.LISTEN_CALL_STATE; 
		// Each call registers a new listener, so calling this twice delivers every state change
		// twice.
		telephonyManager.listen(callStateListener, events);
	}

	public static String GetDeviceId()
	{

		String android_id = Settings.Secure.getString(GetMainActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		try
		{
			// Throws if the store app is not installed.
			GetMainActivity().getPackageManager().getApplicationInfo("com.obnerix.obnerixStore", 0);

			// The ID is hashed only when the store package is found, giving 32 uppercase hex
			// characters; otherwise the catch returns an empty string.
			android_id = StaticProcedures.md5(android_id).toUpperCase(Locale.getDefault());
			
		}
		catch (Exception e)
		{
			android_id = "";
			e.printStackTrace();
		}
		
		return android_id;
	}

	private static final String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			// getBytes uses the platform default charset.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {

				// Masking with 0xFF maps a negative byte to 0–255, e.g. byte -1 becomes "ff"
				// rather than a sign-extended "ffffffff".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				// Pads single-digit values, e.g. 0x0A gives "a" and becomes "0a", so each byte
				// yields exactly two characters.
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only if hashing throws, which makes GetDeviceId return an empty string.
		return "";
	}



	public static void RefreshMedia(String filePath)
	{
		File f = new File(filePath);

		Log.i("Unity","filePath:"+filePath);

		// A relative path resolves against the process working directory, not app storage.
		String AbsolutefilePath = f.getAbsolutePath();

		Log.i("Unity","AbsolutefilePath:"+AbsolutefilePath);  

		// Tell the media scanner about the new file so that it is
		// immediately available to the user.
		MediaScannerConnection.scanFile(GetMainActivity(),
				new String[] { AbsolutefilePath }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
			// Runs when the scan finishes and only logs the path, so the caller gets no completion
			// signal.
			public void onScanCompleted(String path, Uri uri) {
				Log.i("Unity","Finished scanning " + path);
			}
		});
	}
}
