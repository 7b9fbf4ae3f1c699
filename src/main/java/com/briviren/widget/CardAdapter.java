/*
 * Keeps an ordered list of card items and answers each of the stack view's adapter queries by
 * passing the position to the item at that index, so the view, the dismiss directions and the
 * fast-dismiss flag all come from the same item.
 */
package com.briviren.widget;

import android.view.View;
import android.view.ViewGroup;

import com.briviren.lib.widget.StackCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the card stack over a list of card items; every change is shown at once.
 */
public class CardAdapter extends StackCardsView.Adapter {

    private final List<BaseAdapterItem> items = new ArrayList<BaseAdapterItem>();

    /**
     * Adds the items after those already held. A null list adds nothing.
     */
    public void appendItems(List<BaseAdapterItem> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * A position outside 0 to size-1 throws IndexOutOfBoundsException before any change notice
     * goes out; later items shift down one place.
     */
    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(convertView, parent);
    }

    @Override
    public int getDismissDirection(int position) {
        return items.get(position).dismissDirection;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return items.get(position).fastDismissAllowed;
    }
}
