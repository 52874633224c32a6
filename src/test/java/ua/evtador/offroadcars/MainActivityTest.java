/*
 * Robolectric tests for the grid screen, each starting it through launch(). launch() resolves the
 * launcher activity from the manifest and polls until each cell shows its image. The tests check
 * cell size, image order by top-left pixel colour, the intent a tap sends and the file name on a
 * reused cell. They rely on three bundled images whose corners are red, green and blue, in grid
 * order.
 */
package ua.evtador.offroadcars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.evtador.offroadcars.adapters.ImageAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected top-left colour of each cell's image in grid order. launch and the tests index it
     * by cell, so it needs an entry for every cell.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    // Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER entry, and waits until
    // the loader has put each bundled image into its cell.
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is resolved from the manifest's MAIN/LAUNCHER entry, so the test follows
        // whichever activity the manifest names.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the grid is
        // laid out and its cells exist before the polling loop.
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gv_images);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell gets its own 10 s deadline; on timeout the loop just moves on, and the
            // calling test then fails on the colour check.
            long end = System.currentTimeMillis() + 10000;
            while (pixel(grid, i) != COLOURS[i] && System.currentTimeMillis() < end) {
                // Sleeping gives work off the main thread time to finish; idling the main looper
                // then runs whatever that work posted, which puts the image on the view.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return activity;
    }

    private static int pixel(GridView grid, int cell) {
        ImageView image = grid.getChildAt(cell).findViewById(R.id.iv_image);
        // Reads pixel (0, 0), the colour that identifies which test image a cell shows.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void gridShowsEachBundledImageInACellSizedFromTheWidth() throws Exception {
        GridView grid = launch().findViewById(R.id.gv_images);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.iv_image);
            // 320 px wide screen, 3 columns: 320 / 3 by 320 / 4
            assertEquals(106, image.getLayoutParams().width);
            // 320 / 4 is exactly 80, while 320 / 3 is 106.67, truncated to 106 by integer
            // division.
            assertEquals(80, image.getLayoutParams().height);
            assertEquals(COLOURS[i], pixel(grid, i));
        }
    }

    @Test
    public void tapOpensThatCellsImageInThePreview() throws Exception {
        Activity activity = launch();
        GridView grid = activity.findViewById(R.id.gv_images);
        // Position 1 is the second cell, so the extra must name the second image, "cars/car2.png".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewFotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cars/car2.png", started.getStringExtra("fileName"));
    }

    @Test
    public void recycledCellTakesTheFileNameOfItsNewPosition() throws Exception {
        GridView grid = launch().findViewById(R.id.gv_images);
        // Passing cell 0 as the view to reuse for position 2 mimics grid recycling: the adapter
        // must rewrite the holder's fileName, or a tap there would still open car1.
        View cell = grid.getAdapter().getView(2, grid.getChildAt(0), grid);
        assertEquals("cars/car3.png", ((ImageAdapter.ImageHolder) cell.getTag()).fileName);
    }
}
