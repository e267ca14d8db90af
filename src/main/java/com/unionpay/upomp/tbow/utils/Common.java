/*
 * Logging under one tag, and the server address read by name from a string resource; server()
 * needs a MyBaseActivity created first.
 */
package com.unionpay.upomp.tbow.utils;

import android.util.Log;

public class Common {
	public static void log(String message){Log.d("upomp_tbow", message);}

	/** The payment server's address: the string setting upomp_tbow_server. */
	public static String server(){return MyBaseActivity.context.getString(MyBaseActivity.getResourceId("string", "upomp_tbow_server"));}
}
