/*
 * Shows a swipeable gallery of images whose relative names arrive in the launching intent, loads
 * each page from one of three base URLs picked at random in onCreate, and offers menu actions to
 * share, set as profile picture, set as wallpaper, save, report or favourite the page in view.
 * onCreate must run before anything else, because it fills imageUrls, categoryNames, serverUrl,
 * handler, sensorManager and the favourites database that the other methods read. Each menu action
 * passes serverUrl plus the current page's name to one of five AsyncTask subclasses. Each task
 * downloads and decodes the image on a background thread and writes it as a timestamped file under
 * a folder on external storage, then shows a chooser or a result toast on the main thread. An
 * accelerometer listener, registered in onResume and removed in onPause, moves the pager on
 * shakes, and several random rolls pick the layout, subtitle, promotional text and interstitial
 * ad.
 */
package com.fenvorix.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import base.app.db.FavoritesDatabase;
import base.app.model.FavoriteItem;
import base.app.utils.NetworkUtils;

import com.fenvorix.R;
import com.fenvorix.utilities.AdConsent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class ActivitySlideImage extends AppCompatActivity
		implements SensorEventListener {

	DisplayImageOptions displayOptions;
	ViewPager viewPager;
	/**
	 * Relative image names from the IMAGE_ARRAY extra, indexed by pager position; every download
	 * URL is serverUrl followed by one of these, and favourites are looked up by this name.
	 */
	String[] imageUrls;
	/**
	 * categoryNames runs parallel to imageUrls: entry i is the toolbar title and favourite
	 * category for page i, so it must be at least as long as imageUrls.
	 */
	String[] itemIds, categoryNames;
	String currentImageName, currentCategory;
	/**
	 * position is a shared scratch index that each menu action and the shake handler reset from
	 * viewPager.getCurrentItem() before use; lastIndex is imageUrls.length - 1.
	 */
	int position, lastIndex, categoryPosition;
	Toolbar toolbar;

	public FavoritesDatabase favorites;
	/**
	 * Set in onCreateOptionsMenu; addFavorite, removeFavorite and updateFavoriteMenuItem
	 * dereference it, so they can only run after the options menu exists.
	 */
	Menu menu;

	AdView adView;
	/**
	 * The DatabaseManager INSTANCE singleton, opened in onCreate and onResume and closed in
	 * onPause and onDestroy.
	 */
	private FavoritesDatabase.DatabaseManager databaseManager;
	InterstitialAd interstitialAd;
	/**
	 * Wall-clock millis of the last accepted shake; shakes closer than 200 ms to it are ignored.
	 */
	private long lastShakeTime;
	private SensorManager sensorManager;
	boolean toggled = false;
	/**
	 * Flips on every accepted shake; while true, the next shake keeps the current page instead of
	 * advancing.
	 */
	private boolean autoFlip = false;
	/**
	 * Random 0..9 that picks the content layout in onCreate.
	 */
	private int layoutRoll = 0;
	int spareRoll = 0;
	int bannerRoll = 0;
	/**
	 * Random 0..17; maybeShowInterstitial only shows an ad when it equals 14, about one chance in
	 * 18.
	 */
	private int interstitialRoll = 0;
	/**
	 * Random 0..5 rolled per instantiated page; 3 turns on the toolbar subtitle.
	 */
	private int messageRoll = 0;
	private int serverRoll = 0;
	/**
	 * Base URL with a trailing slash, chosen once in onCreate and kept for the activity's
	 * lifetime; page loads and all downloads append an image name to it.
	 */
	String serverUrl;


	// Menu Listener
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each action re-reads the page in view from the pager, so an index from an earlier action
		// is not reused; handled ids return true to consume the event and unknown ids go to the
		// superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.menu_estados_whatsapp:
				// When write permission is missing, this calls onBackPressed and requests the
				// permission again; the checks below run afterwards either way.
				checkStoragePermission();
				// Sharing to the chat app only starts if the package com.whatsapp is installed;
				// otherwise a yes/no dialog is shown, handled by the two listener objects.
				if (isPackageInstalled("com.whatsapp")) {
					if (!NetworkUtils.isNetworkAvailable(this)) {
						Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
					} else {
						position = viewPager.getCurrentItem();
						// Example: serverUrl ".../images/" plus name "fun/a.jpg" gives
						// ".../images/fun/a.jpg", which the task downloads, rescales and shares.
						new ActivitySlideImage.ShareWhatsAppTask(this).execute(serverUrl + imageUrls[position]);
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("🤔Informacion:");
					builder.setMessage("Deseas bajar Whatsapp?\nEl app #1 para chat, video y llamadas!");
					builder.setPositiveButton("Si", new InstallWhatsAppYesListener(this));
					builder.setNegativeButton("No", new InstallWhatsAppNoListener(this));
					builder.show();
				}
				// The interstitial check runs whether or not a share was started, including when
				// the network was missing.
				maybeShowInterstitial();
				return true;
			case R.id.menu_compartir_imagen:
				checkStoragePermission();
				if (!NetworkUtils.isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
				} else {
					position = viewPager.getCurrentItem();
					new ActivitySlideImage.ShareImageTask(this).execute(serverUrl + imageUrls[position]);
				}
				maybeShowInterstitial();
				return true;
			case R.id.menu_perfil:
				checkStoragePermission();
				if (isPackageInstalled("com.whatsapp")) {
					if (!NetworkUtils.isNetworkAvailable(this)) {
						Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
					} else {
						position = viewPager.getCurrentItem();
						// Downloads the image as a 700x700 square and offers it through
						// ACTION_ATTACH_DATA to the com.whatsapp package.
						new ActivitySlideImage.WhatsAppProfileTask(this).execute(serverUrl + imageUrls[position]);
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("🤔Informacion:");
					builder.setMessage("Deseas bajar Whatsapp?\nEl app #1 para chat, video y llamadas!");
					builder.setPositiveButton("Si", new InstallWhatsAppProfileYesListener(this));
					builder.setNegativeButton("No", new InstallWhatsAppProfileNoListener(this));
					builder.show();
				}
				maybeShowInterstitial();
				return true;
			case R.id.menu_wallpaper:
				checkStoragePermission();
				if (!NetworkUtils.isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
				} else {
					position = this.viewPager.getCurrentItem();
					// Passes the whole name and category arrays plus the current index rather than
					// a finished URL; this case has no interstitial check.
					Intent i = new Intent(getApplicationContext(), ActivitySetAsWallpaper.class);
					i.putExtra("WALLPAPER_IMAGE_URL", imageUrls);
					i.putExtra("WALLPAPER_IMAGE_CATEGORY", categoryNames);
					i.putExtra("POSITION_ID", position);
					startActivity(i);
				}
				return true;
			case R.id.menu_guardar:
				checkStoragePermission();
				if (!NetworkUtils.isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
				} else {
					position = viewPager.getCurrentItem();
					// The output format follows the name's suffix: "x.png" goes to the PNG task,
					// and anything else goes to the JPEG task, including "x.PNG", because endsWith
					// is case-sensitive.
					if (imageUrls[position].endsWith(".png")) {
						new ActivitySlideImage.SavePngTask(this).execute(serverUrl + imageUrls[position]);
					} else {
						new ActivitySlideImage.SaveJpegTask(this).execute(serverUrl + imageUrls[position]);
					}
					// Unlike the share cases, the interstitial check here runs only when the
					// network was available.
					maybeShowInterstitial();
				}
				return true;
			case R.id.menu_reportar:
				// The tapped reason's index is handled by ReportDialogListener; position already
				// holds the page being reported.
				final CharSequence[] reportReasons = {"Mala Calidad", "CopyRight", "Fecha Antigua", "Otros"};
				position = this.viewPager.getCurrentItem();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("🤔 Motivo:");
				builder.setItems(reportReasons, new ReportDialogListener(this));
				builder.show();
				maybeShowInterstitial();
				return true;
			case R.id.menu_favorito:
				position = this.viewPager.getCurrentItem();
				currentImageName = this.imageUrls[position];
				// An empty result means the image is not a favourite, so it is added; otherwise it
				// is removed only if the first record's name equals the current name exactly.
				List<FavoriteItem> favoritesList = this.favorites.findByImage(this.currentImageName);
				if (favoritesList.size() == 0) {
					addFavorite(position);
				} else {
					String favoriteImageName = favoritesList.get(0).getImageName();
					if (favoriteImageName.equals(this.currentImageName)) {
						removeFavorite(position);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	// Create Menu Dynamically
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu resource is chosen once, by connectivity at the moment the menu is created.
		if (NetworkUtils.isNetworkAvailable(ActivitySlideImage.this)) {
			getMenuInflater().inflate(R.menu.menu_slider, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_slider_nointernet, menu);
			Toast.makeText(this, R.string.network_error_men, Toast.LENGTH_SHORT).show();
		}
		this.menu = menu;
		// Must follow the assignment above, and both menu resources must define menu_favorito,
		// because updateFavoriteMenuItem calls setTitle on the item findItem returns.
		updateFavoriteMenuItem();
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the shared database only if it is still open, so a second close is never
		// attempted here; onResume reopens it.
		if (!databaseManager.isClosed()) {
			databaseManager.close();
		}
		// Stops shake events while the activity is not in the foreground; onResume registers the
		// listener again.
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first launch onCreate has already opened the manager, so neither branch runs; after
		// onPause, the isClosed branch reopens it.
		if (databaseManager == null) {
			databaseManager = FavoritesDatabase.DatabaseManager.INSTANCE;
			databaseManager.open(this.getApplicationContext());
		} else if (databaseManager.isClosed()) {
			databaseManager.open(this.getApplicationContext());
		}
		// Uses the default accelerometer at normal delay; events reach onSensorChanged.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any hideRunnable posts still queued on handler before teardown.
		handler.removeCallbacks(hideRunnable);
		sensorManager.unregisterListener(this);
		// Guarded because onDestroy can follow a state where the manager was never assigned.
		if (this.databaseManager != null) {
			this.databaseManager.close();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// nextInt(10) yields 0..9: values 7, 8 and 9 (3 in 10) pick activity_slider_image, and
		// 0..6 pick the _supe variant; both must contain the toolbar, adView and image_slider ids
		// read below.
		layoutRoll = new Random().nextInt(10);
		///////////////////////////////BANNER AD LAYOUT//////////////////////////////////////
		if (layoutRoll >= 7) {
			setContentView(R.layout.activity_slider_image);
		} else {
			setContentView(R.layout.activity_slider_image_supe);
		}
		layoutRoll = new Random().nextInt(10);
		requestStoragePermission();
		Log.d("RTL Mode", "Working in Normal Mode, RTL Mode is Disabled");

		/////////////////////////TOOL BAR SUPERIOR - VOLVER///////////////////////////
		this.loadBannerAd();
		this.loadInterstitialAd();
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later, pads the toolbar down by the status bar height so its
			// contents sit below the status bar.
			toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
		}
		/////////////////////////FAVORITES DATABASE///////////////////////////
		this.favorites = new FavoritesDatabase(this);
		// Opened here so favourites work before onResume; onResume sees it open and skips
		// reopening.
		this.databaseManager = FavoritesDatabase.DatabaseManager.INSTANCE;
		this.databaseManager.open(this.getApplicationContext());
		/////////////////////////IMAGE DISPLAY OPTIONS///////////////////////////
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnLoading(R.drawable.ic_thumbnail);
		optionsBuilder.showImageOnFail(R.drawable.ic_thumbnail);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionsBuilder.considerExifParams(true);
		optionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(400));
		this.displayOptions = optionsBuilder.build();
		/////////////////////////ANALYTICS///////////////////////////
		Bundle params = new Bundle();
		MyApplication.getInstance().logEvent("select_content", params);
		MyApplication.getInstance().setAnalyticsCollectionEnabled(true);
		MyApplication.getInstance().setMinimumSessionDuration(5000L);
		MyApplication.getInstance().setSessionTimeoutDuration(1000000L);

		Intent slideImageIntent = getIntent();
		// POSITION_ID defaults to page 0; IMAGE_ARRAY must be present, since its length is read on
		// the next lines.
		this.position = slideImageIntent.getIntExtra("POSITION_ID", 0);
		this.imageUrls = slideImageIntent.getStringArrayExtra("IMAGE_ARRAY");
		this.categoryNames = slideImageIntent.getStringArrayExtra("IMAGE_CATNAME");
		this.itemIds = slideImageIntent.getStringArrayExtra("ITEMID");
		this.lastIndex = (this.imageUrls.length - 1);
		this.viewPager = findViewById(R.id.image_slider);
		// Created before any use, because onDestroy calls removeCallbacks on it.
		this.handler = new Handler();
		SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter();
		this.viewPager.setAdapter(slidePagerAdapter);
		// Set after the adapter is attached so the pager opens on the page the caller chose.
		this.viewPager.setCurrentItem(this.position);
		this.sensorManager = ((SensorManager) getSystemService(Context.SENSOR_SERVICE));

		this.lastShakeTime = System.currentTimeMillis();
		bannerRoll = new Random().nextInt(3);
		// Initial rolls; showInterstitialAd rolls both again after it shows an ad.
		interstitialRoll = new Random().nextInt(18);

		/////////////////////////PAGE FLIPPER LISTENER//////////////////////////////////
		this.viewPager.addOnPageChangeListener(new PageChangeListener(this));

		// Pick one of the image servers at random
		serverRoll = new Random().nextInt(3);
		Log.d("Jv_RAND", "Es " + serverRoll);
		// nextInt(3) yields 0, 1 or 2, and each value maps to one base URL; the final else repeats
		// the URL used for 0.
		if (serverRoll == 2) {
			serverUrl = "http://se2.statusgallery.example/images/";
			Log.d("Jv_RAND", "Es " + serverRoll + "y es serv:" + serverUrl);
		} else if (serverRoll == 1) {
			serverUrl = "http://se1.statusgallery.example/images/";
			Log.d("Jv_RAND", "Es " + serverRoll + "y es serv:" + serverUrl);
		} else if (serverRoll == 0) {
			serverUrl = "http://statusgallery.example/images/";
			Log.d("Jv_RAND", "Es " + serverRoll + "y es serv:" + serverUrl);
		} else {
			serverUrl = "http://statusgallery.example/images/";
			Log.d("Jv_RAND", "Es " + serverRoll + "y es serv:" + serverUrl);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		// Only accelerometer events go on to the shake logic; other sensor types are ignored.
		int sensorType = sensorEvent.sensor.getType();
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			handleShake(sensorEvent);
		}
	}

	private void handleShake(SensorEvent sensorEvent) {
		float[] values = sensorEvent.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];
		long now = System.currentTimeMillis();
		// squared acceleration relative to squared gravity
		if ((x * x + y * y + z * z) / 96.17039F >= 2.0F) {
			// Debounce: a reading within 200 ms of the last accepted shake returns without moving
			// the page or flipping autoFlip.
			if (now - lastShakeTime < 200L) {
				return;
			}
			lastShakeTime = now;
			// Because autoFlip toggles after each accepted shake, shakes alternate between
			// advancing and staying: from page 2, successive shakes land on pages 3, 3, 4, 4.
			if (autoFlip) {
				position = viewPager.getCurrentItem();
			} else {
				position = viewPager.getCurrentItem();
				position++;
				if (position == lastIndex) {
					position = lastIndex;
				}
			}
			// ViewPager clamps an index past the end to the last page, so a shake on the final
			// page leaves it there.
			viewPager.setCurrentItem(position);
			autoFlip = !autoFlip;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {

	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
		// found, so the method returns 0 and no padding is added.
		int resourceId = getResources().getIdentifier(
				"status_bar_height",
				"dimen",
				"android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void addFavorite(int position) {
		// Stores the category and the name for the given page, then flips the menu title to the
		// remove label.
		this.currentCategory = this.categoryNames[position];
		this.currentImageName = this.imageUrls[position];
		this.favorites.addFavorite(new FavoriteItem(this.currentCategory, this.currentImageName));
		Toast.makeText(getApplicationContext(), R.string.Agregadoafavoritos, Toast.LENGTH_SHORT).show();
		this.menu.findItem(R.id.menu_favorito).setTitle(R.string.EliminarFavorita);
	}

	public void removeFavorite(int position) {
		this.currentImageName = this.imageUrls[position];
		// Removal is keyed by image name only, since the FavoriteItem is built without a category.
		this.favorites.removeFavorite(new FavoriteItem(this.currentImageName));
		Toast.makeText(getApplicationContext(), R.string.Eliminadodefavoritos, Toast.LENGTH_SHORT).show();
		this.menu.findItem(R.id.menu_favorito).setTitle(R.string.AgregarFavorita);
	}

	public void updateFavoriteMenuItem() {
		// Reflects the page in view when the menu is built; if the first match's name differs, the
		// title stays as inflated.
		int currentItem = this.viewPager.getCurrentItem();
		String imageName = this.imageUrls[currentItem];
		List<FavoriteItem> favoritesList = this.favorites.findByImage(imageName);
		if (favoritesList.size() == 0) {
			this.menu.findItem(R.id.menu_favorito).setTitle(R.string.AgregarFavorita);
		} else {
			String favoriteImageName = favoritesList.get(0).getImageName();
			if (favoriteImageName.equals(imageName)) {
				this.menu.findItem(R.id.menu_favorito).setTitle(R.string.EliminarFavorita);
			}
		}
	}

	final void showPermissionDialog() {
		// Offers a choice between opening the settings and exiting; both are handled by the
		// listener objects.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.permisson_title);
		builder.setMessage(R.string.permisson_message);
		builder.setPositiveButton(R.string.permisson_irajuste, new OpenSettingsListener(this));
		builder.setNegativeButton(R.string.permisson_salir, new ExitListener(this));
		builder.show();
	}

	final void showInterstitialAd() {
		// When b() returns true, calls c() and rolls bannerRoll (0..2) and interstitialRoll
		// (0..17) again, so the next menu action gets a fresh chance.
		if (this.interstitialAd.b()) {
			this.interstitialAd.c();
			bannerRoll = new Random().nextInt(3);
			interstitialRoll = new Random().nextInt(18);
			Log.d("Jv Muesta Anuncio Ads", "Si SI lo mostro y el nuevo muestra banner es " + this.bannerRoll);
		}
	}

	final void openAppSettings() {
		// Opens this app's system details screen through a package: URI, with request code 101.
		Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		i.setData(Uri.fromParts("package", getPackageName(), null));
		startActivityForResult(i, 101);
	}


	private void requestStoragePermission() {
		// onSameThread delivers Dexter's callbacks on the calling thread; results go to
		// StoragePermissionListener and errors to PermissionErrorListener.
		Dexter.withActivity(this)
				.withPermissions(
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE
				).withListener(new StoragePermissionListener(this)).withErrorListener(new PermissionErrorListener(this))
				.onSameThread()
				.check();
	}

	private void checkStoragePermission() {
		// Checked at every menu action that downloads or writes, not only at startup.
		if (getApplicationContext().checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			onBackPressed();
			Toast.makeText(this, R.string.permisson_alerta, Toast.LENGTH_LONG).show();
			requestStoragePermission();
		}
	}

	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which becomes
			// false.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	private void loadBannerAd() {
		this.adView = findViewById(R.id.adView);
		AdRequest.Builder adBuilder = new AdRequest.Builder();
		// Consent extras from AdConsent are attached for the AdMob adapter before the request is
		// built.
		adBuilder.a(AdMobAdapter.class, AdConsent.getAdExtras(this));
		AdRequest adRequest = adBuilder.build();
		this.adView.loadAd(adRequest);
		// The listener is attached after loadAd is called.
		this.adView.setAdListener(new AdVisibilityListener(this));
		Log.d("Log", "AdMob Banner is Enabled");
	}

	private void loadInterstitialAd() {
		Log.d("TAG", "showAd");
		// Built with the application context and the unit id from resources; AdReloadListener
		// receives its ad events.
		this.interstitialAd = new InterstitialAd(getApplicationContext());
		this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
		AdRequest.Builder adBuilder = new AdRequest.Builder();
		adBuilder.a(AdMobAdapter.class, AdConsent.getAdExtras(this));
		AdRequest adRequest = adBuilder.build();
		this.interstitialAd.loadAd(adRequest);
		this.interstitialAd.a(new AdReloadListener(this));
	}

	Handler handler;

	Runnable hideRunnable;

	private void maybeShowInterstitial() {
		// Only the value 14 shows an ad; the roll also changes each time the pager instantiates a
		// page, so it is effectively rerolled as the user swipes.
		if (this.interstitialRoll == 14) {
			Log.d("Jv Anuncio menu", this.interstitialRoll + " GANOOOO ADs LLeve!");
			this.showInterstitialAd();
		} else {
			Log.d("Jv Anuncio menu", this.interstitialRoll + " NADA NADA..");
		}
	}

	/**
	 * One page per image name; pages are inflated on demand in instantiateItem and removed in
	 * destroyItem.
	 */
	class SlidePagerAdapter
			extends PagerAdapter {
		private LayoutInflater inflater;

		public SlidePagerAdapter() {
			this.inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return ActivitySlideImage.this.imageUrls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Rebinds the toolbar as the action bar on each page creation before the title and
			// subtitle are set below.
			setSupportActionBar(toolbar);
			View itemView = this.inflater.inflate(R.layout.view_pager_item, container, false);
			ImageView imageView = itemView.findViewById(R.id.image);
			ProgressBar progressBar = itemView.findViewById(R.id.loading);
			String image = imageUrls[position];
			// Only spaces are percent-encoded: "my pic.jpg" becomes "my%20pic.jpg"; the menu tasks
			// build their URLs from the raw name instead.
			String encodedImage = image.replace(" ", "%20");
			Log.d("Jv Que url Ima_Slider", "Es " + serverUrl + encodedImage);

			// fit() sizes the decode to the ImageView and centerCrop fills it;
			// ProgressHideListener receives this page's own progress bar.
			RequestCreator request = Picasso.with(ActivitySlideImage.this).load(serverUrl + encodedImage);
			request.fit();
			request.centerCrop();
			request.placeholder(R.drawable.icono_cargando);
			request.error(R.drawable.icono_sin_internet);
			request.into(imageView, new ProgressHideListener(this, progressBar));
			// The title comes from the pager's current item, not the position being created, so
			// neighbouring pages created ahead of time do not change it.
			categoryPosition = viewPager.getCurrentItem();
			getSupportActionBar().setTitle(categoryNames[categoryPosition]);

			// One chance in 6 on Lollipop and later shows a random brand and emoji as the
			// subtitle; both string arrays must be non-empty, because nextInt(0) throws
			// IllegalArgumentException.
			messageRoll = new Random().nextInt(6);
			Log.d("Jv", "Mensaje submenu tendencia es " + messageRoll);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (messageRoll == 3) {
					Log.d("Jv", "Gano Mensaje" + messageRoll);
					String[] deviceBrands = getResources().getStringArray(R.array.marcasdemoviles);
					int rnd = new Random().nextInt(deviceBrands.length);
					String deviceBrand = deviceBrands[rnd];
					String[] emojisTendencia = getResources().getStringArray(R.array.emojitendencia);
					int number = new Random().nextInt(emojisTendencia.length);
					String emojitendencia = emojisTendencia[number];
					getSupportActionBar().setSubtitle(deviceBrand + " " + emojitendencia);
				} else {
					getSupportActionBar().setSubtitle("");
				}
			} else {
				getSupportActionBar().setSubtitle("");
			}
			interstitialRoll = new Random().nextInt(18);

			// instantiateItem returns the view itself as the page key, which is what
			// isViewFromObject compares against.
			container.addView(itemView, 0);
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object source) {
			container.removeView((View) source);
		}
	}

	/**
	 * Downloads the image, saves it as a JPEG, and offers it through a general ACTION_SEND
	 * chooser.
	 */
	public class ShareImageTask
			extends AsyncTask<String, String, String> {

		File savedFile;
		URL imageUrl;
		Bitmap bitmap = null;
		private ProgressDialog progressDialog;
		private Context context;

		public ShareImageTask(Context paramContext) {
			this.context = paramContext;

		}


		@Override
		protected String doInBackground(String... paramVarArgs) {

			String url = paramVarArgs[0];

			try {
				// An IOException, or data that BitmapFactory cannot decode, leaves bitmap null;
				// the second block handles that case.
				imageUrl = new URL(url);

				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				String fileName = imageUrl.getPath();
				fileName = fileName.substring(fileName.lastIndexOf('/') + 1); // Get Name
				File directory = Environment.getExternalStorageDirectory();
				// The folder is saved_folder_name under the external storage root; mkdirs does
				// nothing if it already exists.
				File file = new File(directory.getAbsolutePath() + "/" + getResources().getString(R.string.saved_folder_name) + "/");
				file.mkdirs();
				// Example name: "app_Estados_CF_" + current millis + ".jpg"; the millis timestamp
				// keeps repeated shares from overwriting each other.
				fileName = "app_Estados_CF_" + Long.toString(System.currentTimeMillis()) + ".jpg";
				savedFile = new File(file, fileName);
				Log.d("Jv Nombre F Perfil", "Filename " + fileName);
				FileOutputStream localFileOutputStream = new FileOutputStream(savedFile);
				// The file is created before this check, so on a null bitmap an empty file stays
				// and savedFile is set: onPostExecute then reads 0 KB and shows the error toast.
				if (bitmap == null) {
					Log.e("jv compartefull null", "tiene error o no internet");
					localFileOutputStream.close();
					return null;
				}
				// JPEG at quality 99, written to the file opened above.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 99, localFileOutputStream);
				localFileOutputStream.flush();
				localFileOutputStream.close();

			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String paramString) {

			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			Intent localIntent = new Intent("android.intent.action.SEND");
			localIntent.setType("image/*");
			// savedFile is still null when an exception was thrown before it was assigned, for
			// example a malformed URL leaving imageUrl null; the toast is shown and onBackPressed
			// is called.
			if (this.savedFile == null) {
				Log.d("Jv files", "NUllO: " + this.savedFile);
				Toast.makeText(ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else {
				// Integer division sets a 30 KB floor: a 20,000-byte file gives 19 and is treated
				// as a failed download.
				long kilobytes = this.savedFile.length() / 1024L;
				if (kilobytes >= 30) {
					localIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + this.savedFile.getAbsolutePath()));
					startActivity(Intent.createChooser(localIntent, "Enviar Imagen:"));
				} else {
					Toast.makeText(ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT).show();
				}
			}

			// Dismissed on every branch, since the dialog cannot be cancelled by the user.
			this.progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the main thread before doInBackground starts; setCancelable(false) keeps it
			// on screen until onPostExecute.
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}

	}


	/**
	 * Downloads the image, rescales it, saves it, and offers it through ACTION_SEND restricted to
	 * the com.whatsapp package.
	 */
	public class ShareWhatsAppTask
			extends AsyncTask<String, String, String> {

		File savedFile;
		URL imageUrl;
		Bitmap bitmap = null;
		private ProgressDialog progressDialog;
		private Context context;

		public ShareWhatsAppTask(Context paramContext) {
			this.context = paramContext;

		}


		@Override
		protected String doInBackground(String... paramVarArgs) {

			String url = paramVarArgs[0];

			try {
				imageUrl = new URL(url);

				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				int width = 600;
				int height = 700;
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				// Returning before the file is created leaves savedFile null, so onPostExecute
				// takes the error branch.
				if (bitmap == null) {
					Log.e("jv compartewa null", "tiene error o no internet");
					return null;
				}
				// Scales to a fixed 700x800 regardless of aspect ratio; for example, 1080x1920
				// becomes 700x800.
				bitmap = Bitmap.createScaledBitmap(bitmap, width + 100, height + 100, true);

			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				String fileName = imageUrl.getPath();
				fileName = fileName.substring(fileName.lastIndexOf('/') + 1); // Get Name
				File directory = Environment.getExternalStorageDirectory();
				File file = new File(directory.getAbsolutePath() + "/" + getResources().getString(R.string.saved_folder_name) + "/");
				file.mkdirs();
				fileName = "app_Estados_E_" + Long.toString(System.currentTimeMillis()) + ".jpg";
				savedFile = new File(file, fileName);
				Log.d("Jv Nombre F Estados", "Filename " + fileName);
				FileOutputStream localFileOutputStream = new FileOutputStream(savedFile);
				// The finally block closes the stream even when compress throws.
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 99, localFileOutputStream);
					localFileOutputStream.flush();
				} finally {
					localFileOutputStream.close();
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String paramString) {

			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			// nextInt(20) equals 6 about once in 20 shares, which adds the recommendation text
			// alongside the image.
			int azar = new Random().nextInt(20);
			Log.d("Jv Men dentro What", "No. aleatorio" + azar );
			Intent localIntent = new Intent("android.intent.action.SEND");
			// Restricting the intent to this package means the chooser only offers that app's
			// targets.
			localIntent.setPackage("com.whatsapp");
			localIntent.setType("image/*");

			if (azar == 6) {
				Log.d("Jv Men dentro What", "GANOOOOO" + azar );
				localIntent.putExtra("android.intent.extra.TEXT", "Oye! te recomiendo \nesta Divertida App:\nhttps://link.example/app👌");
			}
			if (this.savedFile == null) {
				Log.d("Jv files", "NUllO: " + this.savedFile);
				Toast.makeText(ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else {
				Log.d("Jv files", "es: " + this.savedFile);
				long kilobytes = this.savedFile.length() / 1024L;
				Log.d("Jv CompaWA", "es: " + this.savedFile.getAbsolutePath() + " tamnaño " + kilobytes);
				if (kilobytes >= 30) {
					localIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + this.savedFile.getAbsolutePath()));

					startActivity(Intent.createChooser(localIntent, "Share Image"));

					// Three hints are queued. The first is centred, and the next two
					// appear at the top.
					final Toast toast1 = Toast.makeText(ActivitySlideImage.this, R.string.alerta_estados_arriba, Toast.LENGTH_LONG);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();
					final Toast toast2 = Toast.makeText(ActivitySlideImage.this, R.string.alerta_estados_abajo, Toast.LENGTH_LONG);
					toast2.setGravity(Gravity.TOP, 0, 0);
					toast2.show();
					final Toast toast3 = Toast.makeText(ActivitySlideImage.this, R.string.alerta_estados_final, Toast.LENGTH_SHORT);
					toast3.setGravity(Gravity.TOP, 0, 0);
					toast3.show();

				} else {
					Toast.makeText(ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT).show();
				}
			}

			this.progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}

	}

	/**
	 * Downloads the image, crops it to a square by scaling, saves it, and hands it to the chat
	 * app's attach-data flow as a profile picture.
	 */
	public class WhatsAppProfileTask
			extends AsyncTask<String, String, String> {

		File savedFile;
		URL imageUrl;
		Bitmap bitmap = null;
		private ProgressDialog progressDialog;
		private Context context;

		public WhatsAppProfileTask(Context paramContext) {
			this.context = paramContext;

		}


		@Override
		protected String doInBackground(String... paramVarArgs) {

			String url = paramVarArgs[0];

			try {
				imageUrl = new URL(url);

				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				if (bitmap == null) {
					Log.e("jv perfil null", "tiene error o no internet");
					return null;
				}
				// Forced to a 700x700 square, so non-square sources are stretched rather than
				// cropped.
				bitmap = Bitmap.createScaledBitmap(bitmap, 700, 700, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				String fileName = imageUrl.getPath();
				fileName = fileName.substring(fileName.lastIndexOf('/') + 1); // Get Name
				File directory = Environment.getExternalStorageDirectory();
				File file = new File(directory.getAbsolutePath() + "/" + getResources().getString(R.string.saved_folder_name) + "/");
				file.mkdirs();
				fileName = "app_Estados_P_" + Long.toString(System.currentTimeMillis()) + ".jpg";
				savedFile = new File(file, fileName);
				Log.d("Jv Nombre F Perfil", "Filename " + fileName);
				FileOutputStream localFileOutputStream = new FileOutputStream(savedFile);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 99, localFileOutputStream);
					localFileOutputStream.flush();
				} finally {
					localFileOutputStream.close();
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String paramString) {

			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

			if (this.savedFile == null) {
				Log.d("Jv files", "NUllO: " + this.savedFile);
				Toast.makeText(ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else {
				long kilobytes = this.savedFile.length() / 1024L;
				if (kilobytes >= 30) {
					Intent localIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					localIntent.setDataAndType(Uri.parse("file:///" + savedFile.getAbsolutePath()), "image/jpg");

					localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					localIntent.setPackage("com.whatsapp");
					startActivity(Intent.createChooser(localIntent, null));
				} else {
					Toast.makeText(ActivitySlideImage.this, R.string.network_error_men, Toast.LENGTH_SHORT).show();
				}
			}

			this.progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}

	}

	///////////// Inner class to download file
	public class SavePngTask extends AsyncTask<String, String, String> {
		/**
		 * Downloads a .png image and saves it losslessly under the same folder, then registers it
		 * with the media scanner.
		 */
		Bitmap bitmap = null;

		URL imageUrl;
		File savedFile;
		private ProgressDialog progressDialog;
		private Context context;

		public SavePngTask(Context paramContext) {
			this.context = paramContext;

		}
		@Override
		protected String doInBackground(String... paramVarArgs) {

			String url = paramVarArgs[0];

			try {
				imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				String fileName = imageUrl.getPath();
				fileName = fileName.substring(fileName.lastIndexOf('/') + 1); // Get Name
				File directory = Environment.getExternalStorageDirectory();
				File file = new File(directory.getAbsolutePath() + "/" + getResources().getString(R.string
						.saved_folder_name) + "/");
				file.mkdirs();
				fileName = "app_Estados_GP_" + Long.toString(System.currentTimeMillis()) + ".png";
				savedFile = new File(file, fileName);
				Log.d("Jv Nombre F Perfil", "Filename " + fileName);
				FileOutputStream localFileOutputStream = new FileOutputStream(savedFile);
				try {
					// For PNG the quality argument has no effect because the format is lossless; a
					// null bitmap throws here and reaches the catch, which makes the method return
					// null.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
					localFileOutputStream.flush();
				} finally {
					localFileOutputStream.close();
				}


				// Media scanning indexes the new file so gallery apps can find it;
				// FileScanListener receives the scan result.
				MediaScannerConnection.scanFile(ActivitySlideImage.this,
						new String[]{savedFile.toString()},
						null,
						new FileScanListener(this));
				// A non-null path signals success to onPostExecute; every failure path returns
				// null.
				return savedFile.toString();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String paramString) {
			// Example: a failed download leaves bitmap null, compress throws, null is returned,
			// and this shows network_error_men instead of saved_successfully.
			Toast.makeText(getApplicationContext()
					, getResources().getString(paramString != null ? R.string.saved_successfully : R.string.network_error_men)
					, Toast.LENGTH_SHORT).show();
			this.progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setMessage(getResources().getString(R.string.downloading));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();

		}

	}

	///////////// Download file
	public class SaveJpegTask extends AsyncTask<String, String, String> {
		/**
		 * Downloads any non-.png image and saves it as a JPEG at quality 100, then registers it
		 * with the media scanner.
		 */
		Bitmap bitmap = null;

		URL imageUrl;
		File savedFile;
		private ProgressDialog progressDialog;
		private Context context;

		public SaveJpegTask(Context paramContext) {
			this.context = paramContext;

		}

		@Override
		protected String doInBackground(String... paramVarArgs) {

			String url = paramVarArgs[0];

			try {
				imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				String fileName = imageUrl.getPath();
				fileName = fileName.substring(fileName.lastIndexOf('/') + 1); // Get Name
				File directory = Environment.getExternalStorageDirectory();
				File file = new File(directory.getAbsolutePath() + "/" + getResources().getString(R.string
						.saved_folder_name) + "/");
				file.mkdirs();
				// The GJ prefix and the millis timestamp keep these names apart from the PNG saves
				// and the share files in the same folder.
				fileName = "app_Estados_GJ_" + Long.toString(System.currentTimeMillis()) + ".jpg";
				savedFile = new File(file, fileName);
				Log.d("Jv Nombre F Perfil", "Filename " + fileName);
				FileOutputStream localFileOutputStream = new FileOutputStream(savedFile);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
					localFileOutputStream.flush();
				} finally {
					localFileOutputStream.close();
				}

				// Indexes the saved file for gallery apps; ImageScanListener receives the scan
				// result.
				MediaScannerConnection.scanFile(ActivitySlideImage.this,
						new String[]{savedFile.toString()},
						null,
						new ImageScanListener(this));
				return savedFile.toString();

			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String paramString) {
			// Success or failure is decided only by whether doInBackground returned the saved
			// path.
			Toast.makeText(getApplicationContext()
					, getResources().getString(paramString != null ? R.string.saved_successfully : R.string.network_error_men)
					, Toast.LENGTH_SHORT).show();
			this.progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setMessage(getResources().getString(R.string.downloading));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();

		}
	}

}
