/*
 * Shows up to six round avatars, taken from the pic field of BookDetail entries. getCount caps the
 * number of cells, so entries after the sixth are never bound. getView loads each avatar URL with
 * the shared image loader and display options into a reused CircleImageView found through the
 * holder tag.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InvitationAdapter extends BaseAdapter {
    private Context context;
    private boolean showImage = MyApp.getBPreference("isShowImage");
    private LayoutInflater inflater;
    ArrayList<BookDetail> users;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public InvitationAdapter(Context context, ArrayList<BookDetail> users) {
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoaderConfig.getImageLoader();
        this.displayOptions = ImageLoaderConfig.getOptions();
    }

    @Override
    public int getCount() {
        // The number of cells is the list size capped at 6: 4 users give 4 cells and 10 users give
        // 6. The list must not be null.
        return users.size() <= 6 ? users.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the BookDetail.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitationHolder holder;
        if (convertView == null) {
            holder = new InvitationHolder();
            convertView = inflater.inflate(R.layout.invita_item_adapter, null);
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.invititationby_img);
            convertView.setTag(holder);
        } else {
            holder = (InvitationHolder) convertView.getTag();
        }

        // Every pic, including an empty one, goes straight to displayImage, and there is no
        // placeholder branch.
        String pic = users.get(position).getPic();

        imageLoader.displayImage(pic, holder.avatar, displayOptions);
        return convertView;
    }

    private class InvitationHolder {
        private CircleImageView avatar;
    }
}
