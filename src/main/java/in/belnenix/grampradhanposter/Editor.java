/*
 * Builds a poster on screen from four parts: the template named by the "path" extra, a photo
 * picked from the gallery, a typed name and a clip art chosen in StickerList. It then renders the
 * poster view to a PNG in MainActivity.mainDir and opens that file in ImageShow. Progress on the
 * photo and the name is kept as "photo" and "name" booleans in the "gram" preferences, and save
 * reads them back to refuse an incomplete poster. The sticker is not checked. onActivityResult
 * tells the two picks apart by request code 1 for the gallery and 2 for StickerList.
 */
package in.belnenix.grampradhanposter;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Poster editor: shows the template from the "path" extra, takes a photo, a name and a clip art,
 * and saves the poster as a PNG file into MainActivity.mainDir.
 */
public class Editor extends Activity {

	View poster;
	ImageView photo, sticker;
	TextView name;
	SharedPreferences pref;
	/**
	 * One editor serves the whole activity, and each flag change is committed at once so that save
	 * can read it through pref.
	 */
	SharedPreferences.Editor editor;

	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);

		poster = findViewById(R.id.editorPoster);
		photo = findViewById(R.id.editorPhoto);
		sticker = findViewById(R.id.editorSticker);
		name = findViewById(R.id.editorName);

		// Home clears the "photo" and "name" flags before it opens this screen.
		pref = getSharedPreferences("gram", MODE_PRIVATE);
		editor = pref.edit();

		Glide.with(this).load(getIntent().getStringExtra("path"))
				.into((ImageView) findViewById(R.id.editorTemplate));
	}

	public void addPhoto(View v) {
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		startActivityForResult(i, 1);
	}

	public void addName(View v) {
		EditText input = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Name");
		builder.setView(input);
		builder.setPositiveButton("OK", new NameListener(input));
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	class NameListener implements DialogInterface.OnClickListener {
		private final EditText input;

		NameListener(EditText input) {
			this.input = input;
		}

		public void onClick(DialogInterface dialog, int which) {
			String text = input.getText().toString().trim();
			// Blank or spaces-only input, such as " ", trims to empty and only shows a toast. The
			// shown name and the "name" flag stay unchanged.
			if (text.isEmpty()) {
				Toast.makeText(Editor.this, "Please enter a name", Toast.LENGTH_SHORT).show();
				return;
			}
			name.setText(text);
			editor.putBoolean("name", true);
			editor.commit();
		}
	}

	public void addClipArt(View v) {
		// StickerList downloads into this folder and does not create it.
		new File("/sdcard/ff/").mkdirs();
		startActivityForResult(new Intent(this, StickerList.class), 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick brings no data intent, and returning here skips both branches.
		if (data == null) {
			return;
		}
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Glide.with(this).load(data.getData()).into(photo);
			editor.putBoolean("photo", true);
			editor.commit();
		}
		// StickerList answers with result code 2 and the downloaded file as "sticker".
		else if (requestCode == 2 && resultCode == 2) {
			Glide.with(this).load(new File(data.getStringExtra("sticker"))).into(sticker);
		}
	}

	public void save(View v) {
		if (!pref.getBoolean("photo", false)) {
			Toast.makeText(this, "Please add a photo", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!pref.getBoolean("name", false)) {
			Toast.makeText(this, "Please add a name", Toast.LENGTH_SHORT).show();
			return;
		}
		// Draws the poster view at its current laid-out size, so the file holds that view exactly
		// as it is drawn on screen.
		Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
		poster.draw(new Canvas(bitmap));
		// The millisecond timestamp gives each save a new file name. Downloads lists these files
		// by modification time.
		File file = new File(MainActivity.mainDir, "Poster_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			// On a write failure the exception's message is shown and ImageShow is not opened.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(this, ImageShow.class);
		i.putExtra("path", file.getAbsolutePath());
		startActivity(i);
	}
}
