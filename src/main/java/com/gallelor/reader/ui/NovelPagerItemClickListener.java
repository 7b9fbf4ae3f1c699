/*
 * Applies the theme at the tapped position, moves customColorAdapter's selection to that position
 * and redraws the colour list to show the new choice.
 */
package com.gallelor.reader.ui;

import android.view.View;

class NovelPagerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final NovelPager_Act activity;

        NovelPagerItemClickListener(NovelPager_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
                                long id) {
            // false is passed with the index, while the selection index given to the adapter
            // matches the applied theme.
            activity.applyThemeByIndex(false, position);
            activity.customColorAdapter.clearSelection(position);
            activity.customColorAdapter.notifyDataSetChanged();

        }
    }
