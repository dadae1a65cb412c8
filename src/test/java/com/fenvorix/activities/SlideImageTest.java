/*
 * Checks ActivitySlideImage under Robolectric, one behaviour per test. Each test builds the
 * activity through controller, which may grant storage permission and fills the intent with
 * parallel image, category and id arrays and a start page. The test then drives the activity by
 * menu clicks, dialog buttons, sensor events or ad callbacks. Results are read from what the
 * activity leaves behind: the next intent it started, the latest toast or dialog, files in the
 * EstadosFondos folder, and its menu, pager and ad views. Content.start runs once before all
 * tests, and pick waits through Content.idleUntil for work that ends after a click returns.
 */
package com.fenvorix.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvorix.R;
import com.google.android.gms.ads.AdRequest;
import com.karumi.dexter.DexterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlideImageTest {
    /**
     * Category name per page, parallel to the image array; page 1's entry, Besos, is the title the
     * pager test expects.
     */
    private static final String[] CATEGORIES = {"Amor", "Besos", "Flores"};
    /**
     * JUnit builds a new instance for each test, so each test reads its application here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once, before any test builds an activity, so Content is already started for all of
     * them.
     */
    @BeforeClass
    public static void startContent() throws Exception {
        Content.start();
    }

    /**
     * When granted is false the storage permission stays ungranted, and the tests then expect
     * Dexter's screen as the next started activity. The image array is paired with three
     * categories and three ids, so callers pass three images; position picks the page shown first.
     */
    private ActivityController<ActivitySlideImage> controller(boolean granted, String[] images, int position) {
        if (granted) {
            // Granted before setup, since the activity checks the permission while it is being set
            // up.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(app, ActivitySlideImage.class)
                .putExtra("IMAGE_ARRAY", images)
                .putExtra("IMAGE_CATNAME", CATEGORIES)
                .putExtra("ITEMID", new String[]{"1", "2", "3"})
                .putExtra("POSITION_ID", position);
        ActivityController<ActivitySlideImage> controller = Robolectric.buildActivity(ActivitySlideImage.class, intent).setup();
        // Runs work that setup posted to the main looper, such as ad load callbacks, so an
        // interstitial is already loaded when a test begins.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private ActivitySlideImage start(int position) {
        return controller(true, Content.IMAGES, position).get();
    }

    /**
     * Clicks a menu item and waits until the click has either started an activity or shown one
     * more toast, the two ways its work ends. It returns the started intent, or null when only a
     * toast came, as when saving offline.
     */
    private Intent pick(ActivitySlideImage activity, int item) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).clickMenuItem(item);
        // Counting toasts instead of reading their text lets the wait end even when the new toast
        // repeats the last one's text, which the too-small-download test needs.
        Content.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static byte[] head(File file) throws Exception {
        // Arrays.copyOf pads with zero bytes, so a file shorter than four bytes still gives four.
        return Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
    }

    /**
     * Passes only for a file saved directly in EstadosFondos under external storage that starts
     * with the JPEG marker FF D8 and decodes to exactly width by height pixels.
     */
    private static void assertJpeg(File file, int width, int height) throws Exception {
        assertEquals(new File(Environment.getExternalStorageDirectory(), "EstadosFondos"), file.getParentFile());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(head(file), 2));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }

    private static File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "EstadosFondos").listFiles();
        // listFiles gives null when the folder is absent, as before any save, so that case reads
        // as no files.
        return files == null ? new File[0] : files;
    }

    private static AlertDialog latestDialog() {
        // Null when no dialog was shown; the cast lets callers reach the support dialog's buttons
        // and list.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pagerShowsImagesWithCategoryTitleAndHomeGoesBack() {
        ActivitySlideImage activity = start(1);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Besos", activity.getSupportActionBar().getTitle());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheSavedJpegThroughAChooser() throws Exception {
        Intent chooser = pick(start(0), R.id.menu_compartir_imagen);
        // The send intent travels inside the chooser as EXTRA_INTENT; its stream must be a 400 by
        // 500 JPEG in EstadosFondos.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertJpeg(new File(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()), 400, 500);
    }

    @Test
    public void whatsAppGetsA700x800StatusAndA700x700Profile() throws Exception {
        // Installing a package named com.whatsapp lets the activity find WhatsApp, so both actions
        // send straight to it instead of showing the store dialog.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        ActivitySlideImage activity = start(0);
        Intent status = pick(activity, R.id.menu_estados_whatsapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, status.getAction());
        assertEquals("com.whatsapp", status.getPackage());
        assertJpeg(new File(status.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()), 700, 800);
        // The status goes as ACTION_SEND with the file as stream and the profile as
        // ACTION_ATTACH_DATA with the file as data, each at its own size.
        Intent profile = pick(activity, R.id.menu_perfil).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, profile.getAction());
        assertEquals("com.whatsapp", profile.getPackage());
        assertJpeg(new File(profile.getData().getPath()), 700, 700);
    }

    @Test
    public void withoutWhatsAppBothActionsOfferTheStorePage() {
        ActivitySlideImage activity = start(0);
        for (int item : new int[]{R.id.menu_estados_whatsapp, R.id.menu_perfil}) {
            shadowOf(activity).clickMenuItem(item);
            // A dialog button's click handler runs from a message posted to the main looper, hence
            // the idle before the started intent is read.
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=com.whatsapp"), store.getData());
        }
    }

    @Test
    public void saveKeepsPngForPngNamesAndJpegOtherwise() throws Exception {
        // Page 2 is saved first, then page 0, each confirmed by the saved_successfully toast.
        ActivitySlideImage activity = start(2);
        pick(activity, R.id.menu_guardar);
        assertEquals(app.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        activity.viewPager.setCurrentItem(0);
        pick(activity, R.id.menu_guardar);
        assertEquals(app.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        File[] files = savedFiles();
        // listFiles gives no set order; sorted by path, the test expects page 0's JPEG first and
        // page 2's PNG, with signature 89 'P' 'N' 'G', second.
        Arrays.sort(files);
        assertEquals(2, files.length);
        assertJpeg(files[0], 400, 500);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head(files[1]));
    }

    @Test
    public void wallpaperOpensTheWallpaperScreenOnTheShownImage() throws Exception {
        // The wallpaper screen receives the whole image and category arrays with the current page,
        // not just the shown image.
        Intent intent = pick(start(1), R.id.menu_wallpaper);
        assertEquals(ActivitySetAsWallpaper.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(Content.IMAGES, intent.getStringArrayExtra("WALLPAPER_IMAGE_URL"));
        assertArrayEquals(CATEGORIES, intent.getStringArrayExtra("WALLPAPER_IMAGE_CATEGORY"));
        assertEquals(1, intent.getIntExtra("POSITION_ID", -1));
    }

    @Test
    public void reportMailsTheEncodedImageNameForTheChosenReason() {
        ActivitySlideImage activity = start(1);
        shadowOf(activity).clickMenuItem(R.id.menu_reportar);
        // The reasons are read from the dialog's list, so their order is checked along with their
        // text.
        ListView reasons = latestDialog().getListView();
        String[] shown = new String[reasons.getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = reasons.getItemAtPosition(i).toString();
        }
        assertArrayEquals(new String[]{"Mala Calidad", "CopyRight", "Fecha Antigua", "Otros"}, shown);
        reasons.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Base64.DEFAULT ends its output with a line break, so the mail text must hold the encoded
        // page 1 name with that break.
        String encoded = Base64.encodeToString("amor2.jpg".getBytes(), Base64.DEFAULT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(encoded));
    }

    @Test
    public void favouriteTogglesAndPersistsForTheNextScreen() {
        ActivityController<ActivitySlideImage> first = controller(true, Content.IMAGES, 1);
        ActivitySlideImage activity = first.get();
        // The title names the next action: AgregarFavorita while the image is not a favourite,
        // EliminarFavorita once it is.
        MenuItem item = activity.menu.findItem(R.id.menu_favorito);
        assertEquals(app.getString(R.string.AgregarFavorita), item.getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.menu_favorito);
        assertEquals(app.getString(R.string.EliminarFavorita), item.getTitle().toString());
        assertEquals("Besos", activity.favorites.findByImage("amor2.jpg").get(0).getCategory());
        // The first screen is torn down before the second starts, so the second can only know of
        // the favourite from what was stored.
        first.pause().stop().destroy();
        ActivitySlideImage again = start(1);
        item = again.menu.findItem(R.id.menu_favorito);
        assertEquals(app.getString(R.string.EliminarFavorita), item.getTitle().toString());
        shadowOf(again).clickMenuItem(R.id.menu_favorito);
        assertEquals(app.getString(R.string.AgregarFavorita), item.getTitle().toString());
        // Toggling on the new screen removes the stored row as well as flipping the title.
        assertTrue(again.favorites.findByImage("amor2.jpg").isEmpty());
    }

    @Test
    public void aShakeOverTheThresholdAdvancesThePage() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the activity starts, so one is there to listen to
        // during setup.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivitySlideImage activity = start(0);
        // The 200 ms debounce reads the wall clock, which idling the looper does not move.
        Thread.sleep(250);
        // A resting reading, 9.8 on one axis, must leave page 0 shown, while 10 on each axis must
        // advance to page 1.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        assertEquals(0, activity.viewPager.getCurrentItem());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{10, 10, 10}).build());
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void storagePermissionRefusedLeadsToTheAppSettings() throws Exception {
        // Storage is not granted, so setup starts Dexter's permission screen, which refuseInDexter
        // answers with a denial.
        ActivitySlideImage activity = controller(false, Content.IMAGES, 0).get();
        refuseInDexter(activity);
        // With no rationale to show, the denial is permanent and the activity offers the app
        // settings in a dialog titled permisson_title.
        AlertDialog dialog = latestDialog();
        assertEquals(app.getString(R.string.permisson_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.fenvorix"), settings.getData());
        // Even refused, the wallpaper item toasts permisson_alerta, still opens the wallpaper
        // screen and asks again, which the last refuseInDexter finds and denies.
        shadowOf(activity).clickMenuItem(R.id.menu_wallpaper);
        assertEquals(app.getString(R.string.permisson_alerta), ShadowToast.getTextOfLatestToast());
        assertEquals(ActivitySetAsWallpaper.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        refuseInDexter(activity);
    }

    @Test
    public void aRefusalThatMayBeAskedAgainShowsNoSettingsDialog() {
        // A rationale to show makes Dexter report the denial as one that may be asked again, and
        // the activity then shows no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        refuseInDexter(controller(false, Content.IMAGES, 0).get());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Plays the user refusing: runs Dexter from the intent the activity started and answers its
     * last permission request with a denial, after which Dexter must finish.
     */
    private static void refuseInDexter(ActivitySlideImage activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        shadowOf(dexter).clearNextStartedActivities();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // One denied result, matching the single permission Dexter asked for.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(dexter.isFinishing());
    }

    @Test
    public void offlineGivesTheOfflineMenuAndNoDownload() throws Exception {
        ActivitySlideImage activity = start(0);
        // No active network makes the activity treat itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, saving starts nothing, toasts network_error and writes no file.
        assertNull(pick(activity, R.id.menu_guardar));
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedFiles().length);
        // The menu is rebuilt from a pass posted to the main looper, hence the idle before it is
        // read.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.menu.findItem(R.id.menu_favorito));
        assertNotNull(activity.menu.findItem(R.id.menu_reportar));
        assertNull(activity.menu.findItem(R.id.menu_guardar));
    }

    @Test
    public void bannerFollowsItsLoadAndAClosedInterstitialIsReloaded() {
        ActivitySlideImage activity = start(0);
        // A failed banner load must hide the banner.
        new AdVisibilityListener(activity).onAdFailedToLoad(0);
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
        // The load callback is posted to the main looper, so the banner shows again only after the
        // idle.
        activity.adView.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // b() is the loaded flag; setup's idle has already loaded the interstitial.
        assertTrue(activity.interstitialAd.b());
        // Showing uses the ad up, and its close callback, run by the next idle, must make the
        // activity load a new one.
        activity.showInterstitialAd();
        assertFalse(activity.interstitialAd.b());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.interstitialAd.b());
    }

    @Test
    public void tooSmallOrMissingDownloadsAreNotSharedOrSaved() throws Exception {
        // The test expects every one of these names to fail as a download: each share or save must
        // end in the network_error_men toast with no activity started.
        ActivitySlideImage activity = controller(true, new String[]{"mini.jpg", "nada.jpg", "nada.png"}, 0).get();
        assertNull(pick(activity, R.id.menu_compartir_imagen));
        assertEquals(app.getString(R.string.network_error_men), ShadowToast.getTextOfLatestToast());
        activity.viewPager.setCurrentItem(1);
        assertNull(pick(activity, R.id.menu_compartir_imagen));
        // Two toasts in all show that each share gave exactly one and setup gave none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.network_error_men), ShadowToast.getTextOfLatestToast());
        for (int page = 1; page < 3; page++) {
            activity.viewPager.setCurrentItem(page);
            pick(activity, R.id.menu_guardar);
            assertEquals(app.getString(R.string.network_error_men), ShadowToast.getTextOfLatestToast());
        }
    }
}
