package adrt;

import android.content.Context;

/**
 * Stand-in for the AIDE IDE's debug log link: the IDE (com.aide.ui) is a host program that is not
 * here, so nothing is sent anywhere.
 */
public class ADRTLogCatReader {
	public static void onContext(Context context, String idePackage) {
	}
}
