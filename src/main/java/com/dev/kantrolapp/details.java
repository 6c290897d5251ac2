/*
 * Shows the fields of one control report, picked by the list position passed in the "pos" extra.
 */
package com.dev.kantrolapp;

import adapter.Kontrolerlistadapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dev.Varslingstjeneste.R;

public class details extends Activity {

	int pos;

	TextView tv_name, tv_tname, tv_comment, tv_date, tv_type, tv_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kon_details);

		// pos indexes Kontrolerlistadapter.kontrolerlist, so it must match the row order of the
		// list the user tapped.
		pos = this.getIntent().getExtras().getInt("pos");

		String date = Kontrolerlistadapter.kontrolerlist.get(pos).getDate();
		// The date needs at least two hyphens, or sp[2] is out of range. For yyyy-MM-dd, sp[0] is
		// the year and sp[2] the day.
		String[] sp = date.split("-");

		tv_date = findViewById(R.id.tv_date);
		tv_time = findViewById(R.id.tv_time);
		tv_name = findViewById(R.id.name);
		tv_tname = findViewById(R.id.t_name);
		tv_type = findViewById(R.id.t_type);
		tv_comment = findViewById(R.id.tv_comment);

		// Stored as yyyy-MM-dd, shown as dd-MM-yyyy
		tv_date.setText(sp[2] + "-" + sp[1] + "-" + sp[0]);
		tv_time.setText(Kontrolerlistadapter.kontrolerlist.get(pos).getTime());
		tv_name.setText(Kontrolerlistadapter.kontrolerlist.get(pos)
				.getState_name());
		tv_tname.setText(Kontrolerlistadapter.kontrolerlist.get(pos)
				.getTown_name());
		tv_type.setText(Kontrolerlistadapter.kontrolerlist.get(pos).getType());
		tv_comment.setText(Kontrolerlistadapter.kontrolerlist.get(pos)
				.getComment());

	}

}
