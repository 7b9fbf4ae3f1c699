/*
 * Feeds book cover images to a gallery-style view, with one ImageView per BookDetail. Each cover
 * URL is loaded through the shared image loader and its display options, which are fetched once in
 * the constructor. Views are reused through a holder kept as the view's tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    List<BookDetail> books;

    public GalleryAdapter(Context context, List<BookDetail> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
    }

    public int getCount() {
        // A null list counts as empty.
        return books == null ? 0 : books.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryHolder holder;
        // A recycled view without a holder tag is treated as if there were no view, and a fresh
        // one is inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new GalleryHolder();
            // Passing the parent with attach set to false lets the new root take its layout
            // parameters from the parent without being added to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item,
                    parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.gallery_iv);
            convertView.setTag(holder);
        } else {
            holder = (GalleryHolder) convertView.getTag();
        }
        // Skips the lookup when the list is empty. getCount already returns 0 in that case.
        if (books.size() > 0) {
            String pic = books.get(position).getPic();
            imageLoader.displayImage(pic, holder.image, displayOptions);
        }

        return convertView;
    }

    class GalleryHolder {
        ImageView image;
    }
}
