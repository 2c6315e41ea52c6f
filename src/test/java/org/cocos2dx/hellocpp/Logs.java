/*
 * Looks up lines by substring within one tag; await polls for lines that background threads write.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLog;

/** Reads what the app logged, which is where the stand-ins show what reached them. */
final class Logs {

	static boolean has(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Waits up to five seconds for a line from another thread. */
	static void await(String tag, String text) throws InterruptedException {
		// 100 polls of 50 ms make 5000 ms. The check after the loop still passes a line that
		// arrives during the last sleep.
		for (int i = 0; i < 100 && !has(tag, text); i++) {
			Thread.sleep(50);
		}
		if (!has(tag, text)) {
			fail("not logged under " + tag + ": " + text);
		}
	}
}
