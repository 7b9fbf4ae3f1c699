/*
 * Touch listener that passes every MotionEvent to the owning HorizontalListView's gestureDetector
 * and reports the event consumed exactly when the detector does.
 */
package com.gallelor.reader.ui.custom;

import android.view.MotionEvent;
import android.view.View;

class ListTouchForwarder
  implements View.OnTouchListener
{
  final HorizontalListView listView;

  ListTouchForwarder(HorizontalListView horizontalListView)
  {
    this.listView = horizontalListView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return this.listView.gestureDetector.onTouchEvent(event);
  }
}
