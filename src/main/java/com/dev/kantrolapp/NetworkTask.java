/*
 * Runs one HTTP request per instance off the main thread and turns the JSON reply into a callback.
 * A caller sets the context, task code and listener, then executes with a URL. doInBackground
 * fetches the body as a string. onPostExecute, back on the main thread, parses it and dispatches
 * on the task code to a handler that reads the "status" field. For the login, signup, change and
 * select tasks each outcome ends in one listener.downloaded call, while device registration
 * records the outcome with GCMRegistrar and needs no listener.
 */
package com.dev.kantrolapp;

import android.content.Context;
import android.os.AsyncTask;

import info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkTask extends AsyncTask<String, String, String> {

	/**
	 * Task codes passed back to the listener so one DownloadListener can tell several requests
	 * apart; onPostExecute dispatches on them.
	 */
	public static final int addDeviceToken = 1000;
	public static final int signuptask = 1001;
	public static final int logintask = 1002;
	public static final int changeusername = 1003;
	public static final int changepwd = 1004;
	public static final int selectstate = 1005;
	public static final int unselectstate = 1006;

	boolean service = false;
	int task;
	DownloadListener listener;
	Context context;

	public NetworkTask() {
		super();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getTask() {
		return task;
	}

	public void setTask(int task) {
		this.task = task;
	}

	public DownloadListener getListener() {
		return listener;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	/** Runs the request at url in the background and reports it to the listener. */
	public static void send(Context context, DownloadListener listener, int task,
			String url) {
		NetworkTask ntask = new NetworkTask();
		ntask.setContext(context);
		ntask.setTask(task);
		ntask.setListener(listener);
		ntask.execute(url);
	}

	@Override
	protected String doInBackground(String... params) {
		// Only the first parameter is used as the URL, and the returned string goes unchanged to
		// onPostExecute.
		return NetworkFunctions.fetchJsonString(params[0]);

	}

	@Override
	protected void onPostExecute(String result) {
		// Stays null if the body is not a JSON object, which routes to the failure branch below
		// with the raw body in the message.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
		} catch (JSONException e) {

		}
		if (jsonObject != null) {
			// A task code outside the seven constants matches no branch, so no callback is made.
			if (task == addDeviceToken) {
				handledeviceregistration(jsonObject);
			}

			else if (task == signuptask) {
				handlesignup(jsonObject);
			} else if (task == logintask) {
				handlelogin(jsonObject);
			} else if (task == changeusername) {
				// Username and password changes share the signup handler, so their replies must
				// carry the same userinfo block on success.
				handlesignup(jsonObject);
			} else if (task == changepwd) {
				handlesignup(jsonObject);
			}

			else if (task == selectstate) {
				handleselectunselect(jsonObject);
			}

			else if (task == unselectstate) {
				handleselectunselect(jsonObject);
			}

		}

		else {
			setfailure("Unexpected Response " + result, 0);
		}
	}

	private void handleselectunselect(JSONObject jsonObject) {
		try {
			// Only status and, on error, msg are read; no UserInfo is built, so the last callback
			// argument is null in every case.
			String status = jsonObject.getString("status");
			if (status.equals("success")) {
				listener.downloaded(task, true, "Successful", null);
			}

			else if (status.equals("error")) {
				listener.downloaded(task, false, jsonObject.getString("msg"),
						null);
			}

			else

				listener.downloaded(task, false, "Unknown Error", null);

		} catch (JSONException e) {
			listener.downloaded(task, false, "json parsing error", null);
		}
	}

	private void handledeviceregistration(JSONObject jsonObject) {
		try {
			String status = jsonObject.getString("status");
			if (status.equals("success")) {

				// This branch only updates GCMRegistrar's flag and never touches the listener. A
				// JSON error leaves the flag as it was.
				GCMRegistrar.setRegisteredOnServer(context, true);
			}

			else

			{
				GCMRegistrar.setRegisteredOnServer(context, false);
			}

		} catch (JSONException e) {

		}
	}

	private void handlelogin(JSONObject jsonObject) {
		try {
			String status = jsonObject.getString("status");
			if (status.equals("success")) {

				// A success reply must hold a userinfo object with userid, securitykey and name.
				// Any missing key throws and is reported as a parsing error instead.
				UserInfo uinfo = new UserInfo();
				JSONObject jObject = jsonObject.getJSONObject("userinfo");
				uinfo.setUserid(jObject.getString("userid"));
				uinfo.setSecuritykey(jObject.getString("securitykey"));
				uinfo.setName(jObject.getString("name"));
				listener.downloaded(logintask, true, "Successful", uinfo);
			}

			else if (status.equals("error")) {
				String msg = jsonObject.getString("msg");
				listener.downloaded(logintask, false, msg, null);
			}

			else

				listener.downloaded(logintask, false, "Unknown Error", null);

		} catch (JSONException e) {
			listener.downloaded(logintask, false, "json parsing error", null);
		}
	}

	private void handlesignup(JSONObject jsonObject) {
		try {
			String status = jsonObject.getString("status");
			if (status.equals("success")) {

				UserInfo uinfo = new UserInfo();
				JSONObject jObject = jsonObject.getJSONObject("userinfo");
				uinfo.setUserid(jObject.getString("userid"));
				uinfo.setSecuritykey(jObject.getString("securitykey"));
				uinfo.setName(jObject.getString("name"));
				listener.downloaded(task, true, "Successful", uinfo);
			}

			else if (status.equals("error")) {
				String msg = jsonObject.getString("msg");
				listener.downloaded(task, false, msg, null);
			}

			else

				listener.downloaded(task, false, "Unknown Error", null);

		} catch (JSONException e) {
			listener.downloaded(task, false, "json parsing error", null);
		}
	}

	private void setfailure(int request_code) {
		setfailure("Unknown Error Occured", request_code);
	}

	private void setfailure(String message, int request_code) {
		// The null check lets a task run without a listener, as device registration does.
		if (listener != null) {
			listener.downloaded(request_code, false, message, null);
		}
	}

}
