/*
 * Checks connectivity again on every call by asking the system ConnectivityManager for the active
 * network; only the context is kept between calls.
 */
package com.galralio.leavingCertPapers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active network that is connected or connecting.
 */
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network gives null and counts as offline, while a network that is still
		// connecting counts as online.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

}
