/*
 * Robolectric tests for the preview screen; open() starts it before each test on "cars/car1.png",
 * a red image. The tests check the 10:12 crop window, the action bar's look and the landscape
 * height. They check that the wallpaper and save buttons both use the current crop. They also
 * check the order of ad calls logged under the "Ads" tag as the activity's lifecycle runs.
 */
package ua.evtador.offroadcars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewFotoActivityTest {
    /**
     * Kept so a test can take the activity through further lifecycle steps after setup, as
     * adsFollowTheScreen does.
     */
    private ActivityController<ViewFotoActivity> controller;
    private ViewFotoActivity activity;
    private CropImageView cropView;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewFotoActivity.class)
                .putExtra("fileName", "cars/car1.png");
        controller = Robolectric.buildActivity(ViewFotoActivity.class, intent).setup();
        activity = controller.get();
        // The crop view supplies getActualCropRect and getCroppedImage, which the tests compare
        // the buttons' output against.
        cropView = activity.findViewById(R.id.iv_crop_image);
    }

    // The crop, within a pixel, is 10:12 and cut from the red image
    private static void assertCrop(Bitmap crop) {
        // A delta of 12 allows one pixel of rounding. For example, 100 by 120 gives 1200 on both
        // sides, and 101 by 120 gives 1212 against 1200, still within the delta.
        assertEquals(crop.getWidth() * 12, crop.getHeight() * 10, 12);
        assertEquals(Color.RED, crop.getPixel(0, 0));
    }

    @Test
    public void opensTheNamedImageWithA10To12CropWindow() {
        ImageView shown = cropView.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        // The test image is expected 300 px wide, so the named image was loaded at full width.
        assertEquals(300, shown.getDrawable().getIntrinsicWidth());
        RectF crop = cropView.getActualCropRect();
        assertEquals(crop.width() * 12, crop.height() * 10, 12);
        ActionBar actionBar = activity.getActionBar();
        // Both flags must be off, so the bar shows neither the home icon nor a logo.
        assertEquals(0, actionBar.getDisplayOptions() & (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO));
        // The bar container has a framework id, so it is looked up by name in the system resources
        // rather than through the app's R.
        View bar = activity.findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // The top-right pixel of the drawn bar is checked, so the bar's background must be black
        // to its right edge.
        assertEquals(Color.BLACK, drawn.getPixel(bar.getWidth() - 1, 0));
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeCropViewIsHalfTheScreenHigh() {
        // Integer division, so on an odd display height the expected crop view height rounds down.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight() / 2, cropView.getHeight());
    }

    @Test
    public void setsTheCropAsWallpaper() {
        // The checks follow the click without idling the looper, so the wallpaper and toast must
        // be set within the click handler itself.
        activity.findViewById(R.id.btn_set_wallpapers).performClick();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        // FLAG_SYSTEM reads the home-screen wallpaper, which must be the red 10:12 crop.
        assertCrop(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(activity.getString(R.string.set_wallpapers_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSaveWritesANewImageOfTheCrop() {
        activity.findViewById(R.id.btn_save_to_device).performClick();
        // Two clicks must leave two files, so each save has to write under a new name.
        activity.findViewById(R.id.btn_save_to_device).performClick();
        assertEquals(activity.getString(R.string.save_text), ShadowToast.getTextOfLatestToast());
        // Saves go to a "Wallpapers" folder in external storage. Both files hold the same crop, so
        // checking the first one listed is enough whatever the listing order.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Wallpapers").listFiles();
        assertEquals(2, saved.length);
        // The crop window has not moved since the saves, so the crop taken now has the size the
        // saved files should have.
        Bitmap crop = cropView.getCroppedImage();
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(crop.getWidth(), image.getWidth());
        assertEquals(crop.getHeight(), image.getHeight());
        assertCrop(image);
    }

    @Test
    public void aFailedSaveShowsNoSavedMessage() throws Exception {
        // A plain file named Wallpapers takes the folder's place, so the save cannot create its
        // file there, and the failed save must show no toast.
        new File(Environment.getExternalStorageDirectory(), "Wallpapers").createNewFile();
        activity.findViewById(R.id.btn_save_to_device).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static Object[] adCalls() {
        // Log messages of the "Ads" tag in the order they were logged, compared as strings.
        return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).toArray();
    }

    @Test
    public void adsFollowTheScreen() {
        // The full-screen ad waits 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Only five calls by 1.5 s, so the call due at the 2 s mark has not run yet.
        assertEquals(5, adCalls().length);
        // Moving to the 2 s mark lets that delayed call run before the lifecycle steps below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Pause, resume and destroy give the last three banner entries, and stop adds nothing to
        // the log.
        controller.pause().resume().stop().destroy();
        // Count and order are both asserted, so any extra, missing or reordered ad call fails the
        // test.
        assertArrayEquals(new String[] {
                "banner loadAd banner-unit-id",
                "interstitial loadAd full-screen-unit-id",
                "interstitial loadAd full-screen-unit-id",
                "banner resume banner-unit-id",
                "interstitial show full-screen-unit-id",
                "interstitial show full-screen-unit-id",
                "interstitial loadAd full-screen-unit-id",
                "banner pause banner-unit-id",
                "banner resume banner-unit-id",
                "banner destroy banner-unit-id"}, adCalls());
    }
}
