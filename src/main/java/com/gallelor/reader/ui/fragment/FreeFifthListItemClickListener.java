/*
 * Opens Novel_Detail_Act for the tapped book, passing only its bid. Position i indexes hotBooks,
 * the list FreeBookInfoCallback binds to godGridView, so the tapped view must show that list in
 * the same order.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class FreeFifthListItemClickListener implements AdapterView.OnItemClickListener {
    final FreeFragment fragment;
    FreeFifthListItemClickListener(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.hotBooks.get(i)).getBid());
        fragment.startActivity(intent);
    }
}
