/*
 * Long-pressing a shelf item opens ManageBookShelf_Act for result with request code 5. An item
 * whose pic is "default_book_cover" only shows a toast.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;

class BookShelfLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity activity;

	BookShelfLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int index, long id) {
		if ("default_book_cover".equals(activity.shelfItems.get(index)
				.getPic())) {
			ToastUtils.show(activity, "赶快去书城添加喜欢的书籍吧！", 0);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, ManageBookShelf_Act.class);
			activity.startActivityForResult(intent, 5);
			activity.overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
		}
		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}
}
