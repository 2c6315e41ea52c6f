/*
 * Follows the launch from SplashScene to a running HelloCpp and checks what each step leaves
 * behind: the ad network ids in GameApp, the game's GL view, and the Firebase topic subscription
 * and token log.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashHandsAdIdsOnAndHelloCppComesUp() {
		SplashScene splash = Robolectric.buildActivity(SplashScene.class).setup().get();
		// The splash is expected to finish once it has started HelloCpp and stored the ad ids.
		assertTrue(splash.isFinishing());
		assertEquals(HelloCpp.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals("adcolony-app-id", GameApp.gI().getAdcolony_app_id());
		assertEquals("adcolony-zone-id", GameApp.gI().getAdcolony_zone_id());
		assertEquals("vungle-app-id", GameApp.gI().getVungle_app_id());
		assertEquals("chartboost-app-id", GameApp.gI().getChartboost_app_id());
		assertEquals("chartboost-app-signature", GameApp.gI().getChartboost_app_signature());

		HelloCpp game = AppStart.start();
		assertFalse(game.isFinishing());
		// HelloCpp.instance must be the live activity, because PurchaseItemActivity writes the
		// receipt into it.
		assertSame(game, HelloCpp.instance);
		ViewGroup content = game.findViewById(android.R.id.content);
		// The index matters: PhoneCommandsTest expects the WebView at index 1.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
		assertTrue(Logs.has("HelloCpp", "Subscribed to news topic"));
		assertTrue(Logs.has("HelloCpp", "InstanceID Token: " + FirebaseInstanceId.getInstance().getToken()));
	}
}
