/*
 * Checks that analytics hits and the client-info message arrive where they should. It reads them
 * back from the lines logged under the tags Tracker and AndroidNDKHelper.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void startSendsHomeViewEventAndScreen() {
		AppStart.start();
		// Starting the game alone is expected to send the Home View event and a HelloCpp screen
		// view.
		assertTrue(Logs.has("Tracker", "{type=event, category=View, action=Home View, label=Home View}"));
		assertTrue(Logs.has("Tracker", "screen=HelloCpp {type=screenview}"));
	}

	@Test
	public void nativeGameEventsAndScenesReachTheTracker() {
		AppStart.start();
		// Calls made through Cocos2dxNativeHelper must come out as the same event and screen lines
		// as direct ones.
		Cocos2dxNativeHelper.sendEventToGA("Game", "Spin", "Slots");
		Cocos2dxNativeHelper.sendSceneToGA("Lobby");
		assertTrue(Logs.has("Tracker", "{type=event, category=Game, action=Spin, label=Slots}"));
		assertTrue(Logs.has("Tracker", "screen=Lobby {type=screenview}"));
	}

	@Test
	public void clientInforCarriesDeviceAndApp() throws Exception {
		HelloCpp game = AppStart.start();
		// The id is set before getClientInfor runs, so the reported deviceid can be compared with
		// a known value.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		game.getClientInfor(new JSONObject());
		// AndroidNDKHelper logs the method name, a space and the JSON, so the line is cut after
		// that prefix and parsed back.
		String line = ShadowLog.getLogsForTag("AndroidNDKHelper").get(0).msg;
		assertTrue(line.startsWith("receiveClientInfor "));
		JSONObject info = new JSONObject(line.substring("receiveClientInfor ".length()));
		assertEquals("a1b2c3", info.getString("deviceid"));
		assertEquals("android", info.getString("os"));
		assertEquals(Build.VERSION.SDK_INT, info.getInt("osversion"));
		assertEquals("1.0", info.getString("version"));
		// The asserts fix the mapping: model carries the manufacturer and modelDevice carries the
		// model name.
		assertEquals(Build.MANUFACTURER, info.getString("model"));
		assertEquals("com.jalnotor.casino", info.getString("bundleID"));
		assertEquals(Build.MODEL, info.getString("modelDevice"));
		assertEquals(Build.VERSION.RELEASE, info.getString("softwareVersion"));
	}
}
