package com.gardador.latamangeshkarhitsongs.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gardador.latamangeshkarhitsongs.Global;
import com.gardador.latamangeshkarhitsongs.R;
import com.gardador.latamangeshkarhitsongs.utillities.XMLParser;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers the device's GCM id with the admin service.
 */
public final class ServerUtilities {
	private static final String TAG = "ServerUtilities";
	static final String DISPLAY_MESSAGE_ACTION = "com.gardador.latamangeshkarhitsongs.pushnotification.DISPLAY_MESSAGE";

	/**
	 * Runs on a background thread; on success the device is marked registered on the server and
	 * CategoryActivity is told through DISPLAY_MESSAGE_ACTION.
	 */
	public static void register(Context context, String regId) {
		String serverUrl = context.getString(R.string.AdminPanelLink) + Global.NotificationService;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("RegId", regId));
		params.add(new BasicNameValuePair("PackageName", context.getPackageName()));
		try {
			new XMLParser().getXmlFromUrl(serverUrl, params);
			GCMRegistrar.setRegisteredOnServer(context, true);
			context.sendBroadcast(new Intent(DISPLAY_MESSAGE_ACTION));
		} catch (IOException e) {
			Log.e(TAG, "Failed to register on server: " + e);
		}
	}
}
