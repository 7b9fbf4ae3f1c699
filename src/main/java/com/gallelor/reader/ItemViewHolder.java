/*
 * Holds one row's TextView and LinearLayout; the fields are set by the code that builds the row.
 */
package com.gallelor.reader;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
    TextView textView;
    /**
     * 线性布局
     */
    LinearLayout layout;
}
