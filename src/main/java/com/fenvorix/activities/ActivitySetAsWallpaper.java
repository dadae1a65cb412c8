/*
 * Displays one image chosen from string arrays in the launching intent. When the button is
 * pressed, it downloads that same image and installs it as the system wallpaper. onCreate builds
 * the image URL once into imageUrl, which both Picasso's display and SetWallpaperTask use. The
 * click handler checks connectivity first and only then starts the task, whose boolean result
 * picks the toast.
 */
package com.fenvorix.activities;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import base.app.utils.NetworkUtils;

import com.fenvorix.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows the image at POSITION_ID of the viewer's list, with its category as title, and sets it as
 * the device wallpaper when the button is pressed.
 */
public class ActivitySetAsWallpaper extends AppCompatActivity implements View.OnClickListener {

	String imageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_as_wallpaper);
		setSupportActionBar(findViewById(R.id.toolbar));
		Intent intent = getIntent();
		int position = intent.getIntExtra("POSITION_ID", 0);
		// Indexes each array by POSITION_ID, which is 0 when absent, so both arrays must hold that
		// position. Spaces become %20, so "amor 2.jpg" loads from .../images/amor%202.jpg.
		this.imageUrl = "http://statusgallery.example/images/" + intent.getStringArrayExtra("WALLPAPER_IMAGE_URL")[position].replace(" ", "%20");
		getSupportActionBar().setTitle(intent.getStringArrayExtra("WALLPAPER_IMAGE_CATEGORY")[position]);
		Picasso.with(this).load(this.imageUrl).placeholder(R.drawable.icono_cargando).error(R.drawable.icono_sin_internet)
				.into((ImageView) findViewById(R.id.image));
		findViewById(R.id.establecer).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
		} else {
			new SetWallpaperTask().execute(this.imageUrl);
		}
	}

	/**
	 * Downloads the image and hands it to WallpaperManager.
	 */
	class SetWallpaperTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... urls) {
			// Runs off the main thread. The try-with-resources closes the stream even when
			// decoding or setBitmap throws.
			try (InputStream is = new URL(urls[0]).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				// decodeStream yields null for bytes that are not a decodable image, and that is
				// reported as the same failure as an IOException.
				if (bitmap == null) {
					return false;
				}
				WallpaperManager.getInstance(ActivitySetAsWallpaper.this).setBitmap(bitmap);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean wallpaperSet) {
			Toast.makeText(ActivitySetAsWallpaper.this, wallpaperSet ? R.string.fondo_establecido : R.string.network_error_men, Toast.LENGTH_SHORT).show();
		}
	}
}
