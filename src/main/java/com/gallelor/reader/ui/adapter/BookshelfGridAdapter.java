/*
 * Shows the bookshelf as a grid of cells with cover, title and reading progress, and keeps a
 * per-position selection state for batch actions. selectAll and cancleAll rewrite both the shared
 * MyApp.bookBeanList and selectedMap for every current index. Covers depend on two sentinel values
 * of getPic and on the isShowImage preference, which setData re-reads each time new data arrives.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
 * 功能：书架列表数据适配器
 **/
public class BookshelfGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ArrayList<BookDetail> books;

    /**
     * Keyed by position, so its entries refer to indices of the current books list, not to the
     * books themselves.
     */
    private SparseBooleanArray selectedMap = new SparseBooleanArray();

    private boolean showImage = MyApp.getBPreference("isShowImage");

    public BookshelfGridAdapter(Context context, ArrayList<BookDetail> books) {
        this.context = context;
        this.books = books;

        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces the shared selection list with every book, then marks indices 0 to size-1 as
     * selected; with 4 books, indices 0 to 3 become true.
     */
    public void selectAll(){
        MyApp.bookBeanList.clear();
        MyApp.bookBeanList.addAll(books);

        for(int i=0;i<books.size();i++){
            selectedMap.put(i,true);
        }
    }
    /**
     * Empties the shared selection list and sets each current index to false instead of removing
     * it.
     */
    public void cancleAll(){
        MyApp.bookBeanList.clear();
        for(int i=0;i<books.size();i++){
            selectedMap.put(i,false);
        }
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return books == null ? 0 : books.size();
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
     * Re-reads the image preference here, so a changed setting takes effect on the next data
     * refresh; the owner still calls notifyDataSetChanged.
     */
    public void setData(ArrayList<BookDetail> books){
        showImage = MyApp.getBPreference("isShowImage");
        this.books = books;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookshelfGridViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new BookshelfGridViewHolder();
            convertView = inflater.inflate(R.layout.bookshelf_gridview_adapter, null);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.book_cover_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.book_name_tv);
            viewHolder.progressText = (TextView) convertView.findViewById(R.id.book_progress_tv);
            viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.book_selected_cd);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookshelfGridViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(books.get(position).getBookname());
        viewHolder.progressText.setText(books.get(position).getReadProgress());
        String pic = books.get(position).getPic();
        if(showImage){
            //使用默认图片
            if("default_book_cover".equals(pic)){
                viewHolder.cover.setImageResource(R.drawable.add_book);
            }else if("local_novel_default_img".equals(pic)){
                // When the preference is true, the local-novel sentinel and any real URL both get
                // the same placeholder, and nothing is downloaded.
                viewHolder.cover.setImageResource(R.drawable.bookshelf_new_icon);
            }else{
                viewHolder.cover.setImageResource(R.drawable.bookshelf_new_icon);
            }
        }else{
            if("default_book_cover".equals(pic)){
                viewHolder.cover.setImageResource(R.drawable.add_book);
                // The add-book cell's checkbox is hidden only in this branch.
                viewHolder.selectBox.setVisibility(View.GONE);
           }else if("local_novel_default_img".equals(pic)){
                // The local-novel sentinel maps to a bundled drawable; only other values reach the
                // image loader.
                viewHolder.cover.setImageResource(R.drawable.xhyd_default_img);
            }else{
                imageLoader.displayImage(books.get(position).getPic(), viewHolder.cover, displayOptions);
            }
        }




        return convertView;
    }

    static class BookshelfGridViewHolder {
        ImageView cover;
        TextView nameText;
        TextView progressText;
        public CheckBox selectBox;

    }
}
