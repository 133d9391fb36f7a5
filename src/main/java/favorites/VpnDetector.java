/*
 * Runs a VPN check only when the app settings file holds vpn true. Before CallbackAdapter stores
 * that key the read gives false, and nothing runs.
 */
package favorites;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import app.callbacks.VpnCheckTask;

/**
 * Opens VpnActivity when the active network goes through a VPN and the remote setting vpn (stored by
 * CallbackAdapter in the app settings) is on. The check itself is VpnCheckTask's default type.
 */
public final class VpnDetector
{
	public final Context context;
	public final Activity activity;
	public final ConnectivityManager connectivityManager;

	public VpnDetector(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public final void detect() {
		// A new SettingsPreferences is made on every call, so a value stored after construction is
		// still seen.
		if (new SettingsPreferences(context, 1).prefs.getBoolean("vpn", false)) new VpnCheckTask(this, 2).run();
	}

	public final void checkVpn() {
		// Same as detect().
		detect();
	}

	public static final class Companion
	{
		public static int state;
	}
}
