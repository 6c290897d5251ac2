/*
 * Holds one reported control as ServiceThread reads it from the server's list. Every field is set
 * once in the constructor and only getters follow. Serializable so that a list of them can travel
 * in a broadcast Intent.
 */
package info;

import java.io.Serializable;

/** A reported control; the date is yyyy-MM-dd. */
public class kontrolerInfo implements Serializable {
	/**
	 * Every value stays the server's string; the date and time are not parsed here.
	 */
	String date, time, state_name, town_name, type, comment;

	public kontrolerInfo(String date, String time, String state_name,
			String town_name, String type, String comment) {
		this.date = date;
		this.time = time;
		this.state_name = state_name;
		this.town_name = town_name;
		this.type = type;
		this.comment = comment;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getState_name() {
		return state_name;
	}

	public String getTown_name() {
		return town_name;
	}

	public String getType() {
		return type;
	}

	public String getComment() {
		return comment;
	}
}
