/*
 * Shows a scrolling list of rows fetched as JSON from a remote endpoint, with banner and
 * interstitial ads, and opens an editor screen for a chosen row. requestRows builds a GET URL from
 * a decoded base address, a key and a mode; SongsResponseListener appends the returned rows to
 * songsList and rebinds a LazyAdapter over that same list. Scrolling near the end asks for a
 * "nextPager" page, and swipe-to-refresh clears the list and asks for "search". A row click either
 * opens Editor with the row's URL or clears the list and asks for "keyMatch". songsList, itemCount
 * and previousCount are shared by these callbacks, and every request goes through one Volley
 * queue.
 */
package in.belnenix.grampradhanposter;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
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

public class Home extends Activity {
	LazyAdapter adapter;
	/**
	 * Each row map uses the KEY_* constants: KEY_ARTIST holds the row's "url" value and
	 * KEY_DURATION is always empty. The adapter holds this same list, so clearing it empties the
	 * view once notifyDataSetChanged runs.
	 */
	final ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String,String>>();
	static final String KEY_ID = "id"; static final String KEY_TITLE = "title";
	static final String KEY_ARTIST = "artist"; static final String KEY_DURATION = "duration";
	static final String KEY_THUMB_URL = "thumb_url"; static final String KEY_SONG = "song";
	ListView list;
	String baseUrl;
	AVLoadingIndicatorView progressBar;
	/**
	 * itemCount counts rows added since the last reset, and previousCount holds that count from
	 * before the latest page.
	 */
	int itemCount; String searchQuery;
	String lutKey; int previousCount; SwipeRefreshLayout swipeRefresh;
	/**
	 * bringUrl is set by a row click and read later by openEditor, possibly after an interstitial
	 * closes.
	 */
	View noConnection; String bringUrl; String stuff;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private InterstitialAd mInterstitialAd;
	int currentValue;
	RequestQueue queue;
	EndlessScrollListener scrollListener;
	@Override
	protected void onCreate(Bundle paramBundle) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(paramBundle);
		setContentView(R.layout.home);
		progressBar =  findViewById(R.id.progressBar1);
progressBar.setIndicatorColor(Color.RED);
swipeRefresh = findViewById(R.id.homeSwiperefresh);


// The "gram" store is separate from the "djname001" store used by savestore and savesget;
// openEditor resets flags here.
prefs = getSharedPreferences("gram", MODE_PRIVATE);
		 editor = prefs.edit();
final AdView adView = findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
		
		



// savesget reads key "ads" with default "", so ads load unless a stored value contains "OFF".
if (!Home.savesget(this, "ads", "ads").contains("OFF")) {
	adView.loadAd(adRequest);

}
mInterstitialAd = new InterstitialAd(this);
mInterstitialAd.setAdUnitId(getResources().getString(R.string.a_int_1));
if (!Home.savesget(this, "ads", "ads").contains("OFF")) {
	mInterstitialAd.loadAd(new AdRequest.Builder().build());

}
// When no ad was loaded, isLoaded stays false and a row click opens the editor directly.
mInterstitialAd.setAdListener(new InterstitialListener());
if(!verifyplay(Home.this))
{
	
}

		
		searchQuery="";
		// When "q" is present the list starts from a "search" for it, otherwise from the "index"
		// below.
		if(getIntent().hasExtra("q"))
		{
searchQuery=getIntent().getExtras().getString("q");
requestRows(searchQuery,"search");
		
		}
		
		if(!verifyplay(Home.this))
		{
			
		}
		
		
		swipeRefresh.setOnRefreshListener(new RefreshListener());
		currentValue=0;

