package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for Firebase Cloud Messaging, a push service not rebuilt here: it keeps the topics
 * this install is subscribed to.
 */
public class FirebaseMessaging {
	private static final FirebaseMessaging instance = new FirebaseMessaging();
	public final Set<String> topics = new CopyOnWriteArraySet<String>();

	public static FirebaseMessaging getInstance() {
		return instance;
	}

	/**
	 * Local and immediate here; Firebase subscribes through its server.
	 */
	public void subscribeToTopic(String topic) {
		topics.add(topic);
	}
}
