/*
 * Opens Novel_Detail_Act for the featured book in TwoFragment's header, taking its bid from
 * subtitleText, which BookDetailCallback2 sets from the first "book_list" entry.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class FeaturedClickListener implements View.OnClickListener {
    final TwoFragment fragment;

    FeaturedClickListener(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent();
        it.setClass(this.fragment.getActivity(), Novel_Detail_Act.class);
        it.putExtra("bid", this.fragment.subtitleText);
        // cate_id comes from bookListP's first element, which holds the second "book_list" entry;
        // if bookListP is empty, get(0) throws.
        it.putExtra("cate_id", ((BookDetail) this.fragment.bookListP.get(0)).getCate_id());
        this.fragment.startActivity(it);
    }
}
