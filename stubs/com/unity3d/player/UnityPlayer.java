package com.unity3d.player;

/** Stand-in for the Unity engine's player: prints each message, so a run shows what reached the game. */
public class UnityPlayer {
	/**
	 * Only prints the call; Unity instead invokes the method on the named GameObject.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		System.out.println("UnitySendMessage " + object + "." + method + "(" + message + ")");
	}
}
