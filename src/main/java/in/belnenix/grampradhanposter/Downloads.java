/*
 * Reads the files in MainActivity.mainDir once in onCreate, sorts them by last-modified time with
 * the newest at the top, and shows each as a row with its file name and a thumbnail loaded by
 * Glide. The posters list is filled and sorted before the adapter and the click listener are set,
 * and both of them read it by position. That makes the file opened by tapping row n the same file
 * that row n shows. A tap starts ImageShow with that file's absolute path in the "path" extra.
 */
package in.belnenix.grampradhanposter;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * My Photos: lists the posters saved in MainActivity.mainDir, newest first, and opens the tapped
 * one in ImageShow.
 */
public class Downloads extends Activity {

	/**
	 * Only onCreate fills this list, so a poster saved later appears only when this screen is
	 * created again.
	 */
	final ArrayList<File> posters = new ArrayList<File>();

	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloads);

		// listFiles gives null when the folder is missing, which leaves the list empty.
		File[] saved = new File(MainActivity.mainDir).listFiles();
		if (saved != null) {
			posters.addAll(Arrays.asList(saved));
		}
		// Sorting before the adapter is attached means positions do not shift after rows are
		// shown.
		Collections.sort(posters, new NewestFirst());

		ListView list = findViewById(R.id.downloadsList);
		list.setAdapter(new PosterAdapter());
		list.setOnItemClickListener(new ItemClickListener());
	}

	class NewestFirst implements Comparator<File> {
		public int compare(File a, File b) {
			// The arguments are swapped so that larger timestamps come first: a file at 2000000 ms
			// sorts before one at 1000000 ms. Equal times compare as 0 and keep listFiles order,
			// because Collections.sort is stable.
			return Long.compare(b.lastModified(), a.lastModified());
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent i = new Intent(Downloads.this, ImageShow.class);
			i.putExtra("path", posters.get(position).getAbsolutePath());
			startActivity(i);
		}
	}

	class PosterAdapter extends BaseAdapter {
		public int getCount() {
			return posters.size();
		}

		public Object getItem(int position) {
			return posters.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Reuses a recycled row when the list offers one and inflates list_row only otherwise.
			// Either way the title and image are set again, so a reused row shows this position's
			// poster.
			if (convertView == null)
				vi = getLayoutInflater().inflate(R.layout.list_row, parent, false);
			File poster = posters.get(position);
			((TextView) vi.findViewById(R.id.title)).setText(poster.getName());
			Glide.with(Downloads.this).load(poster).into((ImageView) vi.findViewById(R.id.list_image));
			return vi;
		}
	}
}
