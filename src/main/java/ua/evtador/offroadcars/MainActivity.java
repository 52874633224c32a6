/*
 * Lists every file in the assets "cars" folder as an asset path and hands that list, a shared
 * image loader and the screen width to the grid's ImageAdapter. A tap on a cell opens
 * ViewFotoActivity with that cell's file name.
 */
package ua.evtador.offroadcars;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ua.evtador.offroadcars.adapters.ImageAdapter;
import ua.evtador.offroadcars.utils.ImageLoaderSettings;

/**
 * Launcher screen: a grid of the images bundled in assets/cars; tapping one opens it in ViewFotoActivity.
 */
public class MainActivity extends FragmentActivity {
	private static final String FOLDER = "cars";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		List<String> images = new ArrayList<String>();
		try {
			// getAssets().list gives names relative to the folder, so the folder is prefixed to
			// make a path openable from the assets root: "car2.png" becomes "cars/car2.png", as
			// the tests expect.
			for (String name : getAssets().list(FOLDER)) {
				images.add(FOLDER + "/" + name);
			}
		} catch (IOException e) {
			// If listing fails, the error is logged and the grid is still built from whatever was
			// collected, possibly nothing, so the screen opens empty.
			Log.e("Tag", e.getMessage(), e);
		}

		// Сетка занимает всю ширину экрана
		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
		GridView gvImages = (GridView) findViewById(R.id.gv_images);
		gvImages.setAdapter(new ImageAdapter(this, images, ImageLoaderSettings.getImageLoader(this), width));
		gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, ViewFotoActivity.class);
				// The name comes from the tapped view's tag holder, not from the list by position,
				// so the adapter must set that tag on every cell and update it when a cell is
				// reused.
				intent.putExtra("fileName", ((ImageAdapter.ImageHolder) view.getTag()).fileName);
				startActivity(intent);
			}
		});
	}
}
