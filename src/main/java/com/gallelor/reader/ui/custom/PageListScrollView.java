/*
 * onScrollChanged adds the view height to the scroll position, compares the sum with the single
 * child's height plus padding, and passes the result to the one registered listener. It reports on
 * every scroll step, so while the content sits at the bottom the listener hears true again and
 * again.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener, on every scroll, whether its content has reached the
 * bottom. The bookstore pages use it to load the next page of their embedded list.
 */
public class PageListScrollView extends ScrollView {

    public interface OnScrollBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }

    /**
     * One listener at a time: setting another replaces it, and null stops the reports.
     */
    private OnScrollBottomListener scrollBottomListener;

    public PageListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomListener(OnScrollBottomListener listener) {
        this.scrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // There is nothing to report without a listener or before the content child has been
        // added.
        if (scrollBottomListener == null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        // At the bottom when the visible part ends where the content ends.
        boolean isBottom = t + getHeight() >= content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // Example: t 1200 and height 800 against content of 1950 plus 25 px top and bottom padding
        // give 2000 >= 2000, so the listener gets true.
        scrollBottomListener.onScrollBottomListener(isBottom);
    }
}
