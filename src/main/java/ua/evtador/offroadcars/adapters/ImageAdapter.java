/*
 * Adapter for an image grid that binds a list of asset file names to cells. Each cell's ImageView
 * gets its size from the given width and the number_columns integer resource, and its bitmap is
 * loaded asynchronously by the supplied ImageLoader using ImageLoaderSettings options. Cells are
 * recycled, and an ImageHolder kept in each view's tag avoids repeated view lookups.
 */
package ua.evtador.offroadcars.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import ua.evtador.offroadcars.R;
import ua.evtador.offroadcars.utils.ImageLoaderSettings;

public class ImageAdapter extends BaseAdapter {
    // контекст
    private Context context;
    // массив путей к картинках
    private final List<String> images;

    // Ширина области для сетки картинок
    private final int width;

    // Загрузчик.
    // Настройка загрузчика находится в классе ImageLoaderSettings
    private final ImageLoader imageLoader;
    public ImageAdapter(Context context, List<String> images, ImageLoader imageLoader, int width) {
        this.context = context;
        this.images = images;
        this.imageLoader = imageLoader;
        this.width = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ImageHolder holder;
        // A new cell is inflated only when no recycled view is offered, and its holder is stored
        // in the tag so the else branch can retrieve it.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.cell_image, null);
            holder = new ImageHolder();
            holder.ivImage = (ImageView) rowView.findViewById(R.id.iv_image);
            rowView.setTag(holder);
        } else {
            holder = (ImageHolder) rowView.getTag();
        }
        String fileName = getItem(position);
        // The holder's file name is rewritten on every bind, so a recycled cell always names the
        // file it currently shows.
        holder.fileName = fileName;
        String imageUri = "assets://" + fileName;
        int countColumns = context.getResources().getInteger(R.integer.number_columns);
        // Integer division sizes each cell; for example a width of 1080 with 3 columns gives 360
        // by 270 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / countColumns, width / (countColumns + 1));
        holder.ivImage.setLayoutParams(layoutParams);
        imageLoader.displayImage(imageUri, holder.ivImage, ImageLoaderSettings.getOptions());
        return rowView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ImageHolder {
        ImageView ivImage;
        public String fileName;
    }
}
