/*
 * Main list of reported controls. Each onResume shows a progress dialog, reloads the saved county
 * choices from MyPrefHelper and starts a ServiceThread request. The result comes back as an
 * "action_get_kontrole" broadcast, which the receiver (registered between onStart and onStop)
 * turns into the list adapter. Reports whose state is checked in the saved choices are shown when
 * any match, otherwise the whole list. A search box filters by state name, tapping a row opens
 * details, and onCreate also starts push registration.
 */
package com.dev.kantrolapp;

import Helper.Links;

import Thread.ServiceThread;

import adapter.Kontrolerlistadapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dev.Varslingstjeneste.R;

import info.kontrolerInfo;
import info.velgaInfo;

import java.util.ArrayList;
import java.util.List;

public class kontroler extends Activity {
	/**
	 * Static, so it outlives this activity. The receiver replaces it with each broadcast's full
	 * list.
	 */
	public static ArrayList<kontrolerInfo> KONTROLERLIST = new ArrayList<kontrolerInfo>();
	ArrayList<kontrolerInfo> SERACHEDKONTROLERLIST = new ArrayList<kontrolerInfo>();
	/**
	 * Holds only reports for checked states. onResume clears it so each reload starts empty.
	 */
	ArrayList<kontrolerInfo> KONTROLERLIST_s = new ArrayList<kontrolerInfo>();
	List<velgaInfo> LIST;
	Kontrolerlistadapter kla;
	ListView lv;
	ProgressDialog progressDialog;
	EditText text;
	boolean ch = false, ch2 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("deb", "create");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kontroler);
		lv = findViewById(R.id.lv_kontroler);
		
		text = findViewById(R.id.edittext1);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				startActivity(new Intent(kontroler.this, details.class)
						.putExtra("pos", position));
			}
		});
		
		// beforeTextChanged clears the results and onTextChanged refills them, so each keystroke
		// rebuilds the matches from scratch. Matching is a case-insensitive substring test on the
		// state name against the full list, not the checked subset, so an empty query matches
		// every report.
		text.addTextChangedListener(new TextWatcher() {             
	        @Override              
	        public void onTextChanged(CharSequence s, int start, int before, int count) {   
	      
	        	for (int i = 0; i < KONTROLERLIST.size(); i++) {
	            	
	        		if (KONTROLERLIST.get(i).getState_name()
							.toLowerCase()
							.contains(text.getText().toString().toLowerCase())) {
	                	SERACHEDKONTROLERLIST.add(KONTROLERLIST.get(i));
	                	
	                	
	                }
	            }
	        	  kla = new Kontrolerlistadapter(kontroler.this,
						R.layout.kontroler, SERACHEDKONTROLERLIST);
	        	lv.setAdapter(kla);
               
	           
	        }


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				SERACHEDKONTROLERLIST.clear();
				 
			}


			@Override
			public void afterTextChanged(Editable s) {
				
			}
	        

	        
	        });
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		handleRegistration();
	}

	private void updatelist(int k) {
		for (int i = 0; i < KONTROLERLIST.size(); i++) {
			if (KONTROLERLIST.get(i).getState_name()
					.equals(LIST.get(k).getName())) {
				KONTROLERLIST_s.add(KONTROLERLIST.get(i));
			}

		}
	}

	BroadcastReceiver kontrolerreciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// LIST comes from MyPrefHelper in onResume. When it is null the filter step is skipped
			// and the full list is shown.
			KONTROLERLIST = (ArrayList<kontrolerInfo>) intent
					.getExtras().getSerializable("kontrolerlist");

			if (LIST == null) {
				Log.e("List", "list was null");
			} else

			{
				for (int k = 0; k < KONTROLERLIST.size(); k++) {
					if (checkit(KONTROLERLIST.get(k).getState_name())) {
						KONTROLERLIST_s.add(KONTROLERLIST.get(k));
						ch2 = true;
					}
				}

			}
			initview();
		}

		// A state counts only if its entry's checked value is the string "true" and its name
		// equals statename exactly, case included.
		private boolean checkit(String statename) {
			boolean ret = false;
			for (int i = 0; i < LIST.size(); i++) {

				if (LIST.get(i).getChecked().equals("true")) {
					if (LIST.get(i).getName().equals(statename)) {
						ret = true;
						break;
					}
				}

			}
			return ret;
		}

		private void initview() {

			progressDialog.dismiss();
			// ch2 is set only when some report matched a checked state, and it is reset here so
			// the next broadcast decides afresh. With no match the full list is shown, not an
			// empty one.
			if (ch2) {
				kla = new Kontrolerlistadapter(kontroler.this,
						R.layout.kontroler, KONTROLERLIST_s);
				ch2 = false;
			} else {

				kla = new Kontrolerlistadapter(kontroler.this,
						R.layout.kontroler, KONTROLERLIST);
			}

			lv.setAdapter(kla);
		}

	};

	@Override
	protected void onStop() {
		// Paired with the registration in onStart, so broadcasts sent while the screen is stopped
		// are not received.
		this.unregisterReceiver(kontrolerreciver);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (progressDialog != null) progressDialog.dismiss();
		progressDialog = ProgressDialog.show(kontroler.this, "", "Loading...");
		KONTROLERLIST_s.clear();
		LIST = MyPrefHelper.getData(getApplicationContext());
		new ServiceThread(kontroler.this).execute("1");

		if (ch) {
			onCreate(null);
			ch = false;
		}
	}

	@Override
	protected void onStart() {
		IntentFilter filter = new IntentFilter("action_get_kontrole");
		registerAppReceiver(kontrolerreciver, filter);
		super.onStart();
	}

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33 a receiver must be registered with an explicit export flag; NOT_EXPORTED
			// limits it to this app's broadcasts.
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
	}

	/** The way to the app's other screens. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "Rapporter kontroll");
		menu.add(0, 1, 0, "Velg fylker");
		menu.add(0, 2, 0, "Profil");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu item ids 0, 1 and 2 index this array, so its order must match onCreateOptionsMenu.
		// For example, id 1, "Velg fylker", opens velga.
		Class<?>[] screens = { pencil.class, velga.class, ProfileActivity.class };
		startActivity(new Intent(this, screens[item.getItemId()]));
		return true;
	}

	private void handleRegistration() {
		registeronC2DM();
	}

	public void registeronC2DM() {

		// There are three cases. With no registration id yet, registration with GCM starts. An id
		// already confirmed by the server needs nothing. An id not yet confirmed is sent to the
		// server with the stored security key and user id; that NetworkTask has no listener, since
		// its result goes to GCMRegistrar.
		String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			Log.e("Mytag", "background registration");
			GCMRegistrar.registerBackground(this);
		} else if (GCMRegistrar.isRegisteredOnServer(this)) {
			Log.e("Mytag", "Registered on server");
		} else {
			Log.e("Mytag", "Registering on server");
			NetworkTask ntask = new NetworkTask();
			ntask.setContext(this);
			ntask.setTask(NetworkTask.addDeviceToken);
			String url = Links.GET_DEVICE_REG_URL(regId,
					MyPrefHelper.getSecurityKey(getApplicationContext()),
					MyPrefHelper.getUserID(getApplicationContext()));
			ntask.execute(url);

		}
	}

	public void unregisteronServer() {
		GCMRegistrar.setRegisteredOnServer(this, false);
		GCMRegistrar.unregister(this);
	}
}
