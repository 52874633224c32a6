/*
 * Shows one asset image, named by the "fileName" intent extra, in a crop view locked to a 10:12
 * aspect ratio. Its two buttons take the current crop and either set it as the system wallpaper or
 * store it through FileUtils.storeImage in a folder on external storage. It also loads a banner
 * and an interstitial that shows as soon as it loads. A second interstitial is shown by a handler
 * callback two seconds after creation and is reloaded each time it is closed. The lifecycle
 * overrides forward pause, resume and destroy to the banner, and onDestroy drops the pending
 * delayed callback.
 */
package ua.evtador.offroadcars;

import android.app.ActionBar;
import android.app.WallpaperManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

import ua.evtador.offroadcars.utils.FileUtils;

public class ViewFotoActivity extends FragmentActivity {
	private CropImageView ivImage;
	/**
	 * Holds the full asset bitmap after onCreate, then is overwritten with the latest crop each
	 * time either button is pressed.
	 */
	private Bitmap image;

	// Создаем адд
	private InterstitialAd interstitial;
	private AdView adView;
	private InterstitialAd interstitialAdFullScreen;
	/**
	 * Created in onCreate and used only to delay showInfo; onDestroy removes that callback from
	 * it.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_preview);
		ivImage = (CropImageView) findViewById(R.id.iv_crop_image);

		// Width to height is 10:12, so the crop frame is slightly taller than wide.
		ivImage.setAspectRatio(10, 12); //соотношение сторон
		ivImage.setFixedAspectRatio(true); //фиксируем соотношение сторон

		// Получим размер экрана
		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
		// In landscape the crop view height becomes half the display height, for example 720 px
		// gives 360 px; portrait keeps the layout's own height.
		int height = display.getHeight();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Для ландшафтного режима, вышину CropImageView сделаем равной половине высоты экрана
			ivImage.getLayoutParams().height = height / 2;
		}


		Button btnSetWallPapers = (Button) findViewById(R.id.btn_set_wallpapers);
		Button btnSaveToDevice = (Button) findViewById(R.id.btn_save_to_device);
		final String fileName = getIntent().getStringExtra("fileName");

		// Чёрный фон action bar, без логотипа и иконки
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
		}

		image = FileUtils.getImageFromAsset(this, fileName);
		ivImage.setImageBitmap(image);

		// Кнопка установки обоев
		btnSetWallPapers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The crop is read at click time, so it reflects the selection the user has at
				// that moment.
				image = ivImage.getCroppedImage();
				setWallpapers(image);
			}
		});
		// Кнопка сохранения на устройство
		btnSaveToDevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAsDialog();
			}
		});

		handler = new Handler();

		// Загружаем и запускаем баннеры
		initBanner();
		initFullScreen();

		// After 2000 ms showInfo shows the full-screen ad only if it has finished loading by then;
		// otherwise nothing is shown and the attempt is not repeated.
		handler.postDelayed(showInfo, 2000);
	}


	@SuppressWarnings("deprecation")
	private void setWallpapers(Bitmap image) {
		// An IOException from setBitmap is only logged, so the success toast appears only when the
		// wallpaper was set.
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setBitmap(image);
			Toast.makeText(getApplicationContext(), getString(R.string.set_wallpapers_txt), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Log.e("Tag", e.getMessage(), e);
		}
	}

	private void saveAsDialog() {
		image = ivImage.getCroppedImage();
		// The target is the external storage root plus the folder_name string, passed to
		// storeImage as a path string; the toast appears only when storeImage returns true.
		File path = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name));
		if (FileUtils.storeImage(image, "" + path)) {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.save_text), Toast.LENGTH_LONG).show();
		}
	}

	// Загрузка баннера
	private void initBanner() {
		// Создаем интерстишл
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.unit_id_full_screen));

		// Находим адд по идентификатору в Activity
		adView = (AdView) findViewById(R.id.adView);
		// Параметры запроса
		AdRequest adRequest = new AdRequest.Builder().build();
		// Загружаем адд
		adView.loadAd(adRequest);

		// Загружаем interstitial ad
		interstitial.loadAd(adRequest);

		// Показываем интерстишл сразу после загрузки
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

	}

	// Вызываем adMob
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause and resumed after super.onResume.
		adView.pause();
		super.onPause();
	}

	// Вызываем AdView onResume для возобновления рекламных объявлений после паузы.
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Вызываем AdView destroy, когда Activity уничтожен
	@Override
	public void onDestroy() {
		// Removing showInfo first keeps the delayed ad from being shown after the activity is
		// destroyed.
		handler.removeCallbacks(showInfo);
		adView.destroy();
		super.onDestroy();
	}


	// Полноэкранная реклама начало
	private void initFullScreen() {
		interstitialAdFullScreen = new InterstitialAd(this);
		interstitialAdFullScreen.setAdUnitId(getString(R.string.unit_id_full_screen));
		// The first load happens here, and the onAdClosed listener requests a fresh ad so that a
		// later show has one ready.
		requestNewInterstitial();
		interstitialAdFullScreen.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
	}
	// Загрузка рекламы
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAdFullScreen.loadAd(adRequest);
	}
	// Полноэкранная реклама
	Runnable showInfo = new Runnable() {
		@Override
		public void run() {
			// The isLoaded check keeps show from being called on an ad that has not loaded.
			if (interstitialAdFullScreen.isLoaded()) {
				interstitialAdFullScreen.show();
			}
		}
	};
	// Полноэкранная реклама конец
}
