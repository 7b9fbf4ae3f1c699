/*
 * Plain stand-in for the StackCardsView card-stack library (no registry serves it): a FrameLayout
 * showing the adapter's first few items as a stack, the first on top. The top card is swiped away
 * by removeCover(direction) or by dragging it past a third of the view's width (left, right) or
 * height (up, down), or by a fast fling where the adapter allows it; a drag reports its progress
 * to the listeners, a dismissal reports its direction. Directions: 1 left, 2 right, 4 up, 8 down.
 * The dismissed card flies off in the view's overlay; the adapter's owner then removes its item.
 */
package com.briviren.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StackCardsView extends FrameLayout {

    private static final int SWIPE_LEFT = 1;
    private static final int SWIPE_RIGHT = 2;
    private static final int SWIPE_UP = 4;
    private static final int SWIPE_DOWN = 8;
    private static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;

    /** Cards shown at once; each card under the top one is smaller and lower by one step. */
    private static final int VISIBLE_CARDS = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final float OFFSET_STEP_DP = 8f;
    private static final float MAX_ROTATION = 8f;
    private static final float FLING_DP_PER_SECOND = 1000f;
    private static final long FLY_OUT_MS = 200;

    public interface OnCardSwipedListener {
        void onCardDismiss(int direction);

        void onCardScrolled(View view, float progress, int direction);
    }

    /** Supplies the cards. Call notifyDataSetChanged after changing the items. */
    public abstract static class Adapter {
        private StackCardsView view;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** Directions (or-ed) in which the card at position may be dismissed. */
        public int getDismissDirection(int position) {
            return SWIPE_ALL;
        }

        /** Whether a fast fling dismisses the card at position before the drag threshold. */
        public boolean isFastDismissAllowed(int position) {
            return true;
        }

        public void notifyDataSetChanged() {
            if (view != null) {
                view.showCards();
            }
        }
    }

    private final List<OnCardSwipedListener> listeners = new ArrayList<OnCardSwipedListener>();
    private final int touchSlop;
    private final float density;
    private Adapter adapter;
    private View dragged;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;

    public StackCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        showCards();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.remove(listener);
    }

    /** Swipes the top card away in direction, as if dragged there. */
    public void removeCover(int direction) {
        View top = topCard();
        if (top != null) {
            endDrag();
            dismiss(top, direction);
        }
    }

    private View topCard() {
        int count = getChildCount();
        return count == 0 ? null : getChildAt(count - 1);
    }

    private void showCards() {
        endDrag();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int shown = Math.min(adapter.getCount(), VISIBLE_CARDS);
        for (int i = shown - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            float scale = 1f - SCALE_STEP * i;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(OFFSET_STEP_DP * density * i);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void dismiss(final View card, int direction) {
        float toX = card.getTranslationX();
        float toY = card.getTranslationY();
        if (direction == SWIPE_LEFT) {
            toX = -getWidth();
        } else if (direction == SWIPE_RIGHT) {
            toX = getWidth();
        } else if (direction == SWIPE_UP) {
            toY = -getHeight();
        } else if (direction == SWIPE_DOWN) {
            toY = getHeight();
        }
        getOverlay().add(card);
        card.animate().translationX(toX).translationY(toY).alpha(0f).setDuration(FLY_OUT_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        getOverlay().remove(card);
                    }
                });
        for (OnCardSwipedListener listener : new ArrayList<OnCardSwipedListener>(listeners)) {
            listener.onCardDismiss(direction);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            return false;
        case MotionEvent.ACTION_MOVE:
            return dragged != null || startDrag(ev);
        default:
            return dragged != null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            return topCard() != null;
        case MotionEvent.ACTION_MOVE:
            if (dragged == null && !startDrag(ev)) {
                return true;
            }
            velocityTracker.addMovement(ev);
            drag(ev.getX() - downX, ev.getY() - downY);
            return true;
        case MotionEvent.ACTION_UP:
            if (dragged != null) {
                velocityTracker.addMovement(ev);
                release(ev.getX() - downX, ev.getY() - downY);
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (dragged != null) {
                settle(dragged, ev.getX() - downX, ev.getY() - downY);
            }
            return true;
        default:
            return true;
        }
    }

    /** Starts dragging the top card once the finger has moved past the touch slop. */
    private boolean startDrag(MotionEvent ev) {
        View top = topCard();
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (top == null || Math.max(Math.abs(dx), Math.abs(dy)) <= touchSlop) {
            return false;
        }
        dragged = top;
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void drag(float dx, float dy) {
        dragged.setTranslationX(dx);
        dragged.setTranslationY(dy);
        dragged.setRotation(getWidth() == 0 ? 0f : MAX_ROTATION * dx / getWidth());
        int direction = directionOf(dx, dy);
        float progress = Math.min(1f, distance(dx, dy, direction) / threshold(direction));
        notifyScrolled(dragged, progress, direction);
    }

    private void release(float dx, float dy) {
        View card = dragged;
        int direction = directionOf(dx, dy);
        velocityTracker.computeCurrentVelocity(1000);
        float speed = direction == SWIPE_LEFT || direction == SWIPE_RIGHT
                ? Math.abs(velocityTracker.getXVelocity()) : Math.abs(velocityTracker.getYVelocity());
        boolean far = distance(dx, dy, direction) >= threshold(direction);
        boolean fling = adapter != null && adapter.isFastDismissAllowed(0)
                && speed >= FLING_DP_PER_SECOND * density;
        boolean allowed = adapter != null && (adapter.getDismissDirection(0) & direction) != 0;
        endDrag();
        if (allowed && (far || fling)) {
            dismiss(card, direction);
        } else {
            settle(card, dx, dy);
        }
    }

    /** Puts a card that was not dismissed back in place. */
    private void settle(View card, float dx, float dy) {
        endDrag();
        card.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(FLY_OUT_MS);
        notifyScrolled(card, 0f, directionOf(dx, dy));
    }

    private void endDrag() {
        dragged = null;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void notifyScrolled(View card, float progress, int direction) {
        for (OnCardSwipedListener listener : new ArrayList<OnCardSwipedListener>(listeners)) {
            listener.onCardScrolled(card, progress, direction);
        }
    }

    private static int directionOf(float dx, float dy) {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
        }
        return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
    }

    private static float distance(float dx, float dy, int direction) {
        return direction == SWIPE_LEFT || direction == SWIPE_RIGHT ? Math.abs(dx) : Math.abs(dy);
    }

    private float threshold(int direction) {
        int size = direction == SWIPE_LEFT || direction == SWIPE_RIGHT ? getWidth() : getHeight();
        return Math.max(1f, size / 3f);
    }
}
