/*
 * Reads a whole reply body as UTF-8 text for the JSON parsing in ServiceThread and NetworkTask.
 */
package com.dev.kantrolapp;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class NetworkFunctions {

	/**
	 * The body of the reply to a GET of the url. On failure it returns the error's text, never
	 * null, so that NetworkTask reports it as an unexpected response.
	 */
	public static String fetchJsonString(String url) {
		try (InputStream in = new URL(url).openStream()) {
			// The delimiter \A matches only at the start of input, so next() returns the entire
			// stream as one token. An empty body has no token and gives "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			return e.toString();
		}
	}
}
