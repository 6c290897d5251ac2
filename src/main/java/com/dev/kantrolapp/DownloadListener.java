/*
 * Implemented by each screen that sends a NetworkTask; code tells which of its requests has
 * answered.
 */
package com.dev.kantrolapp;

import info.UserInfo;

/** Gets the outcome of a NetworkTask, tagged with its request code. */
public interface DownloadListener {
	void downloaded(int code, boolean success, String message, UserInfo info);
}
