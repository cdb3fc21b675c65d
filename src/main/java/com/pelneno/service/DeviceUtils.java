/*
 * Static helpers that read device state: the last cached location fix, and the first non-loopback
 * address found on the network interfaces.
 */
package com.pelneno.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceUtils {

	public static Location getLastLocation(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// GPS is preferred, and the network provider is asked only when GPS has no cached fix;
		// null comes back when neither has one, and no new fix is requested.
		if (location == null)
			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		return location;
	}

	public static String getLocalIpAddress(Context context) {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();

				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();

					// The first non-loopback address in enumeration order wins, and it may be IPv4
					// or IPv6; null comes back when there is none or enumeration throws, and the
					// context is not used.
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {

		}
		return null;
	}
}
