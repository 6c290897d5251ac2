/*
 * Form for reporting a control: the user picks a county, a municipality and a control type from
 * three spinners and writes a comment. onCreate starts two ServiceThread requests, one for
 * counties and one for types, each behind its own progress dialog. Each result arrives as a
 * broadcast whose receiver fills a name list, sets the spinner adapter and dismisses the matching
 * dialog. Choosing a county requests its municipalities the same way. Pressing send posts the
 * selected ids with the current date and time, and the outcome comes back on the status receiver.
 */
package com.dev.kantrolapp;

import Thread.ServiceThread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dev.Varslingstjeneste.R;

import info.velgaInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class pencil extends Activity {
	String id;
	/**
	 * Each velgaInfo list keeps the full records while the matching string list holds only names
	 * for a spinner. Both are filled in the same order, so a spinner position indexes the record
	 * list directly.
	 */
	ArrayList<velgaInfo> LIST = new ArrayList<velgaInfo>();
	ProgressDialog progressDialog1, progressDialog2, progresstype;
	ArrayList<velgaInfo> KOMMUNELIST = new ArrayList<velgaInfo>();
	ArrayList<String> fylkelist = new ArrayList<String>();
	ArrayList<velgaInfo> TYPELIST = new ArrayList<velgaInfo>();
	ArrayList<String> typelist = new ArrayList<String>();

	ArrayList<String> kommunelist = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pencil);
		init();
		callfylke();
		progresstype = ProgressDialog.show(pencil.this, "", "Loading...");
		new ServiceThread(pencil.this).execute("6");
	}

	private void callkommune(String id) {
		progressDialog2 = ProgressDialog.show(pencil.this, "", "Loading...");
		// Task "5" carries the county's id; each selection starts a new request and a new progress
		// dialog.
		new ServiceThread(pencil.this).execute("5", id);
	}

	private void callfylke() {
		progressDialog1 = ProgressDialog.show(pencil.this, "", "Loading...");
		new ServiceThread(pencil.this).execute(
				"3",
				MyPrefHelper.getUserID(getApplicationContext()),
				MyPrefHelper.getSecurityKey(getApplicationContext()));
	}

	BroadcastReceiver fylkereciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			LIST = (ArrayList<velgaInfo>) intent
					.getExtras().getSerializable("velgal");

			for (int i = 0; i < LIST.size(); i++) {
				fylkelist.add(LIST.get(i).getName());
			}

			initview();

		}

	};
	BroadcastReceiver kommunereciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			KOMMUNELIST = (ArrayList<velgaInfo>) intent
					.getExtras().getSerializable("komune");
			// Cleared before refilling because a county change replaces the whole municipality
			// list; without it, spinner positions would not match KOMMUNELIST.
			kommunelist.clear();
			for (int i = 0; i < KOMMUNELIST.size(); i++) {
				kommunelist.add(KOMMUNELIST.get(i).getName());
			}

			initkommuneview();

		}

	};

	@Override
	protected void onDestroy() {
		// All four receivers from onPostCreate are removed here. A new receiver has to be added in
		// both places.
		this.unregisterReceiver(kommunereciver);
		this.unregisterReceiver(fylkereciver);
		this.unregisterReceiver(statusreciver);
		this.unregisterReceiver(typereciver);
		super.onDestroy();

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		IntentFilter filter = new IntentFilter("action_get_velga");
		registerAppReceiver(fylkereciver, filter);
		IntentFilter filter_komm = new IntentFilter("action_get_kommune");
		registerAppReceiver(kommunereciver, filter_komm);
		IntentFilter filter_type = new IntentFilter("action_get_type");
		registerAppReceiver(typereciver, filter_type);
		IntentFilter filter_status = new IntentFilter("action_get_status");
		registerAppReceiver(statusreciver, filter_status);
		super.onPostCreate(savedInstanceState);
	};

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
	}

	private void inittypeview() {
		progresstype.dismiss();
		ed_tcntrol.setAdapter(new ArrayAdapter<String>(pencil.this,
				R.layout.spinnertext, typelist));
	}

	private void initkommuneview() {
		// progressDialog2 is created in callkommune, so this assumes a kommune request was made
		// first.
		progressDialog2.dismiss();
		ed_kom.setAdapter(new ArrayAdapter<String>(pencil.this,
				R.layout.spinnertext, kommunelist));
	}

	private void initview() {
		progressDialog1.dismiss();
		ed_fylke.setAdapter(new ArrayAdapter<String>(pencil.this, R.layout.spinnertext,
				fylkelist));
	}

	Spinner ed_fylke, ed_kom, ed_tcntrol;

	EditText ed_comment;

	public void onsendclick(View v) {
		// An empty comment only shows a toast, and nothing is sent.
		if (ed_comment.getText().length() == 0) {
			Toast.makeText(pencil.this, "Enter Komment..", Toast.LENGTH_SHORT)
					.show();
		} else {

			// The date is sent as yyyy-MM-dd, the form details splits and reverses, and the time
			// as 24-hour HH:mm.
			CharSequence s = DateFormat.format("yyyy-MM-dd", new Date()
					.getTime());
			String time = new SimpleDateFormat("HH:mm").format(new Date());

			// Task "7" takes, in order: county id, municipality id, date, time, type id, comment,
			// user id and security key. Each id is read by spinner position; for example, the
			// third county in the spinner gives LIST.get(2).getState_id(). All three lists must
			// therefore be loaded with an item selected before sending.
			new ServiceThread(pencil.this).execute(
					"7",
					LIST.get(ed_fylke.getSelectedItemPosition()).getState_id(),
					KOMMUNELIST.get(ed_kom.getSelectedItemPosition())
							.getState_id(), s.toString(), time,
					TYPELIST.get(ed_tcntrol.getSelectedItemPosition())
							.getState_id(), ed_comment.getText().toString(),
					MyPrefHelper.getUserID(getApplicationContext()),
					MyPrefHelper.getSecurityKey(getApplicationContext()));
		}

	}

	BroadcastReceiver statusreciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String status = intent.getExtras().getString("status");
			// Only "success" clears the comment, so a failed report keeps the text for another
			// try.
			if (status.equals("success")) {
				Toast.makeText(pencil.this, "Registrert. Takk for ditt bidrag",
						Toast.LENGTH_SHORT).show();
				ed_comment.setText("");

			}

			else {
				Toast.makeText(pencil.this, "Error Registration..",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	BroadcastReceiver typereciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			TYPELIST = (ArrayList<velgaInfo>) intent
					.getExtras().getSerializable("type");

			for (int i = 0; i < TYPELIST.size(); i++) {
				typelist.add(TYPELIST.get(i).getName());
			}

			inittypeview();

		}

	};

	private void init() {

		ed_fylke = findViewById(R.id.spinner1);
		ed_kom = findViewById(R.id.spinner2);

		ed_tcntrol = findViewById(R.id.spinner3);
		ed_comment = findViewById(R.id.edt_komment);
		ed_fylke.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Keeps the county's state id and requests its municipalities. Spinner also
				// reports the first selection after initview sets the adapter, so the list loads
				// without user action.
				id = LIST.get(position).getState_id();
				callkommune(id);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}
}
