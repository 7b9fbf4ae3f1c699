/*
 * Shows the first three books or fewer as ranking cells, each with a rounded cover and the book
 * name. Views are reused through a holder tag. getView either loads the cover URL with the shared
 * image loader or shows a placeholder. The choice depends on the isShowImage preference, read when
 * the adapter is created, and on whether the URL is empty.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.custom.XCRoundRectImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read only at construction, so a later change to the preference needs a new adapter.
     */
    private boolean showImage = MyApp.getBPreference("isShowImage");
    private LayoutInflater inflater;
    private ArrayList<BookDetail> books;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public RankAdapter(Context c, ArrayList<BookDetail> books) {
        this.context = c;
        this.books = books;
        this.imageLoader = ImageLoaderConfig.getImageLoader();
        this.displayOptions = ImageLoaderConfig.getOptions();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives 0 cells. Otherwise the count is the size capped at 3: 2 books give 2
        // cells and 8 books give 3.
        return books == null ? 0 : (books.size() < 3 ? books.size() : 3);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankHolder holder;
        if (convertView == null) {
            holder = new RankHolder();
            convertView = inflater.inflate(R.layout.rank_adapter, null);
            holder.coverImage = (XCRoundRectImageView) convertView
                    .findViewById(R.id.book_rank_img);
            holder.rankText = (TextView) convertView.findViewById(R.id.book_rank_tv);
            convertView.setTag(holder);
        } else {
            holder = (RankHolder) convertView.getTag();
        }
        String pic = books.get(position).getPic();
        // When the preference is true, only the placeholder background is set and no load starts.
        if (showImage) {
            holder.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
        } else {
            // An empty URL cancels any load pending for this recycled view, so an older cover
            // cannot land on this row. The drawable is then cleared and the placeholder shown.
            if ("".equals(pic)) {
                imageLoader.cancelDisplayTask(holder.coverImage);
                holder.coverImage.setImageDrawable(null);
                holder.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
            } else {
                imageLoader.displayImage(pic, holder.coverImage, displayOptions);
            }
        }
        holder.rankText.setText(books.get(position).getBookname());
        return convertView;
    }

    static class RankHolder {
        XCRoundRectImageView coverImage;
        TextView rankText;
    }
}
