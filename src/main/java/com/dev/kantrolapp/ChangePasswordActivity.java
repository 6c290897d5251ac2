/*
 * Reuses ChangeActivity's screen and reply handling. It changes only the field's hint and input
 * type and the request that saving sends.
 */
package com.dev.kantrolapp;

import Helper.Links;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

/** Changes the password, and back to the profile. */
public class ChangePasswordActivity extends ChangeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, because it sets the layout and assigns ed_new, which is null before
		// that.
		super.onCreate(savedInstanceState);
		ed_new.setHint("Nytt passord");
		ed_new.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	public void onsaveclick(View view) {
		Context context = getApplicationContext();
		// Sends the same stored id and key as the name change, with changepwd as the code that
		// comes back to downloaded.
		NetworkTask.send(this, this, NetworkTask.changepwd, Links
				.CHANGE_PASSWORD_URL(MyPrefHelper.getUserID(context),
						MyPrefHelper.getSecurityKey(context), ed_new.getText()
								.toString()));
	}
}
