/*
 * Shows at most the first three books of a list as rows with cover, title, intro, author, category
 * and a finished or serialised badge. getView fills a BookListViewHolder cached in each row's tag.
 * Covers come from the shared image loader unless the stored isShowImage preference is true, in
 * which case every row gets the placeholder. setDate swaps the list but does not redraw it.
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
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 功能：书籍列表数据适配器
 **/
public class BookListAdapter4 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ArrayList<BookDetail> books;
    /**
     * Read once at construction; a later change to the preference takes effect only in a new
     * adapter.
     */
    private boolean showImage = MyApp.getBPreference("isShowImage");

    public BookListAdapter4(Context context, ArrayList<BookDetail> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Caps the row count at three: a list of 5 books shows 3 rows, a list of 2 shows 2.
        return books.size()<3?books.size():3;

    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the BookDetail.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference only; the owner calls notifyDataSetChanged to redraw.
     */
    public void setDate(ArrayList<BookDetail> books) {
        this.books = books;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookListViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new BookListViewHolder();
            // Inflated with a null parent, so the root layout parameters in the XML are not
            // applied from the list's side.
            convertView = inflater.inflate(R.layout.book_list_adapter, null);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.book_cover_img);
            viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.list_right_iv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.book_name_tv);
            viewHolder.introText = (TextView) convertView.findViewById(R.id.book_intro_tv);
            viewHolder.authorText = (TextView) convertView.findViewById(R.id.book_author_tv);
            viewHolder.styleText = (TextView) convertView.findViewById(R.id.book_style_tv);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.book_isfinish_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookListViewHolder) convertView.getTag();
        }

        String pic = books.get(position).getPic();
        if(showImage){
            // Sets the placeholder as background only; the image drawable is left as it is.
            viewHolder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
        }else{
            // For an empty URL, any pending load for this recycled view is cancelled and its old
            // drawable cleared first, so an earlier book's cover cannot appear over the
            // placeholder.
            if ("".equals(pic)) {
                imageLoader.cancelDisplayTask(viewHolder.cover);
                viewHolder.cover.setImageDrawable(null);
                viewHolder.cover.setBackgroundResource(R.drawable.bookshelf_new_icon);
            } else {
                imageLoader.displayImage(pic, viewHolder.cover, displayOptions);
            }
        }
        viewHolder.nameText.setText(books.get(position).getBookname());
        viewHolder.introText.setText(books.get(position).getIntro());
        viewHolder.authorText.setText(books.get(position).getWname());
        // An empty or null category hides the label but keeps its space, since INVISIBLE views
        // still take part in layout.
        if ("".equals(books.get(position).getCate_name())||books.get(position).getCate_name()==null){
            viewHolder.styleText.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.styleText.setText(books.get(position).getCate_name());
        }

        // "1" means finished, and anything else means serialised. FourFragment's editorBooks also
        // holds FourTopFourCallback's books, which carry no finish state.
        if ("1".equals(books.get(position).getIsfinish())) {
            viewHolder.statusText.setText("完结");
            viewHolder.statusText.setBackgroundResource(R.drawable.book_state_bg);
        } else {
            viewHolder.statusText.setText("连载中");
            viewHolder.statusText.setBackgroundResource(R.drawable.book_state_serial_bg);
        }

        return convertView;


    }

    static class BookListViewHolder {
        ImageView cover;
        ImageView rightImage;
        TextView nameText;
        TextView introText;
        TextView authorText;
        TextView styleText;
        TextView statusText;

    }
}
