package Thread;

import Helper.Links;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dev.kantrolapp.NetworkFunctions;

import info.kontrolerInfo;
import info.velgaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs one request, execute(code, args...), and broadcasts its answer inside the app:
 * "1" the reported controls, "3" (user id, key) the states with the user's flags, "5" (state id)
 * its kommuner, "6" the control types, "7" (state id, kommune id, date, time, type id, comment,
 * user id, key) stores a control and answers its status. A failed request still broadcasts, with
 * an empty list or a status other than "success".
 */
public class ServiceThread extends AsyncTask<String, Void, Intent> {
	/**
	 * Used only in onPostExecute, to send the broadcast.
	 */
	Context context;

	public ServiceThread(Context context) {
		this.context = context;
	}

	@Override
	protected Intent doInBackground(String... p) {
		String code = p[0];
		if (code.equals("7")) {
			// Stays "error" when the reply is not a JSON object or has no "status", so listeners
			// always get some status.
			String status = "error";
			try {
				status = new JSONObject(NetworkFunctions.fetchJsonString(Links
						.REPORT_URL(p[1], p[2], p[3], p[4], p[5], p[6], p[7],
								p[8]))).getString("status");
			} catch (JSONException e) {
			}
			// Returns early because the report request answers with one object, not the array that
			// the other codes parse.
			return new Intent("action_get_status").putExtra("status", status);
		}
		String url, action, extra;
		if (code.equals("1")) {
			url = Links.KONTROLER_URL();
			action = "action_get_kontrole";
			extra = "kontrolerlist";
		} else if (code.equals("3")) {
			url = Links.STATES_URL(p[1], p[2]);
			action = "action_get_velga";
			extra = "velgal";
		} else if (code.equals("5")) {
			url = Links.KOMMUNE_URL(p[1]);
			action = "action_get_kommune";
			extra = "komune";
		} else {
			url = Links.TYPE_URL();
			action = "action_get_type";
			extra = "type";
		}
		// Both lists are built, but only the one that matches the code is sent; the other stays
		// empty.
		ArrayList<kontrolerInfo> kontroler = new ArrayList<kontrolerInfo>();
		ArrayList<velgaInfo> list = new ArrayList<velgaInfo>();
		try {
			JSONArray reply = new JSONArray(NetworkFunctions.fetchJsonString(url));
			for (int i = 0; i < reply.length(); i++) {
				JSONObject o = reply.getJSONObject(i);
				if (code.equals("1")) {
					kontroler.add(new kontrolerInfo(o.getString("date"), o
							.getString("time"), o.getString("state_name"), o
							.getString("town_name"), o.getString("type"), o
							.getString("comment")));
				} else {
					// States, kommuner and types share one shape. "checked" is optional and
					// defaults to "false", so kommuner and types always read as unchecked.
					list.add(new velgaInfo(o.getString("id"),
							o.getString("name"), o.optString("checked", "false")));
				}
			}
		} catch (JSONException e) {
			// A parse failure partway through drops the rows already read, so the receiver gets an
			// empty list rather than a partial one.
			kontroler.clear();
			list.clear();
		}
		// Receivers read the list back with getSerializable under the extra name chosen above, for
		// example "velgal" for code "3".
		return new Intent(action).putExtra(extra, code.equals("1") ? kontroler
				: list);
	}

	@Override
	protected void onPostExecute(Intent intent) {
		// Sent to this app only: its receivers are registered not exported.
		context.sendBroadcast(intent.setPackage(context.getPackageName()));
	}
}
