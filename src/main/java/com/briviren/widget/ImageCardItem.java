/*
 * Builds one book card for a list. The constructor stores the cover URL and the text fields.
 * getView inflates the card layout, loads the cover with Glide and fills the text views. It also
 * tags the root view with a ViewHolder that holds the four directional image views.
 */
package com.briviren.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallelor.reader.R;

public class ImageCardItem extends BaseAdapterItem {

    private static final String TAG = "ImageCardItem";

    /**
     * Values shown on the card; the constructor stores them as given and getView reads them on
     * every call.
     */
    private String imageUrl;
    private String bookName;
    private String author;
    private String wordCount;
    private String status;

    public ImageCardItem(Context context, String imageUrl, String bookName, String author, String wordCount, String status) {
        super(context);
        this.imageUrl = imageUrl;
        this.bookName = bookName;
        this.author = author;
        this.wordCount = wordCount;
        this.status = status;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View lt = View.inflate(context, R.layout.item_imagecard, null);
        ImageView iv = (ImageView) ViewUtils.findViewById(lt, R.id.image);
        TextView bookNametv = (TextView) ViewUtils.findViewById(lt, R.id.card_booknametv);
        TextView authortv = (TextView) ViewUtils.findViewById(lt, R.id.author_tv);
        TextView bookWordstv = (TextView) ViewUtils.findViewById(lt, R.id.book_words_tv);
        TextView bookStatustv = (TextView) ViewUtils.findViewById(lt, R.id.book_status_tv);
        ImageView left = (ImageView) ViewUtils.findViewById(lt, R.id.left);
        ImageView rt = (ImageView) ViewUtils.findViewById(lt, R.id.right);
        ImageView up = (ImageView) ViewUtils.findViewById(lt, R.id.up);
        ImageView down = (ImageView) ViewUtils.findViewById(lt, R.id.down);
        ViewHolder vh = new ViewHolder();
        vh.leftView = left;
        vh.rightView = rt;
        vh.upView = up;
        vh.downView = down;
        // The tag lets code that holds the returned view reach the left, right, up and down images
        // without another findViewById pass.
        lt.setTag(vh);
        // Glide loads imageUrl asynchronously, crops it to fill the image view and fades it in
        // once it arrives.
        Glide.with(context).load(imageUrl).centerCrop().crossFade().into(iv);
        bookNametv.setText(bookName);
        authortv.setText(author);
        // The word count gets a trailing 字 unit, so a wordCount of "12000" displays as "12000字".
        bookWordstv.setText(wordCount + "字");
        // status is compared with equals, so it must not be null; "0" shows 连载, "1" shows 完结, and
        // any other value leaves the label with its layout text.
        if (status.equals("0")) {
            bookStatustv.setText("连载");
        } else if (status.equals("1")) {
            bookStatustv.setText("完结");
        }
        return lt;
    }

    /**
     * Holds the four direction image views found in getView and is stored as the root view's tag.
     */
    public static class ViewHolder {
        public ImageView leftView;
        public ImageView rightView;
        public ImageView upView;
        public ImageView downView;
    }

}
