/*
 * Keeps the last visible position from onScroll and checks it in onScrollStateChanged. Once
 * scrolling stops with the footer row in view, it shows the loading footer, sets isLoading and
 * calls every listener that is set. loadComplete clears the flag and hides the footer again, so a
 * new load can start only after the previous one was reported done.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The paged lists' ListView. Pull-to-refresh comes from the SwipeRefreshLayout around it; this
 * view adds load-more: when the user stops scrolling at the last row it shows a "loading" footer
 * and asks its listener for the next page, and stays quiet until the page calls loadComplete().
 */
public class XHRefreshRecyclerView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the list wants its next page. */
    public interface OnLoadMoreListener {
        /** Given the first visible row on every scroll. */
        void initView(int position);

        void loadmore();
    }

    /** The one-method form of OnLoadMoreListener. */
    public interface ILoadListener {
        void onLoad();
    }

    private OnLoadMoreListener loadMoreListener;
    private ILoadListener loadListener;
    private View footerView;
    private boolean isLoading = false;
    private int lastVisibleItem;
    private int totalItemCount;

    public XHRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    private void initFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        // 10 dp of padding, e.g. 30 pixels at density 3.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(padding, 0, 0, 0);
        footer.addView(text);
        footerView = footer;
        // The footer sits in a holder that stays in the list as its last row; hiding the footer
        // collapses the holder without removing the row, so it still counts in totalItemCount.
        LinearLayout holder = new LinearLayout(context);
        holder.addView(footerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerView.setVisibility(View.GONE);
        // Added as not selectable, so the footer row does not act as a list item.
        addFooterView(holder, null, false);
        setOnScrollListener(this);
    }

    /**
     * Each setInterface form stores its own listener, so both can be set at once; a second call of
     * one form replaces the earlier listener of that form.
     */
    public void setInterface(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setInterface(ILoadListener listener) {
        this.loadListener = listener;
    }

    /** Ends the current load-more: hides the footer and lets the next one start. */
    public void loadComplete() {
        isLoading = false;
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list must hold at least one row besides headers and footers, so an empty list never
        // asks for more. One past the last visible row equals the total only when the footer row
        // is on screen: with 20 rows plus the footer, 12 visible from position 9 gives 21.
        if (scrollState == SCROLL_STATE_IDLE && !isLoading
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && lastVisibleItem >= totalItemCount) {
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            if (loadMoreListener != null) {
                loadMoreListener.loadmore();
            }
            if (loadListener != null) {
                loadListener.onLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position, counted with headers and footers like
        // totalItemCount.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        if (loadMoreListener != null) {
            loadMoreListener.initView(firstVisibleItem);
        }
    }
}
