/*
 * Starts a plain intent instead of the Facebook dialog, so a test answers it by calling
 * onActivityResult itself.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

/**
 * Stand-in for the Facebook SDK's game request dialog: show starts the dialog for result, under
 * the SDK's request code offset plus 4. An OK result carries the recipients' ids as an extra;
 * any other result is a cancel.
 */
public class GameRequestDialog {
	public static final String ACTION = "com.facebook.GAME_REQUEST";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_RECIPIENTS = "to";

	private final Activity activity;
	private final int requestCode = FacebookSdk.getCallbackRequestCodeOffset() + 4;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		callbackManager.registerCallback(requestCode, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK && data != null) {
					callback.onSuccess(new Result(data.getStringArrayListExtra(EXTRA_RECIPIENTS)));
				} else {
					callback.onCancel();
				}
			}
		});
	}

	public void show(GameRequestContent content) {
		Intent intent = new Intent(ACTION).putExtra(EXTRA_MESSAGE, content.getMessage());
		activity.startActivityForResult(intent, requestCode);
	}

	public static class Result {
		private final List<String> recipients;

		Result(List<String> recipients) {
			this.recipients = recipients;
		}

		public List<String> getRequestRecipients() {
			return recipients;
		}
	}
}
