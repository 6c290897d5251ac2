/*
 * Keeps the push registration in a private "gcm" preferences file: the id from
 * GoogleCloudMessaging under "regid" and a server flag under "onserver". registerBackground and
 * unregister make their network calls in AsyncTasks and use only the application context, so no
 * Activity is held while they run. Only callers set the server flag, and unregister leaves it as
 * it was.
 */
package com.dev.kantrolapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * The phone's push registration: the id that the push service gave and whether the app's server
 * has it, kept in SharedPreferences.
 */
public class GCMRegistrar {
	/** The name that the push service knows the app by. */
	static final String SENDER_ID = "varslingstjeneste";

	/**
	 * Every call opens the same file, so reads see writes made through any context of the app.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	/** "" before registration. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regid", "");
	}

	/** Gets an id from the push service off the main thread and stores it. */
	public static void registerBackground(Context context) {
		final Context app = context.getApplicationContext();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return GoogleCloudMessaging.getInstance(app).register(SENDER_ID);
				} catch (IOException e) {
					// A failed registration stores "", the same value that getRegistrationId gives
					// before any registration.
					return "";
				}
			}

			@Override
			protected void onPostExecute(String regId) {
				// Runs on the main thread once doInBackground returns. apply updates the in-memory
				// values at once and writes the file later.
				prefs(app).edit().putString("regid", regId).apply();
			}
		}.execute();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onserver", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onserver", flag).apply();
	}

	/** Tells the push service, off the main thread, and forgets the id. */
	public static void unregister(Context context) {
		final Context app = context.getApplicationContext();
		// The id is removed before the service call, so it is gone even if unregister then fails.
		prefs(app).edit().remove("regid").apply();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					GoogleCloudMessaging.getInstance(app).unregister();
				} catch (IOException e) {
				}
				return null;
			}
		}.execute();
	}
}
