package com.gallelor.reader.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.ui.Novel_Detail_Act;
import com.gallelor.reader.ui.bean.MessageInfo2;

class OneMessageClickListener implements android.view.View.OnClickListener {
    final OneFragment fragment;
    OneMessageClickListener(OneFragment onefragment1) {
        fragment = onefragment1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Novel_Detail_Act.class);
       
          // Uses the same index formula as OneMessageRotateTask, so it opens the headline
          // currently shown. With an empty bannerList there is nothing to open.
          if (fragment.bannerList.size() == 0) {
              return;
          }
          intent.putExtra("bid", ((MessageInfo2)fragment.bannerList.get(fragment.headlinesIndex%fragment.bannerList.size())).getBid());
          // No category is known for a headline, so an empty cate_id is sent.
          intent.putExtra("cate_id", "");
           fragment.startActivity(intent);
    }
}
