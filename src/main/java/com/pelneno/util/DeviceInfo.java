/*
 * Returns the device model from Build.MODEL; the context argument is not used.
 */
package com.pelneno.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}
}
