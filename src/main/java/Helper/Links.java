/*
 * Builds every request URL the app sends: BASE_URL, then a request name, then a query string of
 * encoded parameters. Each public method fixes one request name and its parameter names in order.
 * It passes its arguments to url as name, value pairs, and url is the only place where values are
 * encoded. BASE_URL is read on every call, so reassigning it, as the tests do, redirects every
 * later request.
 */
package Helper;

import android.net.Uri;

/**
 * The server's address and the URL of each request. BASE_URL is a setting: the system property
 * kontrol.server, else the server stand-in on this machine.
 */
public class Links {
	/**
	 * Public and not final so that it can be reassigned at run time. It must end in "/", because
	 * request names are appended to it directly.
	 */
	public static String BASE_URL = System.getProperty("kontrol.server",
			"http://localhost:8080/");

	/** The request's URL, with its parameters given as name, value pairs. */
	private static String url(String request, String... params) {
		// The "?" is always added, so a request without parameters, such as url("types"), ends in
		// "types?".
		StringBuilder url = new StringBuilder(BASE_URL + request + "?");
		// params must hold an even number of entries. The loop steps by two, so a lone trailing
		// name would index one past the end.
		for (int i = 0; i < params.length; i += 2) {
			// Only values are encoded; names are written as given. Every pair ends in "&", so
			// LOGIN_URL("ola", "a b") gives BASE_URL + "login?name=ola&password=a%20b&".
			url.append(params[i]).append('=').append(Uri.encode(params[i + 1]))
					.append('&');
		}
		return url.toString();
	}

	public static String GET_DEVICE_REG_URL(String regId, String securityKey,
			String userId) {
		return url("device", "regid", regId, "securitykey", securityKey,
				"userid", userId);
	}

	public static String LOGIN_URL(String name, String password) {
		return url("login", "name", name, "password", password);
	}

	public static String SIGNUP_URL(String name, String password) {
		return url("signup", "name", name, "password", password);
	}

	public static String CHANGE_USERNAME_URL(String userId, String securityKey,
			String name) {
		return url("changeusername", "userid", userId, "securitykey",
				securityKey, "name", name);
	}

	public static String CHANGE_PASSWORD_URL(String userId, String securityKey,
			String password) {
		return url("changepassword", "userid", userId, "securitykey",
				securityKey, "password", password);
	}

	public static String SELECT_STATE_URL(String userId, String securityKey,
			String stateId) {
		return url("selectstate", "userid", userId, "securitykey",
				securityKey, "stateid", stateId);
	}

	public static String UNSELECT_STATE_URL(String userId, String securityKey,
			String stateId) {
		return url("unselectstate", "userid", userId, "securitykey",
				securityKey, "stateid", stateId);
	}

	public static String KONTROLER_URL() {
		return url("kontroler");
	}

	public static String STATES_URL(String userId, String securityKey) {
		return url("states", "userid", userId, "securitykey", securityKey);
	}

	public static String KOMMUNE_URL(String stateId) {
		return url("kommuner", "stateid", stateId);
	}

	public static String TYPE_URL() {
		return url("types");
	}

	public static String REPORT_URL(String stateId, String kommuneId,
			String date, String time, String typeId, String comment,
			String userId, String securityKey) {
		return url("report", "stateid", stateId, "kommuneid", kommuneId,
				"date", date, "time", time, "typeid", typeId, "comment",
				comment, "userid", userId, "securitykey", securityKey);
	}
}
