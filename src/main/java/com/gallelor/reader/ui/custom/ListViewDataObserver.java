/*
 * Keeps a HorizontalListView in step with its adapter: both callbacks clear lowDataNotified and
 * release the pressed child, then invalidate and request layout.
 */
package com.gallelor.reader.ui.custom;

import android.database.DataSetObserver;

class ListViewDataObserver extends DataSetObserver
{
    final HorizontalListView listView;

    ListViewDataObserver(HorizontalListView horizontalListView)
    {
        super();
        listView = horizontalListView;
    }

    @Override
    public void onChanged()
    {
        listView.dataChanged = true;
        listView.lowDataNotified = false;
        listView.releasePressedChild();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated()
    {
        // Unlike onChanged, this calls reset on the view instead of setting dataChanged.
        listView.lowDataNotified = false;
        listView.releasePressedChild();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
