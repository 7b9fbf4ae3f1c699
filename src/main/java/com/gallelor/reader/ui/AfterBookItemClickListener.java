/*
 * Opens Novel_Detail_Act for the tapped book and passes its bid and cate_id as extras, then plays
 * the forward slide pair.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;

class AfterBookItemClickListener implements AdapterView.OnItemClickListener {
        final My_AfterBook_Act activity;

        AfterBookItemClickListener(My_AfterBook_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent1 = new Intent();
            intent1.setClass(activity, Novel_Detail_Act.class);
            // position indexes activity.books directly, so the adapter's rows must match that list
            // one to one and in the same order.
            intent1.putExtra("bid", activity.books.get(position).getBid());
            intent1.putExtra("cate_id", activity.books.get(position).getCate_id());
            activity.startActivity(intent1);
            activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        }
    }
