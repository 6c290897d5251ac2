/*
 * Sends the new user name, with the stored user id and key, as a NetworkTask and handles the
 * answer in downloaded. On success, the returned UserInfo replaces the stored one and the screen
 * closes. On failure, the server's message is shown and the screen stays open for another try.
 * ChangePasswordActivity reuses the layout, the field and this callback.
 */
package com.dev.kantrolapp;

import Helper.Links;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dev.Varslingstjeneste.R;

import info.UserInfo;

/** Changes the user name, and back to the profile. */
public class ChangeActivity extends Activity implements DownloadListener {
	/**
	 * Package-visible so that the subclass can change its hint and input type in onCreate.
	 */
	EditText ed_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change);
		ed_new = findViewById(R.id.edt_new);
	}

	/**
	 * The id and key are read at click time, so a key stored after onCreate is the one sent.
	 */
	public void onsaveclick(View view) {
		Context context = getApplicationContext();
		NetworkTask.send(this, this, NetworkTask.changeusername, Links
				.CHANGE_USERNAME_URL(MyPrefHelper.getUserID(context),
						MyPrefHelper.getSecurityKey(context), ed_new.getText()
								.toString()));
	}

	@Override
	public void downloaded(int code, boolean success, String message,
			UserInfo info) {
		if (success) {
			// Stores the whole UserInfo from the reply, so the id, key and name all follow the
			// server's answer.
			MyPrefHelper.setUserInfo(getApplicationContext(), info);
			finish();
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}
}
