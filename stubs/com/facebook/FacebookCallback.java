/*
 * Success, cancel or error.
 */
package com.facebook;

/**
 * Stand-in for the Facebook SDK: what a dialog reports back.
 */
public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
