/*
 * Covers HelloCpp's calls that leave the game: a local notification delivered through an alarm,
 * links, mail, the AppsFlyer report and the CALL_PHONE check. Each test inspects what Robolectric
 * recorded, not what a device would show.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	@Test
	public void localNotificationShowsWhenItsAlarmFires() throws Exception {
		HelloCpp game = AppStart.start();
		long now = System.currentTimeMillis();
		// 60 is read as seconds and 7 as the notification id, so the alarm is expected at now plus
		// 60000 ms.
		HelloCpp.showLocalNotification("Come back", 60, 7);
		ScheduledAlarm alarm = shadowOf(game.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// now is taken before the call, so the 5000 ms margin absorbs the time the call itself
		// takes.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 5000);

		// Sending the PendingIntent broadcasts to LocalNotificationReceiver. Idling the main
		// looper delivers the broadcast, so the notification exists before it is read.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf(game.getSystemService(NotificationManager.class)).getNotification(7);
		assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
		// The title comes from the app_name string, which is Casino here.
		assertEquals("Casino", shown.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void openBrowserSendsStoreLinksToTheMarket() throws Exception {
		HelloCpp game = AppStart.start();
		game.openBrowser(new JSONObject().put("url", "details?id=com.example"));
		assertEquals("market://details?id=com.example", shadowOf(game).getNextStartedActivity().getDataString());
		game.openBrowser(new JSONObject().put("url", "http://127.0.0.1/news"));
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/news", view.getDataString());
	}

	@Test
	public void mailOpensAChooserOnlyWithARecipient() throws Exception {
		HelloCpp game = AppStart.start();
		// The mail intent is wrapped in a chooser, so the SEND intent and its extras are read out
		// of EXTRA_INTENT.
		game.MailHelper(new JSONObject().put("_to", "a@example.com").put("_sub", "Hi").put("_content", "Text"));
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "a@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", mail.getStringExtra(Intent.EXTRA_TEXT));

		// Without _to, no activity is started at all.
		game.MailHelper(new JSONObject().put("_sub", "Hi").put("_content", "Text"));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void appsFlyerInfoGoesToTheNativeGame() {
		AppStart.start().sendAppsFlyerInfo("Organic", "Organic");
		assertTrue(Logs.has("AndroidNDKHelper", "receiveAppsFlyer {\"mediaSource\":\"Organic\",\"campaign\":\"Organic\"}"));
	}

	@Test
	public void isPermissionGrantedAsksForCallPhone() {
		HelloCpp game = AppStart.start();
		// The first check answers false and also requests the permission with request code 1.
		// Granting it on the application makes the next check true.
		assertFalse(game.isPermissionGranted());
		assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		assertTrue(game.isPermissionGranted());
	}
}
