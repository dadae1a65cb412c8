/*
 * Loads one category's image list from a JSON endpoint and shows it as a three-column grid of
 * thumbnails. onCreate installs the adapter, then starts LoadCategoryTask with the category id
 * read at that moment. The task appends each item to four parallel lists, copies three of them
 * into the arrays the viewer is given, and notifies the adapter, which counts itemList. Touches go
 * through GestureCallbacks to WallpaperCategoryClickListener and pulls go to
 * CategoryRefreshListener. The banner and the interstitial each get their own ad listener.
 */
package com.fenvorix.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import base.app.utils.Constants;
import base.app.utils.NetworkUtils;

import com.fenvorix.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The category's images as a grid. A tap or a long press opens ActivitySlideImage at that image,
 * a pull reloads the category, and back leads to the exit screen.
 */
public class ActivityWallpaperByCategory extends AppCompatActivity {

	// What the viewer is given: image names, their categories and their ids, index by index.
	String[] imageArray, categoryName, itemId;
	/**
	 * Filled in the same loop by LoadCategoryTask, so index i of every list describes the same
	 * JSON item. The task appends to them and does not clear them.
	 */
	final List<JSONObject> itemList = new ArrayList<>();
	final List<String> idList = new ArrayList<>();
	final List<String> imageList = new ArrayList<>();
	final List<String> nameList = new ArrayList<>();
	SwipeRefreshLayout swipeRefreshLayout;
	RecyclerView recyclerView;
	AdView bannerAdView;
	InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_by_category);
		setSupportActionBar(findViewById(R.id.toolbar));
		this.swipeRefreshLayout = findViewById(R.id.swipe_refresh);
		this.swipeRefreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
		this.recyclerView = findViewById(R.id.recycler_view);
		this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		this.recyclerView.addOnItemTouchListener(new GestureCallbacks(this.recyclerView, new WallpaperCategoryClickListener(this)));
		this.bannerAdView = findViewById(R.id.adView);
		this.bannerAdView.loadAd(new AdRequest.Builder().build());
		this.bannerAdView.setAdListener(new CategoryBannerAdListener(this));
		this.interstitialAd = new InterstitialAd(getApplicationContext());
		this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
		this.interstitialAd.loadAd(new AdRequest.Builder().build());
		this.interstitialAd.a(new CategoryInterstitialAdListener(this));
		// The adapter must exist before the task finishes, because onPostExecute notifies
		// recyclerView.getAdapter() without a null check.
		prepareLoad();
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Constants.categoryId is read here, when the load starts, so a later change affects
			// only the next load.
			new LoadCategoryTask().execute("https://content.example/api/list_by_category.php?cat_id=" + Constants.categoryId);
		} else {
			// Offline, nothing is requested, so the lists stay empty and the arrays stay null.
			Toast.makeText(getApplicationContext(), R.string.refresh_alert, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Leaving the grid shows the interstitial when one is loaded, and opens the exit screen.
	 */
	@Override
	public void onBackPressed() {
		if (this.interstitialAd.b()) {
			this.interstitialAd.c();
		}
		startActivity(new Intent(this, Anuncio.class));
	}

	/**
	 * The lists were emptied: so is the grid.
	 */
	void onListsCleared() {
		// This only redraws. The item count comes from itemList, so the lists must already be
		// empty for the grid to show nothing.
		this.recyclerView.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Gives the grid a fresh adapter over the lists, for a load to fill.
	 */
	void prepareLoad() {
		this.recyclerView.setAdapter(new GridAdapter());
	}

	interface ItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	/**
	 * Reports taps on the grid's items to the ItemClickListener; RecyclerLongPressDetector reports
	 * the long presses.
	 */
	class GestureCallbacks implements RecyclerView.OnItemTouchListener {
		final ItemClickListener listener;
		final GestureDetector gestureDetector;

		GestureCallbacks(RecyclerView recyclerView, ItemClickListener listener) {
			this.listener = listener;
			this.gestureDetector = new GestureDetector(ActivityWallpaperByCategory.this,
					new RecyclerLongPressDetector(this, ActivityWallpaperByCategory.this, recyclerView, listener));
		}

		@Override
		public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
			View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
			// The item is reported only when the gesture detector says it consumed the event.
			// Returning false below leaves scrolling and other touches to the RecyclerView.
			if (childView != null && this.gestureDetector.onTouchEvent(e)) {
				this.listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
			}
			return false;
		}

		@Override
		public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		}
	}

	/**
	 * One thumbnail per entry of itemList.
	 */
	class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The root of
			// the inflated item layout must be an ImageView for the cast in onBindViewHolder.
			return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_wallpaper, parent, false)) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Spaces are encoded as %20 before the name is joined to the image base URL, the same
			// way ActivitySetAsWallpaper builds its URL.
			String image = itemList.get(position).optString("image").replace(" ", "%20");
			Picasso.with(ActivityWallpaperByCategory.this).load("http://statusgallery.example/images/" + image)
					.fit().centerCrop().placeholder(R.drawable.ic_thumbnail).into((ImageView) holder.itemView);
		}

		@Override
		public int getItemCount() {
			return itemList.size();
		}
	}

	/**
	 * Downloads the category's list, a JSON array of {"id", "image", "category"}, and fills the
	 * lists, the arrays and the grid from it.
	 */
	class LoadCategoryTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			try (Scanner scanner = new Scanner(new URL(urls[0]).openStream(), "UTF-8")) {
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// response body as one token.
				return scanner.useDelimiter("\\A").next();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String list) {
			// A failed download leaves the lists, the arrays and the grid as they were.
			if (list == null) {
				Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			// A JSONException ends the loop, but items read before it stay in the lists, and the
			// arrays and the grid below are still rebuilt.
			try {
				JSONArray items = new JSONArray(list);
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					itemList.add(item);
					idList.add(item.getString("id"));
					imageList.add(item.getString("image"));
					nameList.add(item.getString("category"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Fresh arrays are made from the whole lists each time. toArray with a zero-length
			// array allocates one of the right size, so an empty JSON array gives empty arrays
			// rather than null.
			imageArray = imageList.toArray(new String[0]);
			categoryName = nameList.toArray(new String[0]);
			itemId = idList.toArray(new String[0]);
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}
}
