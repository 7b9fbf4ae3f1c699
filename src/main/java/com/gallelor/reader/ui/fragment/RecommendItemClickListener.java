package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.BookDetail;

/*
 * RecommendItemClickListener: OnItemClickListener for the entries of 
 * bookListTwentyTwo. Upon clicking, it builds an Intent to Novel_Detail_Act 
 * with the corresponding book’s bid and cate_id.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
   
   final OneFragment fragment;
   
   RecommendItemClickListener(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
      intent.putExtra("bid", ((BookDetail) fragment.bookListTwentyTwo.get(position)).getBid());
      intent.putExtra("cate_id", ((BookDetail) fragment.bookListTwentyTwo.get(position)).getCate_id());
      fragment.startActivity(intent);
   }
   
}
