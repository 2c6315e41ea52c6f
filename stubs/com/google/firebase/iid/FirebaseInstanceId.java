package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id, part of a push service not rebuilt here: this install's
 * token, made once at random.
 */
public class FirebaseInstanceId {
	private static final FirebaseInstanceId instance = new FirebaseInstanceId();
	private final String token = UUID.randomUUID().toString();

	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	/**
	 * Never null here, unlike Firebase before a token is ready.
	 */
	public String getToken() {
		return token;
	}
}
