package ua.evtador.offroadcars.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the images bundled in the app's assets and writes images into a folder on the device.
 */
public class FileUtils {
    // Returns the image decoded from that file in the assets, or null when it can't be read.
    public static Bitmap getImageFromAsset(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            // decodeStream gives null for bytes that are not an image; the stream is closed either
            // way.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            Log.e("Tag", e.getMessage(), e);
            return null;
        }
    }

    // Writes the image as a new PNG file into the folder, creating the folder when missing, so an
    // earlier image is never overwritten. Returns whether the image was written.
    public static boolean storeImage(Bitmap image, String path) {
        File folder = new File(path);
        // The result is ignored: if the folder can't be made, createTempFile throws and false is
        // returned.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(File.createTempFile("wallpaper_", ".png", folder))) {
            // Quality 100 has no effect for PNG, which is lossless.
            return image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("Tag", e.getMessage(), e);
            return false;
        }
    }
}
