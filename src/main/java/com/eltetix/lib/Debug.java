/*
 * Sends logcat output only while the static Enable flag is set; every message goes under one TAG
 * with a "# " prefix, at error level when flagged and info level otherwise.
 */
package com.eltetix.lib;

import android.util.Log;

public class Debug {
	
	public static boolean Enable = false;
	public static String TAG = "TAG_";
	
	/**
	 * Only the message is logged, not the stack trace; a null message prints as "# null".
	 */
	public static void Exception(Exception e){
		Log("### Exception Start ###", true);
		Log(e.getMessage(), true);
		Log("### Exception End ###", true);
	}
	public static void Log(String Message){
		if(Enable)
			Log.i(TAG, "# " + Message);
	}
	public static void Log(String Message, boolean IsError){
		if(Enable){
			if(IsError){
				Log.e(TAG, "# " + Message);
			}
			else{
				Log.i(TAG, "# " + Message);
			}
		}
	}
}
