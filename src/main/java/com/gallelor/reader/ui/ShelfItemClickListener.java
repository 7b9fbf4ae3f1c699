/*
 * Opens the novel detail screen for a tapped item, taking bid and cate_id from thousandBooks at an
 * index shifted by the current page.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;

class ShelfItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    ShelfItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, Novel_Detail_Act.class);
        // the list position is offset by the current page
        if (activity.pageIndex == 0) {
            // Each page shifts the index by 3: page 0 uses position, page 1 position+3 and page 2
            // position+6, so position 2 on page 1 reads index 5.
            intent.putExtra("bid", ((BookDetail) activity.thousandBooks.get(position)).getBid());
            intent.putExtra("cate_id", ((BookDetail) activity.thousandBooks.get(position)).getCate_id());
        } else if (activity.pageIndex == 1) {
            intent.putExtra("bid", ((BookDetail) activity.thousandBooks.get(position + 3)).getBid());
            intent.putExtra("cate_id", ((BookDetail) activity.thousandBooks.get(position + 3)).getCate_id());
        } else if (activity.pageIndex == 2) {
            intent.putExtra("bid", ((BookDetail) activity.thousandBooks.get(position + 6)).getBid());
            intent.putExtra("cate_id", ((BookDetail) activity.thousandBooks.get(position + 6)).getCate_id());
        }
        // A pageIndex outside 0 to 2 still starts the detail screen, but with no bid or cate_id
        // extras.
        activity.startActivity(intent);
        // The custom transition is applied right after startActivity.
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
