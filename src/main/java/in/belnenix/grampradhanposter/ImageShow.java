/*
 * Shows an image whose file path arrives in the launching intent's "path" extra, and offers share
 * buttons. One button opens the general chooser; four others each target one fixed app package and
 * show a toast when that package is not installed. Every share listener reads the path field set
 * in onCreate, so onCreate must finish before any click is handled. Back presses go through a
 * two-press exit guard and also feed AppRater, which counts presses in the "apprater" preferences
 * and may show a rating dialog.
 */
package in.belnenix.grampradhanposter;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class ImageShow extends Activity {
	
	ImageView imgMain;
	/**
	 * File path taken from the "path" extra; each share listener builds its stream Uri and picks
	 * its MIME type from this value.
	 */
	String path;
	
	ImageView share,twitter,fb,insta,what;
	
	/**
	 * Set by the first back press and cleared 2000 ms later by ResetBackRunnable; a second press
	 * while it is true leaves the screen.
	 */
	boolean doubleBackToExitPressedOnce = false;
	
	/**
	 * Store-scheme link built from this app's package name and appended to every chooser title.
	 */
	String appUrl;

	
  	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
  		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.image_show);
		
		
		imgMain = findViewById(R.id.imageshowImageView);
		
		share = findViewById(R.id.videoplayerImageShare);
		what = findViewById(R.id.videoplayerImageWhat);
		fb = findViewById(R.id.videoplayerImageFb);
		insta = findViewById(R.id.videoplayerImageInsta);
		twitter = findViewById(R.id.videoplayerImageTwitter);
		
		Bundle b = getIntent().getExtras();
		// The extras must exist and hold "path"; a null path makes the File constructor below
		// throw.
		path = b.getString("path");
		
		File file = new File(path);
		
		// decodeFile returns null when the file cannot be decoded, which leaves the ImageView
		// empty.
		Bitmap myBitmap = BitmapFactory.decodeFile(path);
		imgMain.setImageBitmap(myBitmap);

		appUrl = "market://details?id="+getApplicationInfo().packageName;
		///Share
		share.setOnClickListener(new ShareListener());
	
		what.setOnClickListener(new WhatsAppListener());
		insta.setOnClickListener(new InstagramListener());
		fb.setOnClickListener(new FacebookListener());
		twitter.setOnClickListener(new TwitterListener());
		
	
		}
	
	/**
	 * Sends the file through the system chooser with no target package, so any app that accepts
	 * ACTION_SEND for the type is offered.
	 */
	class ShareListener implements View.OnClickListener {
		public void onClick(View v) {

			Uri uri = Uri.parse(path);
			
            Intent share = new Intent(Intent.ACTION_SEND);
            if(path.endsWith(".jpg")||path.endsWith(".png")){
					share.setType("image/*");
			 }
            if(path.endsWith(".mp4")||path.endsWith(".3gp")){
				share.setType("video/*");
			}
			
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, "RandomStatus");
            startActivity(Intent.createChooser(share, "Share via GramPradhanPosterMaker "+appUrl+"")); 			
			
		
		}
	}

	
	/**
	 * Builds the same intent as ShareListener but limits it with setPackage to one app package,
	 * after first checking that the package is installed.
	 */
	class WhatsAppListener implements View.OnClickListener {
		public void onClick(View v) {


			 PackageManager pm=getPackageManager();  
	    	 boolean app_installed = isPackageInstalled("com.whatsapp",pm);
	    	
	    	 // When the package is absent, only the toast is shown and no intent is started.
	    	 if(app_installed) 
	    	 {
		  		Uri uri = Uri.parse(path);
					
		       Intent share = new Intent(Intent.ACTION_SEND);
		       share.setPackage("com.whatsapp");
		       if(path.endsWith(".jpg")||path.endsWith(".png")){
						share.setType("image/*");
				 }
		       if(path.endsWith(".mp4")||path.endsWith(".3gp")){
					share.setType("video/*");
				}
				
		       share.putExtra(Intent.EXTRA_STREAM, uri);
		       share.putExtra(Intent.EXTRA_TEXT, "RandomStatus");
		       startActivity(Intent.createChooser(share, "Share via GramPradhanPosterMaker "+appUrl+""));  
	    	 }
	    	 else{
	    		 Toast.makeText(ImageShow.this, "Whatsapp In Not Installed", Toast.LENGTH_SHORT).show();
	    	 }
			
			
						
			
		}
	}

	
	/**
	 * Same flow as WhatsAppListener, with a different target package and toast text.
	 */
	class InstagramListener implements View.OnClickListener {
		public void onClick(View v) {

			
			PackageManager pm=getPackageManager();  
	    	 boolean app_installed = isPackageInstalled("com.instagram.android",pm);
	    	
	    	 if(app_installed) 
	    	 {
		  		Uri uri = Uri.parse(path);
					
		       Intent share = new Intent(Intent.ACTION_SEND);
		       share.setPackage("com.instagram.android");
		       if(path.endsWith(".jpg")||path.endsWith(".png")){
						share.setType("image/*");
				 }
		       if(path.endsWith(".mp4")||path.endsWith(".3gp")){
					share.setType("video/*");
				}
				
		       share.putExtra(Intent.EXTRA_STREAM, uri);
		       share.putExtra(Intent.EXTRA_TEXT, "RandomStatus");
		       startActivity(Intent.createChooser(share, "Share via GramPradhanPosterMaker "+appUrl+""));  
	    	 }
	    	 else{
	    		 Toast.makeText(ImageShow.this, "Instagram In Not Installed", Toast.LENGTH_SHORT).show();
	    	 }
			
			
		
		}
	}

	
	/**
	 * Same flow as WhatsAppListener, with a different target package and toast text.
	 */
	class FacebookListener implements View.OnClickListener {
		public void onClick(View v) {

			
			PackageManager pm=getPackageManager();  
	    	 boolean app_installed = isPackageInstalled("com.facebook.katana",pm);
	    	
	    	 if(app_installed) 
	    	 {
		  		Uri uri = Uri.parse(path);
					
		       Intent share = new Intent(Intent.ACTION_SEND);
		       share.setPackage("com.facebook.katana");
		       if(path.endsWith(".jpg")||path.endsWith(".png")){
						share.setType("image/*");
				 }
		       if(path.endsWith(".mp4")||path.endsWith(".3gp")){
					share.setType("video/*");
				}
				
		       share.putExtra(Intent.EXTRA_STREAM, uri);
		       share.putExtra(Intent.EXTRA_TEXT, "RandomStatus");
		       startActivity(Intent.createChooser(share, "Share via GramPradhanPosterMaker "+appUrl+""));  
	    	 }
	    	 else{
	    		 Toast.makeText(ImageShow.this, "Facebook In Not Installed", Toast.LENGTH_SHORT).show();
	    	 }
			
			
		
		}
	}
	

	/**
	 * Same flow as WhatsAppListener, with a different target package and toast text.
	 */
	class TwitterListener implements View.OnClickListener {
		public void onClick(View v) {

			
			PackageManager pm=getPackageManager();  
	    	 boolean app_installed = isPackageInstalled("com.twitter.android",pm);
	    	
	    	 if(app_installed) 
	    	 {
		  		Uri uri = Uri.parse(path);
					
		       Intent share = new Intent(Intent.ACTION_SEND);
		       share.setPackage("com.twitter.android");
		       if(path.endsWith(".jpg")||path.endsWith(".png")){
						share.setType("image/*");
				 }
		       if(path.endsWith(".mp4")||path.endsWith(".3gp")){
					share.setType("video/*");
				}
				
		       share.putExtra(Intent.EXTRA_STREAM, uri);
		       share.putExtra(Intent.EXTRA_TEXT, "RandomStatus");
		       startActivity(Intent.createChooser(share, "Share via GramPradhanPosterMaker "+appUrl+""));  
	    	 }
	    	 else{
	    		 Toast.makeText(ImageShow.this, "Twitter In Not Installed", Toast.LENGTH_SHORT).show();
	    	 }
			
			
		
		}
	}
	

	/**
	 * getPackageInfo throws NameNotFoundException when the package manager cannot find the name,
	 * and that case maps to false; any successful lookup maps to true.
	 */
	private boolean isPackageInstalled(String string, PackageManager pm) {
		boolean app_installed;
		try
	     {
	         pm.getPackageInfo(string,0);
	         app_installed = true;
	     }
	     catch(PackageManager.NameNotFoundException e)
	     {
	            app_installed = false;
	     }
		
		return app_installed;
	}
	

	public void onBackPressed() {
		// Every back press calls app_launched, including the one that exits, so the rating counter
		// counts back presses rather than launches.
		AppRater ap = new AppRater();
		
		ap.app_launched(ImageShow.this, getPackageName());
		
		    if (doubleBackToExitPressedOnce) {
		       super.onBackPressed();
		    } else {
		    	doubleBackToExitPressedOnce = true;
		        Toast.makeText(ImageShow.this, "Please click BACK again to back", Toast.LENGTH_SHORT).show();
		        // Posts on a Handler created on the main thread; pressing again within 2000 ms
		        // calls super.onBackPressed(), and after that the flag is reset.
		        new Handler().postDelayed(new ResetBackRunnable(), 2000);
		        
			    
		    } 

	}


	class ResetBackRunnable implements Runnable{
		
		
		public void run() {
			doubleBackToExitPressedOnce=false;		
		}
	}

	/**
	 * Non-static inner class, so startActivity in its listeners runs on the enclosing ImageShow.
	 */
	public class AppRater {

	      private static final String APP_PNAME = "com.example.name";// Package Name
	      private static final String APP_TITLE = "App Name";//App Name

	 	    /**
	 	     * With 0 days, the elapsed-time check passes as soon as the launch count is reached.
	 	     */
	 	    private static final int DAYS_UNTIL_PROMPT = 0;//Min number of days
	     private static final int LAUNCHES_UNTIL_PROMPT = 5;//Min number of launches

	   

	      /**
	       * Counts calls in "apprater" and shows the dialog once the count reaches
	       * LAUNCHES_UNTIL_PROMPT, unless "dontshowagain" is set. Example: stored count 4, the
	       * next call makes 5, 5 >= 5 holds, and the dialog appears.
	       */
	      public void app_launched(Context mContext,String pname) {

	          SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);

	          if (prefs.getBoolean("dontshowagain", false))
	          {
	              return ;
	          }

	          SharedPreferences.Editor editor = prefs.edit();

	          // Increment launch counter
	          long launch_count = prefs.getLong("launch_count", 0) + 1;
	          editor.putLong("launch_count", launch_count);

	          // Get date of first launch
	          Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	          // A stored 0 means no date has been saved yet; the first call records the current
	          // time.
	          if (date_firstLaunch == 0)
	          {
	              date_firstLaunch = System.currentTimeMillis();
	              editor.putLong("date_firstlaunch", date_firstLaunch);
	          }

	          // Wait at least n days before opening
	          if (launch_count >= LAUNCHES_UNTIL_PROMPT)
	          {
	              // The date is never in the future, so with DAYS_UNTIL_PROMPT of 0 this compares
	              // now against firstLaunch + 0 and is true.
	              if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
	              {
	                  showRateDialog(mContext, editor, pname);
	              }
	          }

	          // Commits the count and date; the dialog does not block, so its buttons later write
	          // to this same editor and commit again.
	          editor.commit();
	      }

	      /**
	       * Offers three outcomes: "Rate Us" and "No" stop future prompts, and "Later" restarts
	       * the count.
	       */
	      public void showRateDialog(Context mContext,final Editor editor,final String pname)
	      {
	          final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	          builder.setMessage("Enjoying App! Rate Us");
	          builder.setCancelable(true);

	          builder.setPositiveButton("Rate Us", new RateUsListener(editor,pname));

	          builder.setNeutralButton("No", new NoListener(editor));

	          builder.setNegativeButton("Later", new LaterListener(editor));

	          builder.show();
	      }

	      /**
	       * Sets "dontshowagain" and opens the store details page for pname.
	       */
	      class RateUsListener implements OnClickListener {

	    	 
	          RateUsListener(Editor editor2, String pname2) {
	        	  editor=editor2;
	        	  pname=pname2;
			}

			Editor editor;
	          String pname;
	          
	          

			public void onClick(DialogInterface dialog, int which)
	          {
	              dialog.cancel();

	              if (editor != null)
	              {
	                  editor.putBoolean("dontshowagain", true);
	                  editor.commit();

	                  Intent i = new Intent("android.intent.action.VIEW",
	                          Uri
	                                  .parse("https://play.google.com/store/apps/details?id="
	                                          + pname + ""));
	                  // Pins the VIEW intent to the store app package instead of letting a browser
	                  // take the https link.
	                  i.setPackage("com.android.vending");
	                  startActivity(i);

	              }
	          }
	      }

	      /**
	       * Sets "dontshowagain", so every later app_launched call returns at once.
	       */
	      class NoListener implements OnClickListener {

	    
	          NoListener(Editor editor2) {
           	  editor=editor2;

			}

			Editor editor;
	         
			public void onClick(DialogInterface dialog, int which)
	          {

	              dialog.cancel();

	              if (editor != null)
	              {
	                  editor.putBoolean("dontshowagain", true);
	                  editor.commit();
	              }
	          }
	      }

	      /**
	       * Resets launch_count to 0 but leaves "dontshowagain" unset, so the dialog comes back
	       * after five more counted back presses.
	       */
	      class LaterListener implements OnClickListener {

	       

	          LaterListener(Editor editor2) {
	        	  editor=editor2;
	          
	          }

			Editor editor;
	           public void onClick(DialogInterface dialog, int which)
	          {
	              dialog.cancel();

	              if (editor != null)
	              {
	                  editor.putLong("launch_count", 0);
	                  editor.commit();
	              }
	          }
	      }
	  }

	/**
	 * Writes the value under the key in the "djname001" file; the string concatenation turns a
	 * null key or value into "null".
	 */
	public static void savestore(Context c,String key, String value) {
		SharedPreferences sp=c.getSharedPreferences("djname001",c.MODE_PRIVATE);
		SharedPreferences.Editor ed=sp.edit();
		ed.putString((""+key+""), ""+value+"");
		ed.commit();
	}

	/**
	 * Looks up the key given as s in "djname001" and returns "" when it is absent.
	 */
	public static String savesget(Context c,String x,String s) {
		SharedPreferences sp=c.getSharedPreferences("djname001",c.MODE_PRIVATE);
		String value=sp.getString(""+s+"","");
		return value;
		}

	
}
