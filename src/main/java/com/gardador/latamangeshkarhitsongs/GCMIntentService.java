/*
 * Handles GCM push events: a new registration id goes to ServerUtilities.register, and each
 * message becomes a notification that opens CategoryActivity or a Play Store page. A message with
 * an alert field gets a plain text notification at once. Any other message first has its small and
 * big images downloaded on a background thread into the bitmap fields, then gets a big-picture
 * notification built from the text fields onMessage stored. Both kinds post under id 1, so a new
 * notification replaces the previous one.
 */
package com.gardador.latamangeshkarhitsongs;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.gardador.latamangeshkarhitsongs.pushnotification.ServerUtilities;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GCMIntentService extends GCMBaseIntentService {

	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	/**
	 * Set by onMessage from the message extras and read later by ShowNotification, carrying a
	 * message's text across the background download.
	 */
	private String title = null, alertMessage = null, small_image = null,
			big_image = null, short_desc = null, redirectionLink = null;
	/**
	 * Filled by ShowNotification.doInBackground; either stays null if its download fails.
	 */
	Bitmap bigImage = null, smallImage = null;

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		alertMessage = intent.getExtras().getString("alert");
		title = intent.getExtras().getString("title");
		short_desc = intent.getExtras().getString("short_desc");
		big_image = intent.getExtras().getString("big_image");
		small_image = intent.getExtras().getString("small_image");
		redirectionLink = intent.getExtras().getString("image_redirect");
		// When an alert is present, the title, images and link are ignored, and the notification
		// uses the app name as its title.
		if (alertMessage != null) {
			SmallIconNotification(context, alertMessage);
		} else {

			// The arguments passed here are not read; the task uses the small_image and big_image
			// fields.
			new ShowNotification(context).execute(small_image, big_image);
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	private void SmallIconNotification(Context context, String message) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Uri notificationSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);

		mBuilder.setSound(notificationSound);
		mBuilder.setAutoCancel(true);

		title = context.getString(R.string.app_name);

		mBuilder.setContentTitle(title);
		mBuilder.setContentText(message);
		mBuilder.setSmallIcon(R.drawable.ic_notification);

		Intent notificationIntent = new Intent(context, CategoryActivity.class);
		// CLEAR_TOP closes any activities above an existing CategoryActivity, so a tap brings it
		// to the front.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(1, mBuilder.build());
	}

	private void fullImageNotification(Context context, String title,
			String small_image, String big_image, String short_desc,
			String redirectionLink) {

		NotificationCompat.BigPictureStyle customNotifictaion = new NotificationCompat.BigPictureStyle();

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);

		mBuilder.setSound(defaultSoundUri);
		mBuilder.setAutoCancel(true);

		// Without a title, the app name fills both the collapsed and expanded titles; with one,
		// the expanded view shows short_desc instead.
		if (title == null) {
			title = context.getString(R.string.app_name);


			customNotifictaion.setBigContentTitle(title);

		} else {
			customNotifictaion.setBigContentTitle(short_desc);
		}

		mBuilder.setContentTitle(title);
		// A missing or empty short_desc falls back to the title for both the collapsed text and
		// the expanded summary.
		if (short_desc != null && !short_desc.isEmpty()) {
			mBuilder.setContentText(short_desc);
		
			customNotifictaion.setSummaryText(short_desc);

		} else {
			mBuilder.setContentText(title);
			customNotifictaion.setSummaryText(title);
		}

		// With a small image url, the downloaded bitmap becomes the large icon and ic_trans the
		// small icon; that bitmap may be null if its download failed.
		if (small_image != null && !small_image.isEmpty()) {
			mBuilder.setLargeIcon(smallImage);
			mBuilder.setSmallIcon(R.drawable.ic_trans);

		} else {
			mBuilder.setSmallIcon(R.drawable.ic_notification);
		}

		// Only a big image gives the notification the expanded picture style; otherwise it stays a
		// plain text notification.
		if (big_image != null && !big_image.isEmpty()) {
			customNotifictaion.bigPicture(bigImage);
			mBuilder.setStyle(customNotifictaion);

		} 

		PendingIntent contentIntent;
		if (redirectionLink != null && !redirectionLink.isEmpty()) {
			Uri uri = Uri.parse("market://details?id=" + redirectionLink);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

			contentIntent = PendingIntent.getActivity(context, 0, goToMarket,
					PendingIntent.FLAG_ONE_SHOT);

		} else {
			Intent notificationIntent = new Intent(context,
					CategoryActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		}

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(1, mBuilder.build());

	}

	/**
	 * Returns null when the URL is malformed or the request fails, since MalformedURLException is
	 * an IOException; BitmapFactory also returns null for data it cannot decode.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);

		} catch (IOException e) {
		}
		return myBitmap;
	}

	private class ShowNotification extends AsyncTask<String, Void, Bitmap> {
		Context mContext;

		public ShowNotification(Context context) {
			this.mContext = context;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			smallImage = getBitmapFromURL("http://" + small_image);
			bigImage =  getBitmapFromURL("http://" + big_image);
			// The bitmaps go into the fields rather than the return value, which is always null.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the main thread after both downloads; any exception while building the
			// notification is only printed.
			try {
				fullImageNotification(mContext, title, small_image, big_image,
						short_desc, redirectionLink);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
