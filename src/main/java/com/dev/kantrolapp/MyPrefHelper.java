/*
 * Stores the session and the state choices in a private "kontrol" preferences file. Until
 * setUserInfo has run, every getter returns "". The state list is kept as one JSON string of [id,
 * name, checked] triples, which getData turns back into velgaInfo objects in the same order.
 */
package com.dev.kantrolapp;

import android.content.Context;
import android.content.SharedPreferences;

import info.UserInfo;
import info.velgaInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user and the chosen states, kept in SharedPreferences. */
public class MyPrefHelper {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("kontrol", Context.MODE_PRIVATE);
	}

	public static void setUserInfo(Context context, UserInfo info) {
		// All three keys change in one edit, so the id, key and name are applied together.
		prefs(context).edit().putString("userid", info.getUserid())
				.putString("securitykey", info.getSecuritykey())
				.putString("name", info.getName()).apply();
	}

	public static String getUserID(Context context) {
		return prefs(context).getString("userid", "");
	}

	public static String getSecurityKey(Context context) {
		return prefs(context).getString("securitykey", "");
	}

	public static String getUsername(Context context) {
		return prefs(context).getString("name", "");
	}

	public static void setData(Context context, List<velgaInfo> list) {
		JSONArray data = new JSONArray();
		for (velgaInfo v : list) {
			// Each state becomes a three-element array, for example ["2","Vestland","true"].
			// getData reads the elements back by position, not by name.
			data.put(new JSONArray().put(v.getState_id()).put(v.getName())
					.put(v.getChecked()));
		}
		// Replaces the whole saved list; nothing is merged with a list saved earlier.
		prefs(context).edit().putString("data", data.toString()).apply();
	}

	/** The saved state choice, or null while none is saved. */
	public static List<velgaInfo> getData(Context context) {
		// The null default tells "never saved" apart from an empty saved list, "[]".
		String saved = prefs(context).getString("data", null);
		if (saved == null) {
			return null;
		}
		List<velgaInfo> list = new ArrayList<velgaInfo>();
		try {
			JSONArray data = new JSONArray(saved);
			for (int i = 0; i < data.length(); i++) {
				JSONArray v = data.getJSONArray(i);
				list.add(new velgaInfo(v.getString(0), v.getString(1), v
						.getString(2)));
			}
		} catch (JSONException e) {
		}
		// Malformed data ends the loop early, so the states read before the error are still
		// returned.
		return list;
	}
}
