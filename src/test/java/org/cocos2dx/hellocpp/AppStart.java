/*
 * Brings the app up through its launch path, splash first, so every test starts from the same
 * running HelloCpp.
 */
package org.cocos2dx.hellocpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a device does, under Robolectric, and prints its log:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Launches SplashScene, follows the activity it starts and returns that HelloCpp, set up. */
	public static HelloCpp start() {
		Context context = RuntimeEnvironment.getApplication();
		// A device holds the installed app's signing certificate; Robolectric installs it without one.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
				new Signature[] { new Signature("308201a030820109a003020102") };
		// setup() takes the splash through create, start and resume, and HelloCpp is started
		// during that sequence.
		SplashScene splash = Robolectric.buildActivity(SplashScene.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Clearing the splash's launch keeps it out of the started-activity lists that tests
		// inspect afterwards.
		shadowOf(splash).clearNextStartedActivities();
		// The game is built from the splash's own intent, so it receives the same extras as it
		// would on a device.
		return Robolectric.buildActivity(HelloCpp.class, next).setup().get();
	}

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		start();
	}
}
