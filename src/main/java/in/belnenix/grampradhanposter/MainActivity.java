/*
 * Entry screen that decides whether to show a banner ad, creates the app folder on external
 * storage, and opens the Home or Downloads screens from button handlers. The ad switch is a Volley
 * GET, and its reply stores "ON" or "OFF" under "ads" in the "djname001" preferences. On API 23
 * and above, each navigation first checks both storage permissions and requests them with code 1
 * if either is missing. The grant callback then creates the folder and opens Home.
 */
package in.belnenix.grampradhanposter;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends Activity {
	
	/**
	 * Set in onCreate to a folder under the external storage root; being public static, it can be
	 * read without this instance.
	 */
	public static String mainDir ;
	/**
	 * "gram" preferences; the "photo" and "name" flags are cleared before Home is opened.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * Created by loadAdsSwitch and stopped in onDestroy.
	 */
	RequestQueue queue;
	
  	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
  		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		loadAdsSwitch();
		 MobileAds.initialize(this, new InitListener());
        
		 AdView adView = findViewById(R.id.adView);
		 
		 AdRequest adRequest = new AdRequest.Builder()
		 .build();
		
		 // The request sent above is asynchronous, so this reads the value saved by an earlier
		 // reply. On a first run the lookup returns "", which does not contain "OFF", so the ad
		 // loads.
		 if(!savesget(MainActivity.this, "ads", "ads").contains("OFF")){
		 
		 adView.loadAd(adRequest);
		 }
 
		 
		 pref = getSharedPreferences("gram", MODE_PRIVATE);
		 editor = pref.edit();
		
		 mainDir=Environment.getExternalStorageDirectory().toString()+"/Gram Pradhan Banner Maker/";
		 // On older versions this block is skipped, so onCreate never calls makeDir there.
		 if(Build.VERSION.SDK_INT>=23){
				if(!checkPermission()){
					requestPermission();
					
				}
				else{
					makeDir();
				}
			}
		
		}

	@Override
	protected void onDestroy() {
		// loadAdsSwitch runs in onCreate and assigns queue, so it is set by the time the activity
		// is destroyed.
		queue.stop();
		super.onDestroy();
	}
	

  	/**
  	 * If permission is missing, only the request is made; Home opens from
  	 * onRequestPermissionsResult once it is granted.
  	 */
  	public void start(View v){
  		
  		if(Build.VERSION.SDK_INT>=23){
			if(!checkPermission()){
				requestPermission();
				
			}
			else{
				editor.putBoolean("photo",false);
				editor.putBoolean("name",false);
				editor.commit();
				Intent i=new Intent(MainActivity.this,Home.class);
				i.putExtra("from", "main");
				startActivity(i);
				
			}
		}
		else{
			editor.putBoolean("photo",false);
			editor.putBoolean("name",false);
			editor.commit();
			
				Intent i=new Intent(MainActivity.this,Home.class);
				i.putExtra("from", "main");
				startActivity(i);
			
		}

  	}

  	/**
  	 * Same permission gate as start, but it opens Downloads; a grant from this path still leads to
  	 * Home in the callback.
  	 */
  	public void myPhotos(View v){
  		if(Build.VERSION.SDK_INT>=23){
			if(!checkPermission()){
				requestPermission();
				
			}
			else{
				Intent i=new Intent(MainActivity.this,Downloads.class);
				i.putExtra("from", "main");
				startActivity(i);
			
				
			}
		}
		else{
			
				Intent i=new Intent(MainActivity.this,Downloads.class);
				i.putExtra("from", "main");
				startActivity(i);
			
		}
  		
  	}
  	
  	
  	/**
  	 * mkdir creates only the last path segment, and its boolean result is not checked; any
  	 * exception is shown as a toast.
  	 */
  	public void makeDir(){
			
		try{
			File f = new File(mainDir);
			if(!f.exists()){
				f.mkdir();
			}
			
		}
		catch(Exception e){
			Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
			
		
		}

  	/**
  	 * True only when both the write and the read storage permissions are granted.
  	 */
  	public boolean checkPermission() {

			int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
					WRITE_EXTERNAL_STORAGE);
			int result2 = ContextCompat.checkSelfPermission(getApplicationContext(),
					READ_EXTERNAL_STORAGE);

			return result1 == PackageManager.PERMISSION_GRANTED
					&& result2 == PackageManager.PERMISSION_GRANTED;
		}

		// Runtime Permissions
		private void requestPermission() {

			// Request code 1 matches the only case handled in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, new String[]{
					WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 1);
		}


  	public void privacy(View v){
  		
  		
  		String url = "http://gramposter.example/privacy_policy_gpbanner.html";
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

  	}
  	

	 @Override
	 public void onRequestPermissionsResult(int requestCode,
			 String[] permissions, int[] grantResults) {
	     switch (requestCode) {
	     // Only grantResults[0], which is WRITE_EXTERNAL_STORAGE by the order in
	     // requestPermission, decides the branch.
	     case 1: {

	         // If request is cancelled, the result arrays are empty.
	         if (grantResults.length > 0
	             && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	           makeDir();
	            
	             Toast.makeText(getApplicationContext(),"Permission granted", Toast.LENGTH_SHORT).show();
	             
	             editor.putBoolean("photo",false);
				 editor.putBoolean("name",false);
				 editor.commit();
	             
	             Intent i=new Intent(MainActivity.this,Home.class);
	             startActivity(i);
	         } 
	         
	         else {
	             Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT)
	                     .show();
	         }
	     } 
	    
	     break;
	     }
	 }

	 /**
	  * Sends one GET per onCreate; the reply only updates the stored flag, which this run has
	  * already read.
	  */
	 public void loadAdsSwitch(){
			// The queue stops when the screen is destroyed.
			queue = Volley.newRequestQueue(this);
			 
			Response.Listener resListener = new AdsResponseListener();
			Response.ErrorListener errorListener = new AdsErrorListener();
	 
			String url="http://gramposter.example/show_ads_gpbanner.php";
			
			// Request a string response from the provided URL.
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
			resListener,errorListener);
			queue.add(stringRequest);			
		}

	class AdsResponseListener implements Response.Listener<String> {
		public void onResponse(String response) {
			// A reply containing "OFF" anywhere turns ads off; any other reply, including an empty
			// one, stores "ON".
			if(response.contains("OFF")){
				savestore(MainActivity.this, "ads", "OFF");
			}
			else{
				savestore(MainActivity.this, "ads", "ON");
				
			}
		
		}
	}

	class InitListener implements OnInitializationCompleteListener {
		@Override
		public void onInitializationComplete(InitializationStatus initializationStatus) {

		}
	}

	/**
	 * On a network error nothing is written, so the last stored value stays in effect.
	 */
	class AdsErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {


		}
	}

	/**
	 * Writes the key and value to the "djname001" file that ImageShow.savestore also uses.
	 */
	public static void savestore(Context c,String key, String value) {
		SharedPreferences sp=c.getSharedPreferences("djname001",c.MODE_PRIVATE);
		SharedPreferences.Editor ed=sp.edit();
		ed.putString((""+key+""), ""+value+"");
		ed.commit();
	}

	/**
	 * Returns the string stored under the key given as s, or "" when it is absent.
	 */
	public static String savesget(Context c,String x,String s) {
		SharedPreferences sp=c.getSharedPreferences("djname001",c.MODE_PRIVATE);
		String value=sp.getString(""+s+"","");
		return value;
		}

	
}
