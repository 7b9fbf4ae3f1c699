/*
 * Maps TimerTaskItem entries to the same chips the voice row uses and highlights the item whose
 * select flag is true. Each chip's click passes the current list and its position to the
 * FeedBackListener, which decides what the selection becomes. setDate swaps the list without
 * touching views already built.
 */
package com.gallelor.reader.ui.speech.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallelor.reader.ui.speech.bean.TimerTaskItem;

import java.util.List;

/**
 * The sleep-timer chips of the listening panel, the selected one highlighted. A tap hands the
 * list and the position to the FeedBackListener.
 */
public class TimerTaskAdapter extends BaseAdapter {

    public interface FeedBackListener {
        void chooseFeedBack(List<TimerTaskItem> adapterList, int position);
    }

    private static final int COLOR_SELECTED = 0xffff5a5f;
    private static final int COLOR_NORMAL = 0xff666666;

    private final Context context;
    private List<TimerTaskItem> timerTaskList;
    private final FeedBackListener feedBackListener;

    public TimerTaskAdapter(Context context, List<TimerTaskItem> timerTaskList, FeedBackListener feedBackListener) {
        this.context = context;
        this.timerTaskList = timerTaskList;
        this.feedBackListener = feedBackListener;
    }

    public void setDate(List<TimerTaskItem> timerTaskList) {
        this.timerTaskList = timerTaskList;
    }

    @Override
    public int getCount() {
        return timerTaskList == null ? 0 : timerTaskList.size();
    }

    @Override
    public Object getItem(int position) {
        return timerTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a TextView when one is given; otherwise it builds one in SounderAdapter's chip
        // style.
        TextView chip = convertView instanceof TextView ? (TextView) convertView : SounderAdapter.newChip(context);
        TimerTaskItem item = timerTaskList.get(position);
        chip.setText(item.getTimeName());
        chip.setTextColor(item.isSelect() ? COLOR_SELECTED : COLOR_NORMAL);
        // Set on every bind so the captured position matches the item shown. With a null listener
        // a tap does nothing.
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedBackListener != null) {
                    feedBackListener.chooseFeedBack(timerTaskList, position);
                }
            }
        });
        return chip;
    }
}
