/*
 * Reads the banner and interstitial ad unit IDs from the app's "admobids" XML resource and returns
 * them as one newline-separated string for the caller to split. A failure gives "Error" plus the
 * exception message in the same two-line form.
 */
package com.obnerix.aisplugin;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class AISAdMobManagement {




	public static Activity GetMainActivity() {

		return StaticProcedures.GetMainActivity();
	}
	public static String GetAdmobIDs()
	{
		XmlResourceParser xmlPullParser = null;
		try
		{
			// getIdentifier returns 0 when no such resource exists, so getXml then throws and the
			// catch answers.
			int ResId = GetMainActivity().getResources().getIdentifier("admobids", "xml", GetMainActivity().getPackageName());

			xmlPullParser = GetMainActivity().getResources().getXml(ResId);

			String BannerID = "None";
			String InterstitialID = "None";
			
			int event=xmlPullParser.getEventType();

			while(event!=XmlPullParser.END_DOCUMENT)
			{
				if(event==XmlPullParser.START_TAG)
				{
					if(xmlPullParser.getName().equals("BannerID"))
					{
						// Steps from the start tag onto its text node, so the element's text is
						// read rather than its name.
						xmlPullParser.next();
						BannerID = xmlPullParser.getText();
					}
					else
					if(xmlPullParser.getName().equals("InterstitialID"))
					{
						xmlPullParser.next();
						InterstitialID = xmlPullParser.getText();
					}
				}

				event = xmlPullParser.next();

			}

			// An ID stays "None" when its tag is absent, e.g. only BannerID present gives
			// "ID\nNone".
			return BannerID + "\n" + InterstitialID;

		}
		catch (Exception e)
		{
			return "Error\n" + e.getMessage();
		}
		finally
		{
			if(xmlPullParser != null)
				xmlPullParser.close();
		}


	}
}
