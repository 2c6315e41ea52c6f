/*
 * Checks that a Facebook game request is started for result. Only an OK result that carries
 * recipients may send them to the native side.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class FacebookInviteTest {

	@Test
	public void inviteSendsTheRecipientsOnlyWhenItSucceeds() throws Exception {
		HelloCpp game = AppStart.start();
		game.inviteFriendFb(new JSONObject());
		IntentForResult dialog = shadowOf(game).getNextStartedActivityForResult();
		// GameRequestDialog uses the SDK offset plus 4, so 1010 means the game initialised the SDK
		// with offset 1006.
		assertEquals(1010, dialog.requestCode);
		assertEquals("Come play this level with me", dialog.intent.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));

		// A canceled result passes through CallbackManager to onCancel, which must send nothing.
		game.onActivityResult(dialog.requestCode, Activity.RESULT_CANCELED, null);
		assertFalse(Logs.has("AndroidNDKHelper", "receiveInviteFacebook"));

		Intent data = new Intent().putStringArrayListExtra(GameRequestDialog.EXTRA_RECIPIENTS, new ArrayList<String>(Arrays.asList("1001", "1002")));
		// An OK result with a recipient list becomes a Result, and its ids are sent as the "to"
		// array.
		game.onActivityResult(dialog.requestCode, Activity.RESULT_OK, data);
		assertTrue(Logs.has("AndroidNDKHelper", "receiveInviteFacebook {\"to\":[\"1001\",\"1002\"]}"));
	}
}
