/*
 * Base of the app's Robolectric tests. Before each test it starts a local server process, points
 * Links.BASE_URL at it and sends AsyncTask work to a paused executor, so no background work runs
 * until settle is called. Helpers drive the screens as a user would: typing into views, clicking
 * by label and following the activities a screen starts. The helpers call settle wherever an
 * answer is needed.
 */
package com.dev.kantrolapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Helper.Links;

import Thread.ServiceThread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dev.Varslingstjeneste.R;

import info.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Each test gets a new server stand-in on this machine, and starts the app from its launcher. */
abstract class AppTest {
	/**
	 * Paused: background tasks queue here and run only when runAll is called, which makes the
	 * timing of each request explicit.
	 */
	final PausedExecutorService executor = new PausedExecutorService();
	final Context context = RuntimeEnvironment.getApplication();
	Process server;

	@Before
	public void startServer() throws IOException {
		// The server's stderr is inherited, so its errors show in the test output; its stdout is
		// kept for reading the port.
		server = new ProcessBuilder("python3", "stubs/server.py", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The first line the server prints is taken as its port. readLine waits for that line, so
		// requests start only after the server has printed it.
		Links.BASE_URL = "http://localhost:" + new BufferedReader(
				new InputStreamReader(server.getInputStream())).readLine() + "/";
		// Set in every test because the executor field is new for each test instance.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void stopServer() {
		// Ends this test's server process, so the next test starts its own.
		server.destroy();
	}

	/** Runs the background work and the main looper until both are done. */
	void settle() {
		// Loops because each side can feed the other. A finished task posts onPostExecute to the
		// looper, and that handler may execute new tasks. The loop stops once a pass runs no
		// background work.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.runAll() > 0);
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView()
				.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first view whose text contains label; with no match, get(0) throws.
		found.get(0).performClick();
	}

	/** The launcher after its button, "Logg inn" or "Registrer deg", is answered. */
	LoginActivity enter(String name, String password, String button) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.edt_name, name);
		type(login, R.id.edt_password, password);
		click(login, button);
		settle();
		return login;
	}

	/** The screen that from started, once its requests are answered. */
	<T extends Activity> T open(Activity from, Class<T> screen) {
		// Takes the next intent started from the from screen, asserts that it targets screen, and
		// starts that screen with the same intent so its extras arrive.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** A new kontroler, once its list is shown. */
	kontroler home() {
		// Built fresh each time, so its onCreate fetches the list again.
		kontroler home = Robolectric.setupActivity(kontroler.class);
		settle();
		return home;
	}

	/** Keeps the logged-in user, with another security key. */
	void useKey(String key) {
		// Keeps the stored id and name and changes only the key, so the requests that follow carry
		// the new key.
		UserInfo user = new UserInfo();
		user.setUserid(MyPrefHelper.getUserID(context));
		user.setSecuritykey(key);
		user.setName(MyPrefHelper.getUsername(context));
		MyPrefHelper.setUserInfo(context, user);
	}

	/** Reports a control of type 1 on 2026-12-01 as the logged-in user. */
	void report(String state, String kommune, String comment) {
		// Uses ServiceThread code "7" directly instead of the form, with a fixed date, time and
		// type; settle runs the fetch and the status broadcast.
		new ServiceThread(context).execute("7", state, kommune, "2026-12-01",
				"08:15", "1", comment, MyPrefHelper.getUserID(context),
				MyPrefHelper.getSecurityKey(context));
		settle();
	}
}
