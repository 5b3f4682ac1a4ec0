/*
 * Posts one auto-cancelling notification; tapping it starts the given activity in a new task.
 */
package brivonix.com.cn.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** The first-run notification that opens the app's start screen when tapped. */
public class NotificationHelper {

	private static final String CHANNEL = "brivonix";

	public static void showNotification(Context context, Class<?> target, String title, int icon) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a channel is required; the title also serves as the channel name.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(context, target);
		// NEW_TASK lets the activity start from the notification, outside any caller's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setSmallIcon(icon).setContentTitle(title).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		// The fixed id 1 means each call replaces the previous notification.
		manager.notify(1, builder.getNotification());
	}
}
