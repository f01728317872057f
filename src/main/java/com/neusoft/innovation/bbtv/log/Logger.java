/*
 * Thin wrapper over android.util.Log that writes under the fixed tag BBTV, except in infoWithTag.
 * It drops every message when enabled is false.
 */
package com.neusoft.innovation.bbtv.log;

import android.util.Log;

public class Logger {

	private static boolean enabled = true;

	public static void debug(String msg) {
		if (enabled)
			Log.d("BBTV", msg);
	}
	public static void infoWithTag(String tag,String msg) {
		if (enabled)
			Log.i(tag, msg);
	}
	public static void info(String msg) {
		if (enabled)
			Log.i("BBTV", msg);
	}
	public static void warn(String msg) {
		if (enabled)
			Log.w("BBTV", msg);
	}
	public static void error(String msg) {
		if (enabled)
			Log.e("BBTV", msg);
	}
}
