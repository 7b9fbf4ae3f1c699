/*
 * Moves the filled dot in topDotLayout to follow selection changes of an AdapterView. The
 * fragment's unusedCounter records which dot is filled between calls, so it must start at the
 * index of the dot that is filled at first.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.R;

/*
 * AdDotSelectedListener: Similar to FeatureDotSelectedListener but for 
 * topDotLayout — moves the highlighted dot from the index stored in 
 * unusedCounter to the newly selected position.
 */
class AdDotSelectedListener implements AdapterView.OnItemSelectedListener {
   
   final OneFragment fragment;
   
   AdDotSelectedListener(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      View newChild = fragment.topDotLayout.getChildAt(position);
      View oldChild = fragment.topDotLayout.getChildAt(fragment.unusedCounter);
      // getChildAt returns null for an index outside the layout, so a selection past the last dot
      // changes nothing and leaves unusedCounter as it was. With three dots and unusedCounter 0,
      // selecting 2 empties dot 0, fills dot 2 and sets unusedCounter to 2.
      if (newChild != null && oldChild != null) {
         ImageView newView;
         ImageView oldView;
         newView = (ImageView) newChild;
         oldView = (ImageView) oldChild;
         oldView.setBackgroundResource(R.drawable.yuandian_empty);
         newView.setBackgroundResource(R.drawable.yuandian_point);
         fragment.unusedCounter = position;
      }
   }
   
   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   
   }
}
