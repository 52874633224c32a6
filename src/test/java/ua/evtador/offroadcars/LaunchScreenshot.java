package ua.evtador.offroadcars;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app under Robolectric as the launcher does and writes a picture of the screen to
// target/screen.png; run on its own by the README's start command, not by the tests.
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenshot {
    @Test
    public void start() throws Exception {
        // launch waits until each cell shows its image, so the picture has no empty cells.
        View screen = MainActivityTest.launch().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative to the directory the test runs in; made absolute so the printed path can be
        // opened.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}
