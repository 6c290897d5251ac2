/*
 * Sends either a login or a signup request with the typed name and password; both answer through
 * downloaded. On success, the reply's user becomes the stored user and kontroler is started on top
 * of this screen. On refusal, the server's message is shown as a toast and nothing is started.
 */
package com.dev.kantrolapp;

import Helper.Links;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dev.Varslingstjeneste.R;

import info.UserInfo;

/** The app's start: log in or sign up, then the controls list. */
public class LoginActivity extends Activity implements DownloadListener {
	EditText ed_name, ed_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ed_name = findViewById(R.id.edt_name);
		ed_password = findViewById(R.id.edt_password);
	}

	/**
	 * The text is sent as typed; Links encodes it, so a space or "&" in a password stays inside
	 * its parameter.
	 */
	public void onloginclick(View view) {
		NetworkTask.send(this, this, NetworkTask.logintask, Links.LOGIN_URL(
				ed_name.getText().toString(), ed_password.getText().toString()));
	}

	public void onsignupclick(View view) {
		NetworkTask.send(this, this, NetworkTask.signuptask, Links.SIGNUP_URL(
				ed_name.getText().toString(), ed_password.getText().toString()));
	}

	@Override
	public void downloaded(int code, boolean success, String message,
			UserInfo info) {
		if (success) {
			MyPrefHelper.setUserInfo(getApplicationContext(), info);
			// This screen is not finished, so going back from kontroler returns to the login form.
			startActivity(new Intent(this, kontroler.class));
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}
}
