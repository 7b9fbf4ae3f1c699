/*
 * Shows the adapter's rows side by side and keeps only the rows in view as children. Touches and
 * the adapter only update fields. Each onLayout pass then works out dx from currentX to nextX,
 * drops rows that leave the view, fetches new ones through the adapter with recycled views, and
 * places them from displayOffset. leftViewAdapterIndex and rightViewAdapterIndex bracket the
 * children, and maxX is learned only once the last item has been added.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * An AdapterView that lays its rows out side by side and scrolls horizontally, with fling,
 * row recycling and item clicks. ListTouchForwarder feeds it the touches, ListViewDataObserver
 * follows the adapter and LayoutRequestRunnable keeps a fling going.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Registered only with the current adapter; setAdapter moves it from the old adapter to the
     * new one.
     */
    private final DataSetObserver dataObserver = new ListViewDataObserver(this);
    /**
     * Package-visible rather than private, so other classes in this package can reach it.
     */
    GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Rows taken off either edge wait here. Each getView call polls one as the convertView, or
     * passes null when the queue is empty, which leaves the adapter to build a new row.
     */
    private final Queue<View> removedViews = new LinkedList<View>();

    /** Set by the data observer; the next layout rebuilds the rows at the same scroll position. */
    boolean dataChanged = false;
    /** True once the last row has been laid out, so the end of the scroll range is known. */
    boolean lowDataNotified = false;

    /**
     * Adapter position just left of the first child, and -1 when the first child is item 0.
     * Together with rightViewAdapterIndex, the children are exactly positions leftViewAdapterIndex
     * + 1 through rightViewAdapterIndex - 1.
     */
    private int leftViewAdapterIndex;
    /**
     * Position of the next item fillListRight adds, one past the last child.
     */
    private int rightViewAdapterIndex;
    /**
     * Scroll offset in pixels that the children were last laid out for.
     */
    private int currentX;
    /**
     * Offset the next layout moves to. onScroll adds the drag distance to it, and a running fling
     * overwrites it in onLayout.
     */
    private int nextX;
    /**
     * Largest allowed offset. It stays Integer.MAX_VALUE until the last item has been added, so
     * until then only the left end is clamped.
     */
    private int maxX;
    /**
     * Left edge of the first child in view coordinates. It is zero or negative, because a partly
     * hidden first row starts left of the view.
     */
    private int displayOffset;
    /**
     * Row shown as pressed during the current touch. Touches never reach the rows, so this view
     * sets and clears their pressed state itself.
     */
    private View pressedChild;
    private final Rect hitRect = new Rect();

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setOnTouchListener(new ListTouchForwarder(this));
        initView();
    }

    private void initView() {
        leftViewAdapterIndex = -1;
        rightViewAdapterIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        lowDataNotified = false;
    }

    /** Drops every row and starts again from the first item. */
    void reset() {
        initView();
        // The dropped rows are not put in removedViews, and requestLayout fills the view again
        // from item 0.
        removeAllViewsInLayout();
        requestLayout();
    }

    /** Takes the pressed look off the row that was touched, if any. */
    void releasePressedChild() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // Unregistering first stops changes in the old adapter from setting dataChanged here. A
        // null adapter is allowed and makes onLayout return at once.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        releasePressedChild();
        reset();
    }

    /**
     * No selection is kept: there is no selected view, and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After a data change, every row is dropped and rebuilt from item 0. nextX gets the old
        // offset while currentX is 0, so this same pass has dx = -oldCurrentX: fillListRight adds
        // rows until the old window is covered, and positionItems shifts them back. Example: an
        // old offset of 900 gives dx -900 and a first row at x -900. Rows that are fully left of
        // the view stay as children until a later pass removes them, and maxX is found again.
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // While a fling runs, computeScrollOffset advances the Scroller, and its current x
        // replaces nextX.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps nextX to the scroll range. Hitting either end also stops a fling, so it stops
        // posting layout passes.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far every child moves in this pass. Example: currentX 300 and nextX 330 give
        // dx -30, so every row shifts 30 px left. The next three steps test the children's old
        // positions plus dx, so they must run before currentX takes nextX.
        int dx = currentX - nextX;
        // Hidden rows are dropped first so that fillList can reuse their views, and positionItems
        // then lays out the final set.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // An unfinished Scroller means a fling is still running, so another pass is queued to take
        // its next position.
        if (!scroller.isFinished()) {
            post(new LayoutRequestRunnable(this));
        }
    }

    /**
     * A viewPos of -1 appends the row on the right, and 0 inserts it on the left. A row without
     * layout params gets WRAP_CONTENT width and MATCH_PARENT height.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With preventRequestLayout true, the child is added without asking for another layout
        // while this one runs.
        addViewInLayout(child, viewPos, params, true);
        // Inner height: for example, a 200 px list with 10 px top and bottom padding gives 180.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A fixed pixel width is used exactly. WRAP_CONTENT and MATCH_PARENT both become
        // UNSPECIFIED, so each row takes the width it asks for.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        // A fixed pixel height is used exactly, MATCH_PARENT fills the inner height exactly, and
        // WRAP_CONTENT may use up to it.
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Each side starts from its outer child's edge in the old coordinates, or from 0 when there
     * are no children; the fill loops add dx to test where that edge will be after this pass.
     */
    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds rows while the shifted right edge is still short of the view's width and items
        // remain; an empty adapter adds nothing.
        while (rightEdge + dx < getWidth() && rightViewAdapterIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewAdapterIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Example: currentX 300, a last row ending at rightEdge 1500 and a width of 1080 give
            // maxX 720; content narrower than the view gives 0. lowDataNotified keeps this from
            // running again until initView clears it.
            if (rightViewAdapterIndex == adapter.getCount() - 1 && !lowDataNotified) {
                // The last row is in: the scroll range now ends where that row ends.
                maxX = Math.max(currentX + rightEdge - getWidth(), 0);
                lowDataNotified = true;
            }
            rightViewAdapterIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Adds earlier rows while a gap would show left of the shifted first row, and stops once
        // leftViewAdapterIndex drops past item 0 to -1.
        while (leftEdge + dx > 0 && leftViewAdapterIndex >= 0) {
            View child = adapter.getView(leftViewAdapterIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewAdapterIndex--;
            // The new row goes in before the old first one, so the start point moves left by its
            // width and the rows after it keep their places.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A row whose shifted right edge is at or left of 0 is fully hidden. Adding its width to
        // displayOffset keeps the next row at its old x.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewAdapterIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A row whose shifted left edge is at or beyond the width is off the right side. Lowering
        // rightViewAdapterIndex makes fillListRight fetch that item again when it comes back into
        // view.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewAdapterIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Example: displayOffset -40 and dx -30 put the first row's left edge at -70. Every
            // following row starts where the one before it ends, with no gaps.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + childWidth,
                        getPaddingTop() + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch goes to the list itself; rows are clicked through onItemClick.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pressed state is cleared on every up or cancel, whether or not the gesture counted
        // as a tap, so no row stays highlighted.
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            releasePressedChild();
        }
        return handled;
    }

    /**
     * Hit rectangles are in this view's coordinates, the same as the event's. -1 means the touch
     * fell outside every row.
     */
    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling at once.
            scroller.forceFinished(true);
            releasePressedChild();
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                // Touches are intercepted, so the pressed look is set here by hand.
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int index = childIndexAt(e.getX(), e.getY());
            releasePressedChild();
            if (index >= 0) {
                // Children start at leftViewAdapterIndex + 1, so with leftViewAdapterIndex 4, a
                // tap on child 2 is position 7.
                int position = leftViewAdapterIndex + 1 + index;
                // Guards against an adapter that shrank before the next layout removed its rows;
                // the tap still counts as handled.
                if (position < adapter.getCount()) {
                    performItemClick(getChildAt(index), position, adapter.getItemId(position));
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            releasePressedChild();
            // distanceX is positive when the finger moves left, which moves the content toward
            // later items; onLayout clamps the result.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated for the same reason as in onScroll. The fling runs from
            // nextX within 0 to maxX, and each layout pass reads its position.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }
    }
}
