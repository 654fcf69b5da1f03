package com.google.android.gms.ads.initialization;

/** Stand-in for the ad service's start-up status (see com.google.android.gms.ads.AdView). */
public interface InitializationStatus {
}
