/*
 * A Runnable whose type picks a branch: types 0 and 1 cast the target and then throw. Any other
 * type checks whether the current network runs over a VPN and, if it does, opens VpnActivity from
 * the detector's context. On API 23 and later it reads the active network's capabilities. Below
 * that it asks for the older VPN network info.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

import favorites.VpnDetector;

import ma.live.ugeentv.VpnActivity;

public final class VpnCheckTask implements Runnable
{
	public final int type;
	public final Object target;

	public VpnCheckTask(Object obj, int i) {
		this.type = i;
		this.target = obj;
	}

	public final void run()
	{
		switch (this.type)
		{
		case 0:
			((CursorCallback)this.target).getClass();
			Collections.emptyList();
			throw null;
		case 1:
			((EmptyCallback)this.target).getClass();
			throw null;
		default: VpnDetector detector = (VpnDetector)this.target;
			int state = VpnDetector.Companion.state;
			Intrinsics.checkNotNullParameter(detector, "this$0");
			// z starts true, and each path clears it when it finds no VPN.
			boolean z = true;
			// getActiveNetwork exists only from API 23, hence the two paths.
			if (Build.VERSION.SDK_INT >= 23) {
				Network activeNetwork = detector.connectivityManager.getActiveNetwork();
				NetworkCapabilities capabilities = detector.connectivityManager.getNetworkCapabilities(activeNetwork);
				// transport 4 is the VPN transport
				if (capabilities == null || !capabilities.hasTransport(4)) {
					z = false;
				}
			} else {
				// network type 17 is the VPN network type
				NetworkInfo networkInfo = detector.connectivityManager.getNetworkInfo(17);
				// Below API 23 a null NetworkInfo makes this throw instead of counting as no VPN.
				Intrinsics.checkNotNull((networkInfo));
				if (!networkInfo.isConnectedOrConnecting()) {
					z = false;
				}
			}
			// Both paths merge here, so the activity opens only when a VPN transport or connection
			// was found.
			if (z) {
				Intent intent = new Intent(detector.context, (Class<?>) VpnActivity.class);
				detector.context.startActivity(intent);
			}
		}
	}
}
