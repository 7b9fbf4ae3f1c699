/*
 * Opens the book detail screen for a tapped row of FenleiqianliFragment. It passes that row's bid
 * and cate_id, read from the fragment's items list, as intent extras.
 */
package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;

/*
 * CategoryItemClickListener2: AdapterView.OnItemClickListener of 
 * FenleiqianliFragment. It starts Novel_Detail_Act with the bid and cate_id of 
 * the clicked book.
 */
class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
   
   final FenleiqianliFragment fragment;
   
   CategoryItemClickListener2(FenleiqianliFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
      // The click position indexes items directly, so the list must show items in the same order
      // with no extra rows ahead of them. Otherwise the wrong book opens, or the lookup goes out
      // of range.
      intent.putExtra("bid", fragment.items.get(position).getBid());
      intent.putExtra("cate_id", fragment.items.get(position).getCate_id());
      fragment.startActivity(intent);
   }
}
