// Stand-in for the push service's client, which can't be had here; built with the app for runs
// here. Each registration hands out a new id, and unregister forgets it. Nothing is pushed.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static final GoogleCloudMessaging instance = new GoogleCloudMessaging();
	private String regId;

	public static GoogleCloudMessaging getInstance(Context context) {
		return instance;
	}

	public synchronized String register(String... senderIds) throws IOException {
		// The id is made up locally here, whereas the real client gets it from Google's servers.
		regId = senderIds[0] + ":" + UUID.randomUUID();
		return regId;
	}

	public synchronized void unregister() throws IOException {
		regId = null;
	}
}
