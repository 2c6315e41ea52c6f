/*
 * Splash activity that shows the splash layout and copies ad network IDs from string resources
 * into the GameApp singleton. It then starts HelloCpp and finishes itself, so back navigation does
 * not return here.
 */
package org.cocos2dx.hellocpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnotor.casino.R;

public class SplashScene extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		GameApp.gI().setAdcolony_app_id(getString("adcolony_app_id"));
		GameApp.gI().setAdcolony_zone_id(getString("adcolony_zone_id"));
	    GameApp.gI().setVungle_app_id(getString("vungle_app_id"));
		GameApp.gI().setChartboost_app_id(getString("chartboost_app_id"));
		GameApp.gI().setChartboost_app_signature(getString("chartboost_app_signature"));
		
		changeScene();
	}

	void changeScene() {
		Intent k = new Intent(SplashScene.this, HelloCpp.class);
		startActivity(k);
		finish();
	}
	String getString(String key) {
		// Looks up a string resource by name at run time; an unknown name gives identifier 0, and
		// getString then throws Resources.NotFoundException.
		return getResources().getString(getResources().getIdentifier(key,"string",getPackageName()));
	}
}
