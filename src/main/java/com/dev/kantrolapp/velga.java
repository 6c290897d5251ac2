/*
 * Shows every state as a multiple-choice row and keeps each check in step with the server.
 * onCreate asks ServiceThread for the states with the user's flags. The receiver fills the list
 * and checks each row whose flag is "true". A tap sends selectstate or unselectstate according to
 * the row's new check and records the row in pos. downloaded then either records the new flag and
 * saves the whole list through MyPrefHelper, or puts the check back.
 */
package com.dev.kantrolapp;

import Helper.Links;

import Thread.ServiceThread;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import info.UserInfo;
import info.velgaInfo;

import java.util.ArrayList;

/**
 * The states to follow, each checked by the user's flag from the server. Checking one sends
 * selectstate and unchecking unselectstate; once the server has it, the choice is saved for
 * kontroler.
 */
public class velga extends Activity implements DownloadListener {
	/**
	 * Replaced as a whole by each broadcast. Its positions match the list rows because the
	 * adapter's names are built from it in the same order.
	 */
	ArrayList<velgaInfo> LIST = new ArrayList<velgaInfo>();
	ListView lv;
	/**
	 * The row tapped last; downloaded applies every answer to this row.
	 */
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lv = new ListView(this);
		// The ListView keeps the checks itself. A tap has already toggled the row when onItemClick
		// runs, so isItemChecked gives the state the user now wants.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		setContentView(lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				pos = position;
				Context context = getApplicationContext();
				String userid = MyPrefHelper.getUserID(context);
				String key = MyPrefHelper.getSecurityKey(context);
				String state = LIST.get(position).getState_id();
				// Checked now means the user has just checked the row, so tapping an unchecked
				// Vestland sends selectstate with Vestland's id.
				if (lv.isItemChecked(position)) {
					NetworkTask.send(velga.this, velga.this,
							NetworkTask.selectstate,
							Links.SELECT_STATE_URL(userid, key, state));
				} else {
					NetworkTask.send(velga.this, velga.this,
							NetworkTask.unselectstate,
							Links.UNSELECT_STATE_URL(userid, key, state));
				}
			}
		});
		// The answer comes back as a broadcast on the main thread, after onPostCreate has
		// registered the receiver during this same launch.
		new ServiceThread(this).execute("3",
				MyPrefHelper.getUserID(getApplicationContext()),
				MyPrefHelper.getSecurityKey(getApplicationContext()));
	}

	BroadcastReceiver velgareciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// ServiceThread puts an ArrayList of velgaInfo under "velgal". A failed fetch arrives
			// as an empty list and leaves the screen empty.
			LIST = (ArrayList<velgaInfo>) intent.getExtras().getSerializable(
					"velgal");
			ArrayList<String> names = new ArrayList<String>();
			for (int i = 0; i < LIST.size(); i++) {
				names.add(LIST.get(i).getName());
			}
			lv.setAdapter(new ArrayAdapter<String>(velga.this,
					android.R.layout.simple_list_item_multiple_choice, names));
			for (int i = 0; i < LIST.size(); i++) {
				// Only the exact string "true" checks a row; the default "false" and any other
				// value leave it unchecked.
				lv.setItemChecked(i, LIST.get(i).getChecked().equals("true"));
			}
		}
	};

	@Override
	public void downloaded(int code, boolean success, String message,
			UserInfo info) {
		if (success) {
			// The new flag follows the request code, not the row: selectstate gives "true" and
			// unselectstate gives "false".
			LIST.get(pos).setChecked(
					Boolean.toString(code == NetworkTask.selectstate));
			// The whole list is saved each time, so the stored choice holds every flag the server
			// has confirmed so far.
			MyPrefHelper.setData(getApplicationContext(), LIST);
		} else {
			// Back to the flag that the server still has.
			lv.setItemChecked(pos, LIST.get(pos).getChecked().equals("true"));
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		IntentFilter filter = new IntentFilter("action_get_velga");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// The exporting flag exists from Android 13 (TIRAMISU); older versions use the
			// two-argument call.
			registerReceiver(velgareciver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(velgareciver, filter);
		}
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onPostCreate, so the receiver does not outlive the
		// screen.
		unregisterReceiver(velgareciver);
		super.onDestroy();
	}
}
