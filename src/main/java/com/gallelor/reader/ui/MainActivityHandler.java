/*
 * Applies UI updates to MainActivity, chosen by message.what: rebuilding the bookshelf grid,
 * setting the system bar colour, filling or hiding the shelf header from the first book, ticking a
 * one-second countdown and starting the avatar loader. Every case writes straight into the
 * activity's views and fields, so messages must be handled on the thread that owns those views.
 * what values without a case are ignored.
 */
package com.gallelor.reader.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookshelfGridAdapter;
import com.gallelor.reader.util.SystemBarHelper;

import java.text.DecimalFormat;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void handleMessage(Message message) {
        switch (message.what) {
            // Rebuilds the bookshelf grid from shelfItems. The adapter is created on first use and
            // reused after that.
            case 1:
                if (activity.bookshelfAdapter == null) {
                    activity.bookshelfAdapter = new BookshelfGridAdapter(activity, activity.shelfItems);
                    activity.shelfGrid.setAdapter(activity.bookshelfAdapter);
                    activity.bookshelfAdapter.notifyDataSetChanged();
                } else {
                    activity.bookshelfAdapter.setData(activity.shelfItems);
                    activity.bookshelfAdapter.notifyDataSetChanged();
                }
                break;
            // Cases 9 and 10 do the same thing: both set the system bar to app_e8_color.
            case 9:
                SystemBarHelper.initSystemBar(activity, R.color.app_e8_color);
                break;
            case 10:
                SystemBarHelper.initSystemBar(activity, R.color.app_e8_color);
                break;
            // Fills the shelf header from the first book in shelfItems.
            case 20:
                // True only for two or more books; an empty shelf and a shelf with exactly one
                // book both take the blank-shelf branch.
                if (activity.shelfItems.size() >= 1 && activity.shelfItems.size() != 1) {
                    activity.unreadLayout.setVisibility(View.GONE);

                    // 计算阅读进度
                    if (!"".equals(MyApp.getPreference(activity.shelfItems.get(0).getBid())) && MyApp.getPreference(activity.shelfItems.get(0).getBid()) != null) {
                        // Progress is the preference saved under the book's bid divided by
                        // getChapterCount; Integer.valueOf throws NumberFormatException if either
                        // is not a whole number.
                        int t = Integer.valueOf(activity.shelfItems.get(0).getChapterCount());
                        int r = Integer.valueOf(MyApp.getPreference(activity.shelfItems.get(0).getBid()));
                        System.out.println("分子:" + r + "分母:" + t);
                        DecimalFormat df = new DecimalFormat("0.00");
                        // For example, chapter 15 of 120 gives 15 / 120 * 100 = 12.5, formatted as
                        // 12.50; because this is float division, a count of 0 does not throw.
                        String readProgress = df.format(((float) r / (float) t) * 100);
                        activity.chapterProgressText.setText(readProgress + "%");

                        activity.shelfGrid.setVisibility(View.VISIBLE);
                        activity.emptyShelfText.setVisibility(View.GONE);
                    } else {
                        // With no saved progress, the header shows 0.00%.
                        activity.chapterProgressText.setText("0.00%");
                        activity.shelfGrid.setVisibility(View.VISIBLE);
                        activity.emptyShelfText.setVisibility(View.GONE);
                    }

                    // 封面
                    activity.shelfCoverImage.setVisibility(View.VISIBLE);
                    // 书名
                    activity.shelfBookNameText.setVisibility(View.VISIBLE);
                    // 作者
                    activity.shelfChapterCountText.setVisibility(View.VISIBLE);
                    // 阅读进度
                    activity.chapterProgressText.setVisibility(View.VISIBLE);
                    // 继续阅读
                    activity.continueReadText.setVisibility(View.VISIBLE);

                    activity.shelfBookNameText.setText(activity.shelfItems.get(0).getBookname());
                    activity.shelfChapterCountText.setText(activity.shelfItems.get(0).getWname() + "/著");
                    // The cover loads through imageLoader with the activity's display options.
                    activity.imageLoader.displayImage(activity.shelfItems.get(0).getPic(), activity.shelfCoverImage, activity.options);
                } else {
                    // 空白书架
                    activity.shelfCoverImage.setImageResource(R.drawable.ga);
                    // 封面
                    activity.shelfCoverImage.setVisibility(View.GONE);
                    // 书名
                    activity.shelfBookNameText.setVisibility(View.GONE);
                    // 作者
                    activity.shelfChapterCountText.setVisibility(View.GONE);
                    // 阅读进度
                    activity.chapterProgressText.setVisibility(View.GONE);
                    // 继续阅读
                    activity.continueReadText.setVisibility(View.GONE);
                    // unreadLayout is shown only in this blank-shelf branch and hidden in the
                    // other.
                    activity.unreadLayout.setVisibility(View.VISIBLE);
                    // 显示书架空白
                    activity.emptyShelfText.setVisibility(View.VISIBLE);
                    // 隐藏其他书
                    activity.shelfGrid.setVisibility(View.GONE);
                }
                break;
            case 99:
                // Each tick takes 1000 ms off, redraws, and re-posts itself one second later while
                // time remains. For example, 2500 ms goes to 1500, then 500, then -500, which
                // shows the end text and stops.
                activity.countdownMillis = activity.countdownMillis - 1000;
                activity.updateCountdownDisplay();
                if (activity.countdownMillis > 0) {
                    Message t = activity.uiHandler.obtainMessage(99);
                    activity.uiHandler.sendMessageDelayed(t, 1000);
                } else {
                    activity.countdownText.setText("活动结束！");
                }
                break;
            case 100:
                // Builds a new AvatarLoadTask for each message and passes the saved avatar
                // preference to execute.
                activity.new AvatarLoadTask().execute(MyApp.getPreference("avatar"));
                break;
        }
    }
}
