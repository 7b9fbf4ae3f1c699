/*
 * Opens Novel_Detail_Act for the tapped book with its bid and cate_id. Position i indexes
 * bookListTwenty directly, so the grid's adapter must show that list in the same order with no
 * leading rows, or a tap opens a different book.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class OneGridItemClickListener implements AdapterView.OnItemClickListener {
    final OneFragment fragment;
    OneGridItemClickListener(OneFragment onefragment1) {
        fragment = onefragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.bookListTwenty.get(i)).getBid());
        intent.putExtra("cate_id", ((BookDetail) fragment.bookListTwenty.get(i)).getCate_id());
        fragment.startActivity(intent);
    }
}
