/*
 * Wraps the footer in a holder row that is added once, and afterwards only toggles the footer's
 * visibility and the loading flag together. onMeasure asks for the height of all rows, so the
 * outer ScrollView does the scrolling.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView embedded in a ScrollView: it shows all its rows (it does not scroll by itself) and
 * has a "loading" footer that the page shows with startLoading() while it fetches more rows and
 * hides with loadComplete().
 */
public class ImbeddedListView extends ListView {

    private View footerView;
    /**
     * Only startLoading and loadComplete change this flag, together with the footer, so isLoading
     * matches what the footer shows.
     */
    private boolean loading = false;

    public ImbeddedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    private void initFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        // 10 dp in pixels, for example 20 px at density 2.0; the cast drops any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressBar);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(padding, 0, 0, 0);
        footer.addView(text);
        footerView = footer;
        // The footer is added once, before any adapter, and only its content is shown or hidden.
        LinearLayout holder = new LinearLayout(context);
        // Hiding the inner footer with GONE collapses it inside the holder, while the holder
        // itself stays the list's footer row.
        holder.addView(footerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerView.setVisibility(View.GONE);
        // With isSelectable false, the footer row cannot be clicked or selected.
        addFooterView(holder, null, false);
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
        footerView.setVisibility(View.VISIBLE);
    }

    public void loadComplete() {
        loading = false;
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same full-height measure as MyListView: the height spec passed in is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
