package plugin.launch.entry;

import android.app.Activity;

/** Stand-in for the launch plug-in's entry: attaches nothing. */
public class LaunchEntry {
	public static void attach(Activity activity){}
}
