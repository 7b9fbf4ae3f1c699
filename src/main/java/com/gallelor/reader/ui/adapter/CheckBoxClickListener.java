/*
 * Keeps a bookshelf checkbox in step with two records: the adapter's checkedStates entry for its
 * row and the app-wide MyApp.bookBeanList selection. isChecked is read after the click has already
 * toggled the box. A checked box therefore adds the row's book and an unchecked box removes it.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.gallelor.reader.MyApp;

/**
 * CheckBox点击监听器.
 */
class CheckBoxClickListener implements View.OnClickListener {
    final ManageBookshelfAdapter adapter;

    private final int position;

    CheckBoxClickListener(ManageBookshelfAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            adapter.checkedStates.put(position, true);
            MyApp.bookBeanList.add(adapter.books.get(position));
        } else {
            adapter.checkedStates.put(position, false);
            // List.remove(Object) removes only the first element equal to this book.
            MyApp.bookBeanList.remove(adapter.books.get(position));
        }
    }
}
