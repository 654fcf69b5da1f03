package com.google.android.gms.ads.initialization;

/** Stand-in for the ad service's start-up callback (see com.google.android.gms.ads.AdView). */
public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus status);
}
