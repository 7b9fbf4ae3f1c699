/*
 * Each tap clears bookList, adds 3 to offset and calls loadBooks. Offset only grows here, for
 * example 0, 3, 6.
 */
package com.gallelor.reader.ui.fragment;

import android.view.View;

class FreeRefreshClickListener implements View.OnClickListener {
    final FreeFragment fragment;

    FreeRefreshClickListener(FreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bookList.clear();
        fragment.offset = fragment.offset + 3;
        fragment.loadBooks();
    }
}
