/*
 * Shows a scrolling list of stickers fetched as JSON from a server, and downloads a chosen sticker
 * so its file path can be returned to the calling screen. onCreate sends a first "search" or
 * "index" request through requestRows. SongResponseListener appends rows to the shared songsList,
 * rebuilds LazyAdapter and installs an EndlessScrollListener that asks for "nextPager" rows near
 * the end of the list. Tapping a row either starts DownloadTask for an http URL or clears the list
 * and requests "keyMatch" rows for that value. songsList, itemCount and previousCount are shared
 * by all these callbacks and are reset together on refresh or keyword taps.
 */
package in.belnenix.grampradhanposter;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerList extends Activity {
	/**
	 * Row count before the latest response was appended; used to scroll to the first new row and
	 * to decide whether a fresh scroll listener is made.
	 */
	int previousCount;
	int currentValue;
	String baseUrl;
	ListView list;
	android.content.SharedPreferences.Editor editor;
	/**
	 * Backing data for every LazyAdapter built here. Refresh and keyword taps clear it in place,
	 * so an adapter already holding it sees the clear after notifyDataSetChanged.
	 */
	final ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String,String>>();
	/**
	 * Despite the name, this key holds a row's url, which decides between download and keyword
	 * search on tap.
	 */
	static final String KEY_ARTIST = "artist";
	static final String KEY_DURATION = "duration";
	static final String KEY_SONG = "song";
	static final String KEY_THUMB_URL = "thumb_url";
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	 LazyAdapter adapter;
	 String stuff;
	 String lutKey;
	 /**
	  * Query taken from the "q" extra and reused by the Retry button; empty when there is none.
	  */
	 String msearch;
	 SwipeRefreshLayout refresh;
	 SharedPreferences pref;
	 /**
	  * Rows appended since the last reset; copied into previousCount at the start of each
	  * response.
	  */
	 int itemCount;
	 View noConnection;
	 AVLoadingIndicatorView pbar;
	 RequestQueue queue;
	 /**
	  * Kept between pages so its loading and previousTotal counters carry over from one response
	  * to the next.
	  */
	 EndlessScrollListener scrollListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_list);
		pbar=findViewById(R.id.stickerProgressBar);
		pbar.setIndicatorColor(Color.RED); 
		 
		refresh = findViewById(R.id.stickerSwiperefresh);
		pref = getSharedPreferences("gram", Context.MODE_PRIVATE);
		editor=pref.edit();
		boolean qwert= verifyplay(this);
		if (qwert) {
			
		}else
		{
			
		}
		msearch="";
		// With "q" the list starts from its "search" instead of the "index" request below.
		// Responses arrive on the main thread after onCreate returns, so list is already assigned
		// when they are handled.
		if (getIntent().hasExtra("q")) {
			msearch=getIntent().getExtras().getString("q");
			requestRows(msearch,"search");
		}
		boolean qwert328= verifyplay(this);
		if (qwert328==true) {
			
		}
		
		refresh.setOnRefreshListener(new RefreshListener());
		
		currentValue=0;	
		list=findViewById(R.id.sticker_list);
		if (!getIntent().hasExtra("q"))
		requestRows(msearch,"index");
		
		
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}
	// Base64-decodes six times, reversing the text after every odd pass
	public String decodeHidden(String stuff)
	{
		String main=stuff;
		// Six passes run for a = 0 to 5, and a/2*2 differs from a only for odd a, so reversal
		// follows passes 2, 4 and 6.
		for (int a=0;a<=5;a++)
		{
			
			main=decodeBase64(main);
			if (a/2*2!=a) {
				main=reverse(main);
			}
			
		}
		return main;
	}
	/**
	 * Writes one string to the "ultimatest1" preferences with a synchronous commit; string
	 * concatenation turns a null key or value into "null".
	 */
	public static void savestore(Context context, String key, String value) {
		
			SharedPreferences.Editor editor = context.getSharedPreferences("ultimatest1", MODE_PRIVATE).edit();
			editor.putString(key + "", value + "");
		
			editor.commit();
	}

	/**
	 * Reads from the same "ultimatest1" file as savestore; the name parameter is not used, and a
	 * missing key gives "".
	 */
	public static String savesget(Context context, String name, String key) {
		SharedPreferences userDetails = context.getSharedPreferences("ultimatest1", MODE_PRIVATE);

		 String data= userDetails.getString(key + "", "");

		
		return data;
	}

	/**
	 * True only when the installer package name is non-null and equals one of the two listed
	 * names; an app installed another way gets null or a different name.
	 */
	boolean verifyplay(Context context){

	    // A list with valid installers package name
	    List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

	    // The package name of the app that has installed your app
	    final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());  

	    // true if your app has been downloaded from Play Store
	    return installer != null && validInstallers.contains(installer);
	}
	public void toast(String asesa)
	{ Toast.makeText(getApplicationContext(), asesa, Toast.LENGTH_SHORT).show(); }
		/**
		 * Pushes each char onto a stack and pops them back in reverse order, so "abc" becomes
		 * "cba".
		 */
		public static String reverse(String s){
		Stack<Character> q=new Stack<Character>();
		char[] ch=s.toCharArray();
		for(int i=0;i<ch.length;i++){
		q.push(ch[i]);
		}
		StringBuilder sb=new StringBuilder();
		while(!q.empty()){
		sb.append(q.pop());
		}
		return sb.toString();
		}
	/**
	 * Resolves Home by name at runtime; a missing class surfaces as NoClassDefFoundError rather
	 * than a checked exception.
	 */
	public void openHome()
	{
		Class goclass = null;
		try {
			goclass = Class.forName("in.belnenix.grampradhanposter"+".Home");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		Intent goActivity = new Intent(this, goclass);
		startActivity(goActivity);
	}
	
	/**
	 * True only when an active network exists and reports itself connected; the manager is queried
	 * twice.
	 */
	private boolean isNetworkConnected() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    return cm.getActiveNetworkInfo() != null&&cm.getActiveNetworkInfo().isConnected();
	}
	
	/**
	 * Decodes with Base64.DEFAULT and reads the bytes as UTF-8; the catch yields "" only if UTF-8
	 * were unsupported, while malformed Base64 throws from Base64.decode.
	 */
	public String decodeBase64(String key) {
		String encoded = "";
		try {
			byte[] enb = Base64.decode(key, Base64.DEFAULT);
			encoded += new String(enb, "UTF-8");

		} catch (java.io.UnsupportedEncodingException ue) {
		}
		return encoded;

	}
	/**
	 * The AES key is the text bytes of md5Hex(deKey), the IV is the bytes of key, and deval is
	 * Base64 decoded before CFB8 decryption. Any exception, such as a wrong key or IV length,
	 * returns null.
	 */
	public String decryptAes(String deval, String key, String deKey) {
		String val = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(md5Hex(deKey)
					.getBytes(), "AES");
			IvParameterSpec iv = new IvParameterSpec(key.getBytes());
			Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			org.apache.commons.codec.binary.Base64 b64 = new org.apache.commons.codec.binary.Base64();
			byte[] decrypted = cipher.doFinal(b64.decode(deval.getBytes()));
			val = new String(decrypted, "UTF8");
		} catch (Exception ex) {
		}
		return val;
	}
	/**
	 * BigInteger drops leading zeros, so a digest starting with byte 0x0a gives a hex string that
	 * begins "a" and is shorter than 32 chars.
	 */
	public static String md5Hex(String val)
			throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(val.getBytes());
		byte[] digest = md.digest();
		BigInteger bigInt = new BigInteger(1, digest);
		String hashtext = bigInt.toString(16);
		return hashtext;
	}
	/**
	 * Shows the spinner and builds the URL afresh on each call; the literal assignments to baseUrl
	 * and lutKey are replaced or unused. Modes sent are "index", "search", "nextPager" and
	 * "keyMatch".
	 */
	public void requestRows(String queries,String mode)
	{
		pbar.setVisibility(View.VISIBLE);
		baseUrl = "f062456469ytf643";
		lutKey = "022954123843auovrqn";
		baseUrl=decodeHidden("UFQxUlVISmFWVlJ5YkhwU1lXUXpXbGxTVjFaM01WZFZlSEF3VmxkR1YwMVlaREZrVWtwNldYRmFSVkpwUmtSUFJtUXhZMGN4YlZZMmJGVk5hWEJHWlVoR1IxUkxTbXBWVEVwc1lsVm9SbUYwWkZaaE1ERXlWWGhKYkZKVGNHdFNObXhzVW05b1JWcG9hREpoVnpsSFduaEpNV0pyYURGV2VrcHNUVmQwYlZkR1NsZFhNVlV3VmtoYU1GWldXa1JoZERGVlZrdFNiRlJGUmtSTlUwNUdZWEprYkU1RFVrWlY=");
		
		// One queue serves every request and stops when the screen is destroyed.
		if (queue == null) queue = Volley.newRequestQueue(this);
		
		// The query goes straight after '?' with no parameter name, and spaces become '+'. For
		// "red car" and "search" this gives baseUrl?red+car&mos=search.
		final String url = baseUrl+"?"+queries.replace(" ", "+")+"&mos="+mode;
				
		StringRequest strRequest = new StringRequest(Request.Method.GET, url,new SongResponseListener(),new ErrorResponseListener());
		// Each attempt may wait 30 seconds, with Volley's default retry count and backoff
		// multiplier.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strRequest);
		
	}
	String savefilepath;
	/**
	 * Downloads one URL into /sdcard/ff under the URL's last path segment and hands that path, or
	 * null on any exception, to onPostExecute.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {
				@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(StickerList.this);
			mProgressDialog.setTitle("Creating..");
			mProgressDialog.setMessage("Please Wait!");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The timer publishes 1, 2 and so on about once a second for three seconds, so the bar
			// moves before byte progress passes 2%.
			new ProgressTimer(3000, 1000).start();
			mProgressDialog.show();
			
			
		}

		@Override
		protected String doInBackground(String... fileUrl) {
			try {
				URL url = new URL(fileUrl[0]);
				URLConnection connection = url.openConnection();
				// setFollowRedirects is static and applies to every HttpURLConnection in the
				// process, not just this one.
				HttpURLConnection.setFollowRedirects(true);
				connection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int fileLength = connection.getContentLength();
				// download the file
				InputStream input = new BufferedInputStream(url.openStream());
				savefilepath="/sdcard/ff/"+ new File(fileUrl[0]).getName();
				OutputStream output = new FileOutputStream(savefilepath);

				byte data[] = new byte[1024];
				int count;

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					if ((int) (total * 100 / fileLength) >2) {
						publishProgress((int) (total * 100 / fileLength));
					}
					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();

				return savefilepath;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		/**
		 * Counts ticks and publishes each count through the enclosing task, so the dialog shows
		 * small early values.
		 */
		private class ProgressTimer extends CountDownTimer {
			int i=0;

			public ProgressTimer(final long millisInFuture, final long countDownInterval) {
				super(millisInFuture, countDownInterval);

			}

			@Override
			public final void onFinish() {
			}

			@Override
			public final void onTick(final long millisUntilFinished) {
				i++;
				publishProgress(i);
			}
		}		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// Only the first value of each batch is applied to the dialog.
			mProgressDialog.setProgress(progress[0]);
		}

		/**
		 * Saves the path under "ulink" and hands it back to the caller as the "sticker" extra with
		 * result code 2, then closes this screen. A failed download (null) says "Error" and stays.
		 */
		protected void onPostExecute(String result) {
			if (result == null) {
				mProgressDialog.dismiss();
				toast("Error");
				return;
			}
			// savefilepath holds the same path as result, so the stored "ulink" and the returned
			// extra match.
			StickerList.savestore(StickerList.this, "ulink", savefilepath);
			Intent	oo=new Intent();
		oo.putExtra("sticker",savefilepath);
		setResult(2,oo);	
		finish();	
			mProgressDialog.dismiss();
			
		}
	}


	ProgressDialog mProgressDialog;
	class SongResponseListener implements Response.Listener<String> {
	
		@Override
		public void onResponse(String response) {
			pbar.setVisibility(View.GONE);
			// ! Process the songs list
			JSONArray songs = null;
			try {

				// Parse the json string
				JSONObject object = new JSONObject(response);
				// Expects {"mylines":[...]} whose entries each carry "ans", "thumb" and "url"; a
				// missing key throws JSONException.
				songs = object.getJSONArray("mylines");
				int ac=1;
				 previousCount=itemCount;
			     // The loop starts at 1 and ac stays equal to i, so entry 0 is never read; an
			     // array of 5 entries adds 4 rows with ids 1 to 4. Ids restart at 1 for every
			     // page.
			     for(int i=1;i<songs.length();i++){
			        	
			    		JSONObject jsonObj = songs.getJSONObject(ac);
			    		
			    		String title = jsonObj.getString("ans");
			    		String thumbUrl = jsonObj.getString("thumb");
			    		String url = jsonObj.getString("url");
			    		
			    		HashMap<String, String> map = new HashMap<String, String>();
			    	    map.put(KEY_ID, ""+ac);
			    	    map.put(KEY_TITLE, title);
			    	    map.put(KEY_ARTIST, url);
			    	    map.put(KEY_DURATION, "");
			    	    map.put(KEY_THUMB_URL, thumbUrl);
			    	    
			    	    // adding HashList to ArrayList
			     songsList.add(map);
			     ac=ac+1;
			       
			     itemCount=itemCount+1;
			     
			        } 
			
				
				pbar.setVisibility(View.GONE);
				
					SharedPreferences prefs = getApplicationContext().getSharedPreferences("gs",MODE_PRIVATE);
					SharedPreferences.Editor ed= prefs.edit();
				
			} catch (JSONException e) {
				// Rows added before a parse failure stay in songsList, and the adapter is still
				// rebuilt below.
				Toast.makeText(StickerList.this, "Unknowon Error", Toast.LENGTH_LONG).show();
			}
			
			// keep the scroll position while the adapter is replaced
			Parcelable state = list.onSaveInstanceState();
			adapter=new LazyAdapter(StickerList.this, songsList);
			
			list.setAdapter(adapter);
			// previousCount is the index of the first row from this response, e.g. 20 after a
			// first page of 20 rows.
			list.setSelection(previousCount);
			list.onRestoreInstanceState(state);
			
			// A list that starts afresh gets a fresh listener; later pages keep its counters, so a
			// page that adds no rows asks for no more.
			if (previousCount == 0) scrollListener = new EndlessScrollListener();
			list.setOnScrollListener(scrollListener);							
									
			list.setOnItemClickListener(new ItemClickListener());
		}

		class ItemClickListener implements AdapterView.OnItemClickListener{


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				  // Positions map straight onto songsList because the list has no header rows.
				  String imgurl=songsList.get(position).get(KEY_ARTIST);
	                 // Only values that start with "http" are downloaded; any other value is sent
	                 // back as a "keyMatch" query.
	                 if (imgurl.startsWith("http")) {
	                 	new DownloadTask().execute(imgurl);
					}else
					{
						songsList.clear();
						adapter.notifyDataSetChanged();
						// Zeroing itemCount makes the next response see previousCount 0 and create
						// a new scroll listener.
						itemCount=0;
			    	   
			    	   String queryenc="";
			    	   try {
						// Encoded text has no spaces, so the '+' replacement in requestRows leaves it
						// unchanged.
						queryenc=URLEncoder.encode(imgurl, "utf-8");
					} catch (UnsupportedEncodingException e) {
						
					}
			    	    requestRows(queryenc,"keyMatch");
					}
			
			}
			
		}

	}
	
	class ErrorResponseListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// The dialog appears only when no network is connected; the spinner is hidden and the
			// toast shown on every error.
			if (!isNetworkConnected()) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(StickerList.this);
	            builder1.setMessage("No Network");
	            builder1.setTitle("No Network");
	            builder1.setPositiveButton("Retry", new RetryClickListener());
	            builder1.setNegativeButton("Cancel", new CancelClickListener());
	            AlertDialog alert11 = builder1.create();
	            alert11.show();
			}
			
			
			pbar.setVisibility(View.GONE);
			Toast.makeText(StickerList.this, "Error", Toast.LENGTH_SHORT).show();
			
		}

		class RetryClickListener implements DialogInterface.OnClickListener{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Retry always sends "search" with msearch, whichever mode failed.
				requestRows(msearch,"search");
			}
			
		}

		class CancelClickListener implements DialogInterface.OnClickListener{

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
			
		}

	}
	class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	    @Override
	    public void onRefresh() {
	    	 // Clearing rows and zeroing itemCount lets the next response start a fresh scroll
	    	 // listener.
	    	 songsList.clear();
	    	 itemCount=0;
	    	    if(adapter!=null) {
	    	        adapter.notifyDataSetChanged();
	    	        list.setAdapter(adapter);
	    	    }
	    	    // The request goes out with an empty query; msearch then becomes " ", so a later
	    	    // Retry sends "+" as its query.
	    	    requestRows("","search");
	    	    msearch=" ";
	        // The swipe indicator stops at once; pbar shows the request's progress instead.
	        refresh.setRefreshing(false);

	    }

	}

	/**
	 * Requests the next page when the last visible row comes within visibleThreshold rows of the
	 * end, and waits until the row count grows before it can request again.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener
	{
	    private int visibleThreshold = 15;
	    private int currentPage = 0;
	    private int previousTotal = 0;
	    private boolean loading = true;

	    public EndlessScrollListener() {
	    }
	    public EndlessScrollListener(int visibleThreshold) {
	        this.visibleThreshold = visibleThreshold;
	    }

	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	        // Growth past previousTotal marks the pending page as arrived; until then no further
	        // request is sent.
	        if (loading) {
	            if (totalItemCount > previousTotal) {
	                loading = false;
	                previousTotal = totalItemCount;
	                currentPage++;
	            }
	        }
	        // With 40 rows, 10 visible and the first visible at 15, 40-10=30 is at most 15+15=30,
	        // so a page is requested.
	        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {			
	        	 requestRows("","nextPager");
	         			            loading = true;
	        }
	    }   

	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
	    }


	}
	/**
	 * Adapts the shared row maps to list_row views, using each position as item and id.
	 */
	public class LazyAdapter extends BaseAdapter {
	         
	        private Activity activity;
	        private ArrayList<HashMap<String, String>> data;
	        private LayoutInflater inflater = null;
	       
	         
	        public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
	            activity = a;
	            data=d;
	            inflater = (LayoutInflater)activity.
	                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }
	 
	        public int getCount() {
	            return data.size();
	        }
	 
	        public Object getItem(int position) {
	            return position;
	        }
	 
	        public long getItemId(int position) {
	            return position;
	        }

	        public View getView(final int position, View convertView, ViewGroup parent) {
	            View vi = convertView;
	            
	            // A recycled view is reused as is; a new one is inflated with no parent.
	            if(convertView == null)
	                vi = inflater.inflate(R.layout.list_row, null);
	 
	            TextView title = vi.findViewById(R.id.title); // title
	            TextView artist = vi.findViewById(R.id.artist); // artist name
	            TextView duration = vi.findViewById(R.id.duration); // duration
	            ImageView thumb_image=vi.findViewById(R.id.list_image); // thumb image
	 final RelativeLayout mainLayout=vi.findViewById(R.id.layout);
	HashMap<String, String> song = data.get(position);
	            // The title is hidden in every row, though its text is still set below.
	            title.setVisibility(View.GONE);
	            
	         final  Handler handler = new Handler();
	           // A new Handler per call posts LayoutRunnable 10 ms later, after layout, so the
	           // row's measured width and height are available.
	           handler.postDelayed(new LayoutRunnable(mainLayout), 10);


	            // Setting all values in listview
	           		            String name=new File(song.get(KEY_TITLE)).getName();
	        
	           		            int pos = name.lastIndexOf(".");
	           		            if (pos > 0) {
	           		                name = name.substring(0, pos);
	           		            }
	           		            
	           		            title.setText(name);
	           		            

	                 // The thumbnail is loaded for every row; rows whose url contains "http" are
	                 // also made visible and loaded again below.
	                 Glide.with(StickerList.this).load(song.get(KEY_THUMB_URL)).into(thumb_image);	            
	            	         
	            duration.setText(song.get(KEY_DURATION));
	          if (song.get(KEY_ARTIST).contains("http")) {
	        	
	        	   thumb_image.setVisibility(View.VISIBLE);
		            Glide.with(StickerList.this).load(song.get(KEY_THUMB_URL)).into(thumb_image);
	        	 
			}
	            return vi;
	            
	           
	        }
	        class LayoutRunnable implements Runnable {
	            private final RelativeLayout mainLayout;
	         
	            LayoutRunnable(RelativeLayout mainLayout) {
	                this.mainLayout = mainLayout;
	            }
	         
	            public void run() {
	            	
	                    int v_width = mainLayout.getWidth();
	                    int v_height = mainLayout.getHeight();
	                    float s_height = v_width*1.7f;
	                   
	            }
	        }
	    
	    }
}
