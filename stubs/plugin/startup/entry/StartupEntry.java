package plugin.startup.entry;

import android.app.Activity;

/** Stand-in for the startup plug-in's entry: attaches nothing. */
public class StartupEntry {
	public static void attach(Activity activity){}
}
