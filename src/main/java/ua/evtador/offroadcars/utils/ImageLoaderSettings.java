/*
 * Static helpers for Universal Image Loader. getImageLoader configures the library's singleton
 * with 5 low-priority threads, a frequency-limited memory cache and an unlimited disk cache under
 * UniversalImageLoader/Cache on external storage. getOptions builds the display options that
 * ImageAdapter passes with each image request.
 */
package ua.evtador.offroadcars.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

import ua.evtador.offroadcars.R;

public class ImageLoaderSettings {
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "UniversalImageLoader/Cache");
        //Создание кофигурации
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .threadPriority(Thread.MIN_PRIORITY)
                .memoryCache(new UsingFreqLimitedMemoryCache(5000000))
                .discCache(new UnlimitedDiscCache(cacheDir))
                .build();
        imageLoader.init(imageLoaderConfiguration);
        return imageLoader;
    }

    //Настройка показа изображения
    public static DisplayImageOptions getOptions() {
        // A new options object is built on each call, with a stub drawable shown while loading and
        // for empty URIs, caching in memory and on disk, 2-byte RGB_565 pixels, and images scaled
        // exactly to their target view.
        return new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.imgo)
                .showImageForEmptyUri(R.drawable.imgo)
                .cacheOnDisc()
                .cacheInMemory()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
}
