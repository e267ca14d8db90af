/*
 * Keeps the application context in a static field on creation, so static helpers such as
 * Common.server can reach resources.
 */
package com.unionpay.upomp.tbow.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** The card plug-in's base screen: keeps the application context, in which resources are found by name. */
public class MyBaseActivity extends Activity {
	/**
	 * Null until the first onCreate; it holds the application context, not the activity.
	 */
	static Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
	}

	/**
	 * getIdentifier returns 0 when no resource of that type and name exists.
	 */
	public static int getResourceId(String type, String name){return context.getResources().getIdentifier(name, type, context.getPackageName());}
}
