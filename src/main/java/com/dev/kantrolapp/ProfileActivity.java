/*
 * Profile screen that shows the logged-in username and opens the screens for changing the username
 * or password.
 */
package com.dev.kantrolapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dev.Varslingstjeneste.R;

public class ProfileActivity extends Activity {
TextView text_username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		text_username=findViewById(R.id.text_username);
	
	}
@Override
public void onResume() {
	super.onResume();
	// Read in onResume rather than onCreate so a name changed on ChangeActivity shows when the
	// user comes back.
	text_username.setText("Du er logget inn som: :"+MyPrefHelper.getUsername(getApplicationContext()));
}
public void changeusername(View view) {
	Intent intent = new Intent(ProfileActivity.this, ChangeActivity.class);
	startActivity(intent);
}
public void changepassword(View view) {
	Intent intent = new Intent(ProfileActivity.this, ChangePasswordActivity.class);
	startActivity(intent);
}
}
