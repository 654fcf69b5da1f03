package com.google.android.gms.ads;

/** Stand-in for the ad service's load error (see AdView); the stand-in never fails to load. */
public class LoadAdError {
}
