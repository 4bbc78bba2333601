/*
 * Returns the pixel height of an AdMob smart banner for the current Unity activity, as a float.
 */
package com.ads.admobsize;

import android.app.Activity;

import com.google.ads.AdSize;
import com.unity3d.player.UnityPlayer;

public class GetBannerSize {

	public GetBannerSize() {
	}

	public float GetSamrtBannerHeight() {

		Activity activity = UnityPlayer.currentActivity;
		
		return AdSize.SMART_BANNER.getHeightInPixels(activity);
	}

}
