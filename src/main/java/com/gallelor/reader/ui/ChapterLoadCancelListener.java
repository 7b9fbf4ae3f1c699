/*
 * Cancels the chapter-content download when its dialog is cancelled. Unless showRetry is set, it
 * also shows an error page for the current chapter and a visible refresh button labelled with
 * pager_refresh_btn_label.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;
import android.view.View;

import com.gallelor.reader.R;

class ChapterLoadCancelListener implements DialogInterface.OnCancelListener {
        final NovelPager_Act activity;
        private final boolean showRetry;

        ChapterLoadCancelListener(NovelPager_Act activity, boolean showRetry) {
            this.activity = activity;
            this.showRetry = showRetry;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Nothing happens when no download handle is set. Setting the handle to null
            // afterwards makes a second cancel a no-op.
            if (activity.contentHttpHandler != null) {
                activity.contentHttpHandler.cancel();
                activity.contentHttpHandler = null;
                if (!showRetry) {
                    // The header is built for currentChapterId with an empty second argument and a
                    // network-failure message. showNetworkErrorPage then receives it with offset
                    // 0.
                    String builder =activity.buildChapterHeader(activity.currentChapterId, "",
                            "获取章节失败,请检查网络连接!");
                    activity.showNetworkErrorPage(activity.novelFilePath, 0, activity.currentChapterId, builder, "");
                    activity.contentRefreshBt.setText(activity.getString(R.string.pager_refresh_btn_label));
                    activity.contentRefreshBt.setVisibility(View.VISIBLE);
                }
            }
        }
    }