		// The "q" request above is answered asynchronously after onCreate returns, so list is
		// assigned before the response handler uses it.
		list = findViewById(R.id.list);
if(!getIntent().hasExtra("q"))
requestRows(searchQuery,"index");

		
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}
	
	private boolean isNetworkConnected() {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			// A null active network counts as offline.
			return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
		}
		// Base64-decodes six times, reversing the result after every odd pass
		public String decodeHidden(String paramString) {
			String str2 = paramString;

			for (int i = 0; i <= 5; i++) {
				String str1 = decodeBase64(str2);

				// This is integer arithmetic that is true only for odd i: for i=3, 3/2*2 is 2,
				// which differs from 3.
				if (i / 2 * 2 != i)
					str1 = reverse(str1);

				str2 = str1;
			}

			return str2;
		}    public static void savestore(Context paramContext,
                String paramString1, String paramString2) {
            // Keys and values go to the "djname001" store; appending to a StringBuffer turns a
            // null value into the text "null".
            SharedPreferences.Editor editor = paramContext
                    .getSharedPreferences("djname001", MODE_PRIVATE).edit();
            editor.putString(new StringBuffer().append(paramString1).append("")
                    .toString(), new StringBuffer().append(paramString2).append("")
                    .toString());
            editor.commit();
        }
        /**
         * paramString1 is ignored; paramString2 is the key, and a missing key yields "".
         */
        public static String savesget(Context paramContext,
                String paramString1, String paramString2) {
            return paramContext.getSharedPreferences("djname001", MODE_PRIVATE).getString(
                    new StringBuffer().append(paramString2).append("").toString(), "");
        }
        
        

	boolean verifyplay(Context context) {

		// The result is true only when the installer is one of these two packages; a null
		// installer gives false.
		List<String> validInstallers = new ArrayList<String>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return installer != null && validInstallers.contains(installer);

	}
	public void toast(String topost) {
		Context context = getApplicationContext();
		Toast toast = Toast.makeText(context, topost, Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * Reverses char by char through a stack, e.g. "abc" becomes "cba".
	 */
	public static String reverse(String str) {
		Stack<Character> stack = new Stack<Character>();
		char[] charArray = str.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			stack.push(charArray[i]);
		}
		StringBuilder builder = new StringBuilder();
		while(!stack.empty()) {
			builder.append(stack.pop());
		}
		return builder.toString();
	}

	public void openHome() {
		Intent i;
		Class class1;
		// A missing class is rethrown as an Error rather than handled.
		try {
			 class1 = Class.forName("in.belnenix.grampradhanposter.Home");
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		i = new Intent(this, class1);
		this.startActivity(i);


	}	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		// The minimum number of items remaining before we should loadCall more.
		private int visibleThreshold = 15;
		// The current offset index of data you have loaded
		private int currentPage = 0;
		// The total number of items in the dataset after the last loadCall
		private int previousTotal = 0;
		// True if we are still waiting for the last set of data to loadCall.
		private boolean loading = true;

		public EndlessScrollListener() {
		}
		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// loading starts true, so the first callback only records the current total; for
			// example, after a 20-row page, 20 > 0 sets previousTotal to 20 and unlocks loading.
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}
			// With a total of 20, 8 visible and the first at 0, 12 <= 15 asks for the next page at
			// once; loading then blocks further requests until the total exceeds 20.
			if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
				// With an empty key, the URL ends in "?&mos=nextPager".
				requestRows("","nextPager");
				loading=true;}
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}

	}

	class SongsResponseListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			progressBar.setVisibility(View.GONE);
			try {
				JSONObject obj = new JSONObject(response);
				// The reply must be an object with a "mylines" array whose elements each have
				// "ans", "thumb" and "url"; a missing key throws, stops the loop and keeps rows
				// already added.
				JSONArray songsArray = obj.getJSONArray("mylines");
				// posit and i both start at 1 and rise together, so element 0 is never read: an
				// 11-element array yields 10 rows with ids "1" to "10".
				int posit=1;
				// previousCount stores the count before this page, so setSelection below lands on
				// the first new row.
				previousCount = itemCount;
				for (int i = 1; i < songsArray.length(); i++) {
					JSONObject songObject = songsArray.getJSONObject(posit);
					String title = songObject.getString("ans");
					String thumbUrl = songObject.getString("thumb");
					String url = songObject.getString("url");
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(KEY_ID, ""+posit);
					map.put(KEY_TITLE, title);
					map.put(KEY_ARTIST, url);
					map.put(KEY_DURATION, "");
					map.put(KEY_THUMB_URL, thumbUrl);
					songsList.add(map);
					itemCount++;
posit++;
				}
				progressBar.setVisibility(View.GONE);

				getApplicationContext()
						.getSharedPreferences("gs", MODE_PRIVATE).edit();

				}catch (JSONException e) {
				// The list is still rebound below, so rows parsed before the error are shown.
				Toast.makeText(Home.this,"Unknowon Error",Toast.LENGTH_LONG).show();
			}

			// A new adapter resets the list's position, so the state is saved first and restored
			// after binding.
			Parcelable state = list.onSaveInstanceState();
			adapter = new LazyAdapter(Home.this, songsList);

			list.setAdapter(adapter);
			list.setSelection(previousCount);
			list.onRestoreInstanceState(state);
			// A list that starts afresh gets a new listener; later pages keep its counters, so a
			// page that adds no rows asks for no more.
			if (previousCount == 0) scrollListener = new EndlessScrollListener();
			list.setOnScrollListener(scrollListener);
			// The click listener is set again on every response.
			list.setOnItemClickListener(new ItemClickListener());
		}
		class ItemClickListener implements AdapterView.OnItemClickListener{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				// The "artist" key holds the row's "url" field.
				String contentUrl = songsList.get(position).get("artist");
                // Values starting with "http" open the editor; any other value is sent back as a
                // search key.
                if (contentUrl.startsWith("http"))
                {
					bringUrl=contentUrl;
					// When the ad shows, openEditor runs from onAdClosed instead, so the editor
					// opens once on either path.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						openEditor();
					}


				}
				else {
					// Resetting itemCount makes the next response's previousCount 0, which gives
					// it a fresh scroll listener.
					songsList.clear();
					adapter.notifyDataSetChanged();
					itemCount=0;
                   String encodedVal="";
				   try {
					// URLEncoder already turns spaces into "+", so the replace in requestRows
					// changes nothing here. The "utf-8" charset is always available.
					encodedVal = URLEncoder.encode(contentUrl, "utf-8");
					
				} catch (UnsupportedEncodingException e) {
				}
				 requestRows(encodedVal,"keyMatch");

    }
    }}
	}
	class ErrorResponseListener implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			// The dialog appears only when offline; hiding the loader and the toast happen on
			// every error.
			if (!isNetworkConnected()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
				builder.setMessage("No Network");
				builder.setTitle("No Network");
				builder.setPositiveButton("Retry", new RetryClickListener());
				builder.setNegativeButton("Cancel", new CancelClickListener());
				builder.show();	}
