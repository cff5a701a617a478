/*
 * Stand-in for Fabric, which no registry here serves: with() starts no kit and sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	/**
	 * This ignores its arguments and returns a new object on each call, whereas the library's
	 * with() sets up the kits and returns one shared instance.
	 */
	public static Fabric with(Context context, Object... kits) {
		return new Fabric();
	}
}
