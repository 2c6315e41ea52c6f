/*
 * Runs when the alarm for a local notification fires and turns the intent's extras into a
 * notification that reopens the game through SplashScene.
 */
package org.cocos2dx.hellocpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotor.casino.R;

/**
 * Posts the notification that HelloCpp.showLocalNotification set an alarm for: the "message"
 * extra under the "notification_id" extra. Tapping it opens the game.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing id falls back to 0, so notifications sent without one share id 0 and each
		// replaces the one before.
		int id = intent.getIntExtra("notification_id", 0);
		// Using the id as the request code gives each notification id its own PendingIntent
		// instead of one shared by all.
		PendingIntent openGame = PendingIntent.getActivity(context, id,
				new Intent(context, SplashScene.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon_xct)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(openGame)
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
