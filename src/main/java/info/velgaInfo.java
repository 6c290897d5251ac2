/*
 * Holds one row of the states, kommuner or types lists. It is Serializable for broadcasts and is
 * rebuilt by MyPrefHelper from saved JSON. Only checked can change after construction, when velga
 * records a confirmed flag.
 */
package info;

import java.io.Serializable;

/**
 * A state, kommune or control type: its id, its name and, for states, whether the user follows it
 * ("true" or "false").
 */
public class velgaInfo implements Serializable {
	/**
	 * state_id holds the id of any of the three kinds, not only of states.
	 */
	String state_id, name, checked;

	public velgaInfo(String state_id, String name, String checked) {
		this.state_id = state_id;
		this.name = name;
		this.checked = checked;
	}

	public String getState_id() {
		return state_id;
	}

	public String getName() {
		return name;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}
}
