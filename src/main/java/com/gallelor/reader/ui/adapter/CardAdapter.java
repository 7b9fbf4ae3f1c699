/*
 * Binds BookPic entries to card cells that each hold one cover ImageView. Two literal pic values
 * act as markers rather than URLs: "default_book_cover" always shows the add_book image, and
 * "local_novel_default_img" shows a local drawable. When isShowImage is true, nothing is loaded
 * over the network; when it is false, any other pic is passed to the shared ImageLoader. setData
 * swaps the list and reads the preference again but does not notify, so callers must call
 * notifyDataSetChanged for the grid to update.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookPic;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseAdapter {

    private Context context;

    // 自动加载图片
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    private LayoutInflater inflater;

    private List<BookPic> items;

    /**
     * This is the first read; only setData refreshes it.
     */
    private boolean showImage = MyApp.getBPreference("isShowImage");

    public CardAdapter(Context context, List<BookPic> items) {
        this.context = context;
        this.items = items;
        // 图片加载器
        imageLoader = ImageLoaderConfig.getImageLoader();
        imageOptions = ImageLoaderConfig.getOptions();

        inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        // A null list counts as zero cards, so the grid shows empty and getView is not asked for
        // any row.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Both the list and the preference are replaced here, so a call to setData alone updates the
     * image mode.
     */
    public void setData(ArrayList<BookPic> items) {
        showImage = MyApp.getBPreference("isShowImage");
        this.items = items;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        if (convertView == null) {
            holder = new CardViewHolder();
            convertView = inflater.inflate(R.layout.card_item_adapter, null);
            holder.coverImage = (ImageView) convertView
                    .findViewById(R.id.cardimg);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        String pic = items.get(position).getPic();

        // With the preference on, every cover is a local drawable: add_book for the add marker and
        // bookshelf_new_icon for everything else.
        if (showImage) {
            if ("default_book_cover".equals(pic)) {
                holder.coverImage.setImageResource(R.drawable.add_book);
            } else if ("local_novel_default_img".equals(pic)) {
                holder.coverImage.setImageResource(R.drawable.bookshelf_new_icon);
            } else {
                holder.coverImage.setImageResource(R.drawable.bookshelf_new_icon);
            }
        } else {
            // With the preference off, the local marker maps to xhyd_default_img and every other
            // value is treated as an image URI for the loader.
            if ("default_book_cover".equals(pic)) {
                holder.coverImage.setImageResource(R.drawable.add_book);
            } else if ("local_novel_default_img".equals(pic)) {
                holder.coverImage.setImageResource(R.drawable.xhyd_default_img);
            } else {
                imageLoader.displayImage(items.get(position).getPic(),
                        holder.coverImage, imageOptions);
            }
        }
        return convertView;
    }

    static class CardViewHolder {
        ImageView coverImage;
    }

}
