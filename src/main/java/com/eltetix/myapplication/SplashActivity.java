/*
 * Startup screen that sets the shared server URLs and ad-network settings on Utils, then hands off
 * to MainActivity. onCreate passes its layout, root view id and a config name to InitContent. Init
 * and OpenMainActivity are the overrides the base class calls into.
 */
package com.eltetix.myapplication;

import android.content.Intent;
import android.os.Bundle;

import com.eltetix.lib.Utils;
import com.eltetix.model.AdsObject;
import com.eltetix.view.AbsSplashActivity;

public class SplashActivity extends
				AbsSplashActivity
{
	@Override
	public void Init()
	{
		// MainActivity and MyObject build every data, page, icon and zip URL from this base.
		Utils.URL = "https://sv.mapshub.example/data/minecraft_maps/";
		Utils.URL_CAMPAIGN = "https://sv.mapshub.example/config/campaign/";

		// Each network is described by an index, two identifiers, two integers and a label.
		Utils.Facebook 		= new AdsObject (0,
		                                     "YOUR_FACEBOOK_PLACEMENT_ID_1",
		                                     "YOUR_FACEBOOK_PLACEMENT_ID_2",
		                                     0, 0, "Facebook");
		Utils.Admob 		= new AdsObject (1,
		                                     "YOUR_ADMOB_AD_UNIT_ID_1",
		                                     "YOUR_ADMOB_AD_UNIT_ID_2",
		                                     1, 1, "Admob");
		Utils.Appnext = new AdsObject (2,
		                               "",
		                               "YOUR_APPNEXT_PLACEMENT_ID",
		                               -1, -1, "Appnext");
		Utils.Startapp = new AdsObject (3,
		                                "YOUR_STARTAPP_APP_ID",
		                                "YOUR_STARTAPP_APP_ID",
		                                -1, -2, "Startapp");
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		InitContent (R.layout.activity_splash, R.id.layoutSplash, "minigame_map_config");
	}

	@Override
	public void OpenMainActivity()
	{
		Intent i = new Intent (this, MainActivity.class);
		startActivity (i);
		// finish removes the splash from the task, so pressing back in MainActivity does not
		// return here.
		finish();
	}


}
