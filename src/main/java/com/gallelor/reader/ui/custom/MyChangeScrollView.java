/*
 * A ScrollView that tints a title view by how far it has scrolled relative to an anchor view. Past
 * the anchor's bottom the title turns gray. Above that point it is either transparent or white
 * with an opacity that grows with the scroll. Each position is also passed to an
 * AbsListView.OnScrollListener. Both setupTitleView and setupByWhichView must be called before any
 * scroll, because onOverScrolled uses both views without a null check.
 */
package com.gallelor.reader.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 可以改变背景色的ScrollView
 *
 */
@SuppressLint("NewApi")
public class MyChangeScrollView extends ScrollView {
    private View anchorView;
    private View titleView;

    private AbsListView.OnScrollListener scrollListener;
    private boolean shouldSlowlyChange = true ;

    public MyChangeScrollView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyChangeScrollView(Context context) {
        super(context);
    }

    public MyChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener (AbsListView.OnScrollListener listener) {
        this.scrollListener = listener ;
    }

    public void setShouldSlowlyChange(boolean shouldSlowlyChange) {
        this.shouldSlowlyChange = shouldSlowlyChange;
    }

     /**
     * 设置透明度渐变的效果view
     * @param titleView
     */
	public void setupTitleView(View titleView) {
		this.titleView = titleView;
	}

	public void setupByWhichView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
		// ScrollView calls this on each scroll step, not only past its edges, so the tint tracks
		// every scroll.
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // A negative scrollY, from over-scrolling above the top, matches neither branch and leaves
        // the color as it was.
        if (scrollY >= anchorView.getTop() + anchorView.getMeasuredHeight()) {
            titleView.setBackgroundColor(Color.parseColor("#8b8b8b"));
        } else if (scrollY >= 0) {
            if (!shouldSlowlyChange) {
                titleView.setBackgroundColor(0x0);
            } else {
                int top = anchorView.getTop() + anchorView.getMeasuredHeight();
                // Opacity scales linearly up to the anchor's bottom; e.g. a bottom at 400 and
                // scrollY 200 give (200 / 400) * 255 = 127.5, truncated to 127.
                int alpha = (int) ((1.0f * scrollY / top) * 255);
                int color = Color.argb(alpha , 255, 255, 255);
                titleView.setBackgroundColor(color);

            }
        }
        if (scrollListener != null) {
            // Passes null as the list and reuses the list parameters: firstVisibleItem receives
            // scrollX, and both count arguments receive scrollY.
            scrollListener.onScroll(null,scrollX , scrollY,  scrollY);
        }

	}
}
