// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a request that notes its test devices.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	private final Set<String> testDevices = new HashSet<String>();

	public void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}

}
