/*
 * Drives the commands that arrive through Cocos2dxNativeHelper.receiveCMD, plus HelloCpp's web
 * login. It checks the intents, permission requests, vibration and toast these produce.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneCommandsTest {

	@Test
	public void webLoginSendsTokenAndCodeAndFinishes() throws Exception {
		HelloCpp game = AppStart.start();
		// The WebView is the content view's second child and stays GONE until openWebview shows
		// it.
		WebView web = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(View.GONE, web.getVisibility());
		game.openWebview(new JSONObject().put("url", "http://127.0.0.1/login"));
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://127.0.0.1/login", shadowOf(web).getLastLoadedUrl());

		// When a page finishes loading, a javascript: call is injected that hands the page's data
		// to the javascriptAccessor interface.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/login");
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.javascriptAccessor.getYerData("));
		HelloCpp.JavascriptAccessor page = (HelloCpp.JavascriptAccessor) shadowOf(web).getJavascriptInterface("javascriptAccessor");
		// Text that is not the expected JSON is ignored: nothing is sent and the game keeps
		// running.
		page.getYerData("Welcome back");
		assertFalse(Logs.has("AndroidNDKHelper", "receiveWebLogin"));
		assertFalse(game.isFinishing());
		// JSON holding a token and a code is forwarded as receiveWebLogin and finishes the game
		// activity.
		page.getYerData("{\"token\":\"t1\",\"code\":\"c1\"}");
		assertTrue(Logs.has("AndroidNDKHelper", "receiveWebLogin {\"token\":\"t1\",\"code\":\"c1\"}"));
		assertTrue(game.isFinishing());

		game.closedWebView(new JSONObject());
		assertEquals(View.GONE, web.getVisibility());
	}

	@Test
	public void vibrateRunsForTheGivenMilliseconds() {
		Vibrator vibrator = (Vibrator) AppStart.start().getSystemService(Context.VIBRATOR_SERVICE);
		// The duration is parsed from the first argument. A non-number throws
		// NumberFormatException out of receiveCMD, and the vibrator never starts.
		assertThrows(NumberFormatException.class,
				() -> Cocos2dxNativeHelper.receiveCMD(Cocos2dxNativeHelper.VIBRATE, "abc", ""));
		assertFalse(shadowOf(vibrator).isVibrating());
		Cocos2dxNativeHelper.receiveCMD(Cocos2dxNativeHelper.VIBRATE, "250", "");
		// 250 is taken as milliseconds.
		assertEquals(250, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void smsOpensTheMessageToTheNumber() {
		HelloCpp game = AppStart.start();
		// The number becomes an smsto: URI and the text goes into the sms_body extra.
		Cocos2dxNativeHelper.receiveCMD(Cocos2dxNativeHelper.SMS, "0901234567", "hi");
		Intent sms = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:0901234567", sms.getDataString());
		assertEquals("hi", sms.getStringExtra("sms_body"));
	}

	@Test
	public void callWaitsForCallPhonePermission() {
		HelloCpp game = AppStart.start();
		Cocos2dxNativeHelper.receiveCMD(Cocos2dxNativeHelper.CALL, "0901234567", "");
		// Robolectric records requestPermissions as a started ACTION_REQUEST_PERMISSIONS intent,
		// so that intent comes out first, before the request itself is read.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(game).getNextStartedActivity().getAction());
		PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		assertEquals(11, request.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.CALL_PHONE }, request.requestedPermissions);
		// The call is placed only once the grant arrives for request code 11.
		game.onRequestPermissionsResult(11, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		Intent call = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0901234567", call.getDataString());

		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		Cocos2dxNativeHelper.receiveCMD(Cocos2dxNativeHelper.CALL, "0901234567", "");
		// With CALL_PHONE already granted, the call starts at once. filterEquals compares action
		// and data, not extras.
		assertTrue(call.filterEquals(shadowOf(game).getNextStartedActivity()));
	}

	@Test
	public void noVideoShowsItsToast() {
		AppStart.start();
		Cocos2dxNativeHelper.receiveCMD(Cocos2dxNativeHelper.VIDEO, "", "No video now");
		// The toast is posted to the main looper, so it exists only after idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No video now", ShadowToast.getTextOfLatestToast());
	}
}
