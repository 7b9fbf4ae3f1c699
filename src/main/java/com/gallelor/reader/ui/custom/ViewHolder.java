/*
 * Keeps a SparseArray from view id to child view as the row's tag, filled on the first lookup of
 * each id.
 */
package com.gallelor.reader.ui.custom;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the child views of an adapter row in the row's tag, so get() looks each id up only
 * once per row.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag belongs to this cache; a row whose tag holds any other object fails this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A child that is not found is stored as null and searched again on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
