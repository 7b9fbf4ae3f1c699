/*
 * Runnable whose only action is asking the HorizontalListView given at construction for a new
 * layout pass.
 */
package com.gallelor.reader.ui.custom;

class LayoutRequestRunnable
  implements Runnable
{
  final HorizontalListView listView;

  LayoutRequestRunnable(HorizontalListView horizontalListView)
  {
    this.listView = horizontalListView;
  }

  @Override
  public void run()
  {
    this.listView.requestLayout();
  }
}
