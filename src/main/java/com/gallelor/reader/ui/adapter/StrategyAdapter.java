/*
 * Shows a fixed points table as a grid of text cells from a hard-coded array, with the header
 * cells on a different background. getView inflates strategy_adapter for new cells and fetches the
 * cell's layout and text through ViewHolder.get.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.custom.ViewHolder;

/**
 * 功能：积分策略适配器
 **/
public class StrategyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] labels;
    private TextView itemText;

    public StrategyAdapter(Context context) {
        this.context = context;
        // Read in groups of three: action, points earned, daily cap. 21 strings give 7 rows, the
        // first being the header, and the groups line up as rows only in a three-column grid.
        labels = new String[]{"行为", "获取积分", "单日封顶积分",
                "每天首次登陆", "+10积分", "10积分",
                "收藏作品", "+20积分/章", "20积分",
                "打赏作品", "+20积分/次", "20积分",
                "推荐票", "+10积分", "不限",
                "发书评", "+5积分/次", "15积分",
                "回复书评", "+1积分/次", "15积分",

        };
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.strategy_adapter, null);

        }
        RelativeLayout rl = ViewHolder.get(convertView,R.id.strategy_rl);
        itemText = ViewHolder.get(convertView, R.id.strategy_tv);
        itemText.setText(labels[position]);
        // Positions 0 to 2 are the header cells and get the highlighted background.
        if (position == 0 || position == 1 || position == 2) {
            rl.setBackgroundResource(R.drawable.bg_gv_before);

        }

        return convertView;
    }
}
