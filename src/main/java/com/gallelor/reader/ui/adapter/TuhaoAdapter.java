/*
 * Lists ranked users with avatar, rank label, name and score, numbering rows from NO.4 onward.
 * getView fills a TuhaoViewHolder cached in each row's tag. Avatars load through the shared image
 * loader unless the stored isShowImage preference is true, in which case every row gets the
 * placeholder. setDate swaps the list without redrawing.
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
import com.gallelor.reader.ui.bean.UserRank;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 功能：土豪榜数据适配器
 **/
public class TuhaoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ArrayList<UserRank> users;
    /**
     * Read once when the adapter is created.
     */
    private boolean showImage = MyApp.getBPreference("isShowImage");

    public TuhaoAdapter(Context context, ArrayList<UserRank> date) {
        this.context = context;
        this.users = date;
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the UserRank.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the reference changes; notifyDataSetChanged is still needed.
     */
    public void setDate(ArrayList<UserRank> users) {
        this.users = users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TuhaoViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new TuhaoViewHolder();
            convertView = inflater.inflate(R.layout.tuhao_list_adapter_layout, null);
            viewHolder.headIcon = (CircleImageView) convertView.findViewById(R.id.tuhao_head_img);
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.tuhao_num_tv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tuhao_name_tv);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.tuhao_score_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TuhaoViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(users.get(position).getUsername());
        // The rank is offset by four: position 0 reads NO.4 and position 6 reads NO.10, so this
        // list holds the ranks after the first three.
        viewHolder.rankText.setText("NO." + String.valueOf(position + 4));
        // The score string is shown as given, with no formatting.
        viewHolder.scoreText.setText(users.get(position).getScore());
        String avatar = users.get(position).getAvatar();

        if(showImage){
            viewHolder.headIcon.setBackgroundResource(R.drawable.bookshelf_new_icon);
        }else{
            // An empty avatar cancels any load still targeting this recycled view and clears its
            // drawable, so another user's picture cannot land on this row after the placeholder is
            // set.
            if ("".equals(avatar)) {
                imageLoader.cancelDisplayTask(viewHolder.headIcon);
                viewHolder.headIcon.setImageDrawable(null);
                viewHolder.headIcon.setBackgroundResource(R.drawable.bookshelf_new_icon);
            } else {
                imageLoader.displayImage(avatar, viewHolder.headIcon, displayOptions);
            }
        }
        return convertView;


    }

    static class TuhaoViewHolder {
        CircleImageView headIcon;
        ImageView extraIcon;
        TextView rankText;
        TextView nameText;
        TextView scoreText;

    }
}
