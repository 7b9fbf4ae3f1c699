/*
 * Click handler for one chapter checkbox in DownloadChapterAdapter2. It copies the box's state
 * into the owner's childChecks at the group and child position captured when the row was built.
 */
package com.gallelor.reader.ui.adapter;

import android.view.View;

class ChapterCheckListener implements View.OnClickListener{
    final DownloadChapterAdapter2 owner;
    private final int groupPosition;
    private final int childPosition;
    private final DownloadChapterAdapter2.ChildViewHolder holder;
    ChapterCheckListener(DownloadChapterAdapter2 owner, int groupPosition, int childPosition, DownloadChapterAdapter2.ChildViewHolder holder) {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so isChecked here is already
        // the new state that later row rebuilds restore.
        this.owner.childChecks.get(this.groupPosition)
                .get(this.childPosition)
                .put("C_CB",
                        Boolean.valueOf(this.holder.checkBox
                                .isChecked()));
    }
}
