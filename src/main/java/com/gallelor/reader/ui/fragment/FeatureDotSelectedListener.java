package com.gallelor.reader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.R;

/*
 * FeatureDotSelectedListener: AdapterView.OnItemSelectedListener that moves the 
 * highlighted dot in bottomDotLayout from the index stored in topIndex to the 
 * newly selected position.
 */
class FeatureDotSelectedListener implements AdapterView.OnItemSelectedListener {
   
   final OneFragment fragment;
   
   FeatureDotSelectedListener(OneFragment ctx) {
      this.fragment = ctx;
   }
   
   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // getChildAt returns null for an index outside the layout. In that case no dot changes and
      // topIndex keeps its old value.
      View newChild = fragment.bottomDotLayout.getChildAt(position);
      View oldChild = fragment.bottomDotLayout.getChildAt(fragment.topIndex);
      if (newChild != null && oldChild != null) {
         ImageView newView;
         ImageView oldView;
         // Every dot child must be an ImageView, or these casts throw.
         newView = (ImageView) newChild;
         oldView = (ImageView) oldChild;
         oldView.setBackgroundResource(R.drawable.yuandian_empty);
         newView.setBackgroundResource(R.drawable.yuandian_point);
         // topIndex must hold the currently highlighted dot, because the next selection clears the
         // dot at that index.
         fragment.topIndex = position;
      }
   }
   
   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
   
}
