/*
 * Binds BookDetail records to rows of the activity_bookstore_thousand_adapter layout. Each row
 * shows the cover, name, intro and author, plus a new price beside a struck-through original
 * price, both per thousand characters. Rows are recycled through a ThousandBookHolder kept in the
 * view tag. The mode passed at construction can cap the row count, and the cover follows the
 * isShowImage preference read once when the adapter is built.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ThousandBookAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<BookDetail> books;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * Only the value 3 changes behaviour, limiting getCount to at most three rows.
     */
    private int mode = 0;
    /**
     * When true, getView just sets the placeholder background and starts no remote load.
     * Preference changes after construction are not seen.
     */
    private boolean showImage = MyApp.getBPreference("isShowImage");

    public ThousandBookAdapter(Context context, ArrayList<BookDetail> books, int mode) {
        this.context = context;
        this.books = books;
        this.mode = mode;
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        // With mode 3, five books give 3 rows and two books give 2, so getView is only asked for
        // the first three positions.
        if (mode == 3) {
            if (books.size() < 3) {
                return books.size();
            } else {
                return 3;
            }
        } else {
            return books == null ? 0 : books.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // The boxed position is returned, not the BookDetail.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list without notifying observers. Call notifyDataSetChanged afterwards to
     * redraw.
     */
    public void setDate(ArrayList<BookDetail> books) {
        this.books = books;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThousandBookHolder holder = null;
        if (convertView == null) {
            holder = new ThousandBookHolder();
            convertView = inflater.inflate(R.layout.activity_bookstore_thousand_adapter, null);

            holder.coverImage = (ImageView) convertView.findViewById(R.id.book_cover_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.book_name_tv);
            holder.introText = (TextView) convertView.findViewById(R.id.book_intro_tv);
            holder.authorText = (TextView) convertView.findViewById(R.id.book_author_tv);
            holder.newPriceText = (TextView) convertView.findViewById(R.id.book_new_price_tv);
            holder.originalPriceText = (TextView) convertView.findViewById(R.id.book_original_price_tv);
            holder.hourText = (TextView) convertView.findViewById(R.id.hour_tv);
            holder.minuteText = (TextView) convertView.findViewById(R.id.minute_tv);
            holder.secondText = (TextView) convertView.findViewById(R.id.second_tv);
            convertView.setTag(holder);
        } else {
            holder = (ThousandBookHolder) convertView.getTag();
        }

        // 封面图URL
        String imgUrl = books.get(position).getPic();
        // 根据设置判断是否需要在线加载图片
        if (showImage) {
            holder.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
        } else {
            // For an empty URL, any pending load on the recycled ImageView is cancelled and its
            // old drawable dropped, so another book's cover cannot remain.
            if ("".equals(imgUrl)) {
                imageLoader.cancelDisplayTask(holder.coverImage);
                holder.coverImage.setImageDrawable(null);
                holder.coverImage.setBackgroundResource(R.drawable.bookshelf_new_icon);
            } else {
                imageLoader.displayImage(imgUrl, holder.coverImage, displayOptions);
            }
        }

        holder.nameText.setText(books.get(position).getBookname());
        holder.introText.setText(books.get(position).getIntro());
        holder.authorText.setText(books.get(position).getWname());
        // setFlags replaces all paint flags with strike-through plus anti-aliasing. Setting it on
        // every bind gives reused rows the same look as new ones.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // A new price of 3 shows as ￥ 3分/千字, and an original price of 5 shows as 5分/千字 with a line
        // through it.
        holder.newPriceText.setText("￥ " + books.get(position).getPrice_new() + "分/千字");
        holder.originalPriceText.setText(books.get(position).getPrice() + "分/千字");
        return convertView;
    }

    static class ThousandBookHolder {
        ImageView coverImage;
        TextView nameText;
        TextView introText;
        TextView authorText;
        TextView newPriceText;
        // 原价文本
        TextView originalPriceText;

        TextView hourText;
        TextView minuteText;
        TextView secondText;

    }

}
