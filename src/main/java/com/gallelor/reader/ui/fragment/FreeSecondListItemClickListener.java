/*
 * Opens Novel_Detail_Act for the tapped book with its bid and cate_id. Position i indexes
 * bookList, which FreeBookRefreshCallback binds to limitFreeGridView. Those rows carry no cate_id,
 * so that extra holds BookDetail's initial value.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

class FreeSecondListItemClickListener implements AdapterView.OnItemClickListener {
    final FreeFragment fragment;
    FreeSecondListItemClickListener(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
        intent.putExtra("bid", ((BookDetail) fragment.bookList.get(i)).getBid());
        intent.putExtra("cate_id", ((BookDetail) fragment.bookList.get(i)).getCate_id());
        fragment.startActivity(intent);
    }
}
