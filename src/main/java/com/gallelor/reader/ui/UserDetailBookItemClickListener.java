/*
 * Opens the novel detail screen for a book tapped on a user's detail screen, passing that book's
 * bid and cate_id as extras and using the tran_next forward animations.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

class UserDetailBookItemClickListener implements AdapterView.OnItemClickListener {
    final User_Detail_Act activity;

    UserDetailBookItemClickListener(final User_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> list, final View view, final int n, final long n2) {
        final Intent intent = new Intent();
        intent.setClass(this.activity, Novel_Detail_Act.class);
        // n is used directly as an index into the activity's books list, so grid cell n is books
        // entry n.
        intent.putExtra("bid", this.activity.books.get(n).getBid());
        intent.putExtra("cate_id", this.activity.books.get(n).getCate_id());
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
