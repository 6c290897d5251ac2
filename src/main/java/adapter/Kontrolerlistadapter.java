/*
 * Shows a list of kontrolerInfo as two-line rows: state and town on the first line, date and time
 * on the second. Each new adapter replaces the static kontrolerlist, so that field always refers
 * to the list of the adapter created last.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.kontrolerInfo;

import java.util.ArrayList;

/**
 * Rows of kontroler's list. The list that it shows stays in the static kontrolerlist, where details
 * reads the tapped row's control.
 */
public class Kontrolerlistadapter extends ArrayAdapter<kontrolerInfo> {
	/**
	 * Static and shared by all adapters: it holds the very list the latest constructor received,
	 * not a copy.
	 */
	public static ArrayList<kontrolerInfo> kontrolerlist = new ArrayList<kontrolerInfo>();

	/** The layout id that kontroler passes is its own screen, so rows use a plain two-line item. */
	public Kontrolerlistadapter(Context context, int layout,
			ArrayList<kontrolerInfo> list) {
		// text1 is passed so that the superclass has a view to fill with each item's toString;
		// getView then overwrites that text.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1,
				list);
		kontrolerlist = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row. Both lines are then replaced, for example
		// "Vestland, Voss" above "2026-12-01 08:15".
		View row = super.getView(position, convertView, parent);
		kontrolerInfo k = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(k
				.getState_name() + ", " + k.getTown_name());
		((TextView) row.findViewById(android.R.id.text2)).setText(k.getDate()
				+ " " + k.getTime());
		return row;
	}
}
