/*
 * Shows the same at-most-three-row book list as BookListAdapter4, but with an XCRoundRectImageView
 * cover, and the second row can carry a corner badge. getView fills a BookListRoundViewHolder from
 * the BookDetail at each position. It loads the cover through the shared image loader unless the
 * stored isShowImage preference is true, and picks the badge from getIsShowRightImg. setDate swaps
 * the list without redrawing.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.custom.XCRoundRectImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 功能：书籍列表数据适配器
 **/
public class BookListRoundAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ArrayList<BookDetail> books;
    /**
     * Read once when the adapter is built.
     */
    private boolean showImage = MyApp.getBPreference("isShowImage");

    public BookListRoundAdapter(Context context, ArrayList<BookDetail> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // At most three rows: 4 books give 3 rows, 1 book gives 1.
        return books.size()<3?books.size():3;

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the reference changes; call notifyDataSetChanged to show the new list.
     */
    public void setDate(ArrayList<BookDetail> books) {
        this.books = books;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookListRoundViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new BookListRoundViewHolder();
            convertView = inflater.inflate(R.layout.book_list_adapter, null);
            // The cast requires book_cover_img in book_list_adapter to be an XCRoundRectImageView,
            // or a ClassCastException is thrown.
            viewHolder.cover = (XCRoundRectImageView) convertView.findViewById(R.id.book_cover_img);
            viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.list_right_iv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.book_name_tv);
            viewHolder.introText = (TextView) convertView.findViewById(R.id.book_intro_tv);
            viewHolder.authorText = (TextView) convertView.findViewById(R.id.book_author_tv);
            viewHolder.styleText = (TextView) convertView.findViewById(R.id.book_style_tv);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.book_isfinish_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookListRoundViewHolder) convertView.getTag();
        }

        String pic = books.get(position).getPic();
        if(showImage){
            viewHolder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
        }else{
            // An empty URL cancels any load still bound to this recycled cover and clears its
            // drawable before the placeholder background is set.
            if ("".equals(pic)) {
                imageLoader.cancelDisplayTask(viewHolder.cover);
                viewHolder.cover.setImageDrawable(null);
                viewHolder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
            } else {
                imageLoader.displayImage(pic, viewHolder.cover, displayOptions);
            }
        }
        viewHolder.nameText.setText(books.get(position).getBookname());
        // The intro is trimmed before display, so leading or trailing whitespace in the data is
        // not shown.
        viewHolder.introText.setText(books.get(position).getIntro().trim());
        viewHolder.authorText.setText(books.get(position).getWname());
        // An empty or null category makes the label INVISIBLE, which keeps its space in the row.
        if ("".equals(books.get(position).getCate_name())||books.get(position).getCate_name()==null){
            viewHolder.styleText.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.styleText.setText(books.get(position).getCate_name());
        }

        // Only the exact string "1" marks a finished book; any other value shows the serialised
        // badge.
        if (books.get(position).getIsfinish().equals("1")) {
            viewHolder.statusText.setText("完结");
            viewHolder.statusText.setBackgroundResource(R.drawable.book_state_bg);
        } else {
            viewHolder.statusText.setText("连载中");
            viewHolder.statusText.setBackgroundResource(R.drawable.book_state_serial_bg);
        }
        // The badge appears only at position 1: value 1 gives the timing badge, value 2 the
        // recommended badge, and any other value or position hides it. For example, a book at
        // position 0 with value 2 shows no badge.
        if (books.get(position).getIsShowRightImg()==1){
            if (position==1){
                viewHolder.rightImage.setVisibility(View.VISIBLE);
                viewHolder.rightImage.setBackgroundResource(R.drawable.general__book_cover_view__timingc);
            }else{
                viewHolder.rightImage.setVisibility(View.GONE);
            }

        }else if(books.get(position).getIsShowRightImg()==2){
            //如果推荐
            if (position==1){
                viewHolder.rightImage.setVisibility(View.VISIBLE);
                viewHolder.rightImage.setBackgroundResource(R.drawable.general__book_cover_view__recommed);
            }else{
                viewHolder.rightImage.setVisibility(View.GONE);
            }

        }else{
            viewHolder.rightImage.setVisibility(View.GONE);
        }


        return convertView;


    }

    static class BookListRoundViewHolder {
        XCRoundRectImageView cover;
        ImageView rightImage;
        TextView nameText;
        TextView introText;
        TextView authorText;
        TextView styleText;
        TextView statusText;

    }
}