progressBar.setVisibility(View.GONE);
			Toast.makeText(Home.this, "Error",
					Toast.LENGTH_SHORT).show();
		}
		class RetryClickListener implements DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Retry always repeats a "search" with searchQuery, whatever mode failed.
				requestRows(searchQuery,"search");
			}
		}
		class CancelClickListener implements DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		}
	}
	class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
		@Override
		public void onRefresh() {
			// The adapter is null until the first response arrives, so it is only refreshed when
			// it exists.
			songsList.clear();
			itemCount=0;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				list.setAdapter(adapter);

			}
			requestRows("","search");
			// requestRows replaces spaces with '+', so a later Retry sends "+" as the key.
			searchQuery=" ";

			// The swipe spinner stops at once; the progress bar set by requestRows shows the load
			// instead.
			swipeRefresh.setRefreshing(false);
		}
	}
	class InterstitialListener extends AdListener {
		@Override
		public void onAdClosed() {

			// Opens the editor with the bringUrl of the last click.
			openEditor();
		}

		@Override
		public void onAdFailedToLoad(LoadAdError i) {

		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdLoaded() {
		}

		@Override
		public void onAdClicked() {
		}
}
	/**
	 * Renders rows from the shared list it was given; getItem returns the position, not the map.
	 */
	public class LazyAdapter extends BaseAdapter {
		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater=null;

		public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
			activity = a;
			data=d;
			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi=convertView;
			// A recycled row is reused, and a new one is inflated only when none is passed in.
			if(convertView==null)
				vi = inflater.inflate(R.layout.list_row, parent, false);
			TextView title = vi.findViewById(R.id.title);
			TextView artist = vi.findViewById(R.id.artist);
			TextView duration = vi.findViewById(R.id.duration);
			ImageView thumb_image=vi.findViewById(R.id.list_image);
			RelativeLayout mainLayout = vi.findViewById(R.id.layout);
			HashMap<String, String> song = data.get(position);
			Handler mHandler = new Handler();
			// Runs 10 ms later, after the row has likely been laid out, so its width can be read.
			mHandler.postDelayed(new RowWidthRunnable(mainLayout), 10);
			String title_value = song.get(KEY_TITLE);
			// Setting all values in listview
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				title.setText(Html.fromHtml(title_value,Html.FROM_HTML_MODE_COMPACT));
			} else{
				title.setText(Html.fromHtml(title_value));
			}

			duration.setText(song.get(KEY_DURATION));
			String thumbUrl = song.get(KEY_THUMB_URL);
			// Hiding the image when there is no URL keeps a recycled row from showing an earlier
			// thumbnail.
			if (thumbUrl.contains("http")) {
				thumb_image.setVisibility(View.VISIBLE);
				Glide.with(Home.this).load(song.get(KEY_THUMB_URL)).
				into(thumb_image);
			} else {
				thumb_image.setVisibility(View.GONE);
			}
			return vi;
		}
		class RowWidthRunnable implements Runnable {
			private final RelativeLayout mainLayout;

			RowWidthRunnable(RelativeLayout mainLayout) {
				this.mainLayout = mainLayout;
			}

			public void run() {
				int width = mainLayout.getWidth();
				mainLayout.getHeight();
				// A 200-pixel-wide row gives 340.0.
				float widthInPixels = 1.7f * width;

			}
		}
	}

	public void openEditor() {Intent resultIntent;
		// The URL is kept in "djname001" under "ulink" and also passed as the "path" extra, so
		// Editor can read either.
		savestore(this,"ulink",bringUrl);


								 editor.putBoolean("photo", false);
								 editor.putBoolean("name", false);
								  editor.commit();

		Class classEvents;
		try {
			classEvents = Class
					.forName("in.belnenix.grampradhanposter.Editor");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}

		resultIntent = new Intent(Home.this, classEvents);
		resultIntent.putExtra("path",bringUrl);
		startActivity(resultIntent);	
	}

	public String decodeBase64 (String paramString)
	{
		String str2="";
		String str1;
		try
		{
			// Malformed input throws IllegalArgumentException, which this catch does not handle.
			byte[] arrayOfByte = Base64.decode(paramString, Base64.DEFAULT);
			// UTF-8 is always supported, so the catch that returns "" is not reached.
			str1 = new String(arrayOfByte, "UTF-8");
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException1){

			str1=str2;
		}
		return str1;
	}



	public String decryptAes(String content,String checksum,String key)

	{
		String str = null;
		try{

			// The AES key is the bytes of the MD5 hex text, and the IV is the bytes of checksum,
			// which must be 16 bytes long. Any exception leaves str null, so null is returned.
			final String key1 = md5Hex(key);
			final SecretKeySpec skeySpec = new SecretKeySpec(key1.getBytes(), "AES");
			final IvParameterSpec iv = new IvParameterSpec(checksum.getBytes());
			// CFB8 with no padding gives plaintext the same length as the Base64-decoded input.
			final Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			final byte[] original = cipher.doFinal(new org.apache.commons.codec.binary.Base64().decode(content.getBytes()));
			str=new String(original, "UTF8");
			return str;

		}
		catch(Exception e){

		}

		return str;
	}

	public static String md5Hex (String message) throws NoSuchAlgorithmException{
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] bytes = digest.digest(message.getBytes());
		// The digest is read as unsigned and printed with no leading zeros, so a digest whose top
		// nibble is zero gives fewer than 32 characters.
		return (new BigInteger(1, bytes)).toString(16);
	}

	public void requestRows(String keyVal,String mode)
	{progressBar.setVisibility(View.VISIBLE);
		String view = "UFQxUlVISmFWVlJ5YkhwU1lXUXpXbGxTYlZZeFl6QlpkbkJXVFU0NVIyTjZXVlpTZDFaclZISndhMkZVY0d4V1IyUldXWGN4VjFkWVFtNVdiR2hzVjNoclJrNVhNVzFXTTJoSFlsVnNiRmR6WkRGV1ExSXdXVFpPUjJKcFNtNVdSWEJHVjJGV2ExWlFVbTFXVDBKdVUzbFpNVTFEVWpGV1dEVXdVbXhzUjFweVRsWlhTM2h0V1Zob1YySmFaR3hYY2pGVlZtOVdNRmw2U1ZaaVRrNUdZbFphUm1SdlVrWlY=";
baseUrl="f062456469ytf643";lutKey = "022954123843auovrqn";
// The base address is decoded again on every call.
baseUrl=decodeHidden(view);

		// One request queue serves every call and stops when the screen is destroyed.
		if (queue == null) queue = Volley.newRequestQueue(this);
		// For keyVal "a b" and mode "search", this gives baseUrl + "?a+b&mos=search".
		String data=baseUrl+"?"+keyVal.replace(" ", "+")+"&mos="+mode;

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				data,new SongsResponseListener(),
				new ErrorResponseListener()
		);
		// Allows 30 seconds per attempt, with Volley's default retry count and backoff.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(stringRequest);
	}
}
