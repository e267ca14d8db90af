/*
 * Keeps the "user" value that Control.initApp reads; it stays null until initApp runs.
 */
package com.meldatix.billing.object;

public class User {
	private static String name;

	public static void setName(String name){User.name = name;}
	public static String getName(){return name;}
}
