/*
 * Maps a list of SounderBean to TextView chips. getView fills a chip from one bean, colours it by
 * its state, and wires a click that reports the adapter's current list and that position to the
 * listener. The adapter changes no selection itself. setDate only swaps the list, so chips already
 * built keep their text and colour until getView runs again.
 */
package com.gallelor.reader.ui.speech.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.ui.speech.bean.SounderBean;

import java.util.List;

/**
 * The voice chips of the listening panel, one per SounderBean, the chosen one highlighted.
 * A tap hands the list and the position to the FeedBackListener.
 */
public class SounderAdapter extends BaseAdapter {

    public interface FeedBackListener {
        void sounderFeedBack(List<SounderBean> sounderList, int position);
    }

    private static final int COLOR_SELECTED = 0xffff5a5f;
    private static final int COLOR_NORMAL = 0xff666666;

    private final Context context;
    private List<SounderBean> sounderList;
    private final FeedBackListener feedBackListener;

    public SounderAdapter(Context context, List<SounderBean> sounderList, FeedBackListener feedBackListener) {
        this.context = context;
        this.sounderList = sounderList;
        this.feedBackListener = feedBackListener;
    }

    public void setDate(List<SounderBean> sounderList) {
        this.sounderList = sounderList;
    }

    @Override
    public int getCount() {
        return sounderList == null ? 0 : sounderList.size();
    }

    @Override
    public Object getItem(int position) {
        return sounderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled TextView is refilled; otherwise a new chip is built.
        TextView chip = convertView instanceof TextView ? (TextView) convertView : newChip(context);
        SounderBean bean = sounderList.get(position);
        chip.setText(bean.getSounderNickName());
        // Only state "1" is highlighted. "0", "2" and null all show the normal colour.
        chip.setTextColor("1".equals(bean.getSounderSelected()) ? COLOR_SELECTED : COLOR_NORMAL);
        // The listener is replaced on every call so that a recycled chip reports its new position.
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedBackListener != null) {
                    feedBackListener.sounderFeedBack(sounderList, position);
                }
            }
        });
        return chip;
    }

    /**
     * Package-level so that TimerTaskAdapter shares the same chip look: 12dp by 6dp padding and
     * centred 14sp text.
     */
    static TextView newChip(Context context) {
        TextView chip = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int horizontal = (int) (12 * density);
        int vertical = (int) (6 * density);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(14);
        return chip;
    }
}
