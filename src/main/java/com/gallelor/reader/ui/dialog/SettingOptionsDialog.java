/*
 * Lists the choices for one reading setting and reports the one chosen. The mode passed to the
 * constructor decides which labels loadOptions builds: 1 for hand preference, 2 for page-turn
 * style and 3 for screen timeout. When a row is tapped, SettingOptionsItemClickListener reads the
 * package-private mode, options and feedbackListener fields, saves the index and calls back.
 * Cancel just dismisses.
 */
package com.gallelor.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.ReadSettingAdapter;
import com.gallelor.reader.ui.feedback.FeedBackDateCallback;

import java.util.ArrayList;

public class SettingOptionsDialog extends Dialog implements View.OnClickListener {


    /**
     * Any value other than 1, 2 or 3 leaves options empty.
     */
    int mode;
    private Context context;
    /**
     * Must be non-null before a row is tapped, because the item listener calls it directly.
     */
    FeedBackDateCallback feedbackListener;
    private ListView optionsList;
    private Button cancelButton;
    ArrayList<String> options = null;
    /**
     * Handed to the adapter along with the options; it defaults to 0.
     */
    private int selectedIndex = 0;

    public SettingOptionsDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SettingOptionsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public SettingOptionsDialog(Context context, int themeResId, int mode, FeedBackDateCallback feedbackListener, int selectedIndex) {
        super(context, themeResId);
        this.context = context;
        this.mode = mode;
        this.feedbackListener = feedbackListener;
        this.selectedIndex = selectedIndex;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        optionsList = (ListView) findViewById(R.id.setting_group);
        cancelButton = (Button) findViewById(R.id.cancle_bt);
        cancelButton.setOnClickListener(this);
        loadOptions();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_bt:
                this.dismiss();
                break;
        }
    }

    /**
     * The order of the adds fixes the index saved in preferences, so reordering them changes the
     * meaning of stored values.
     */
    private void loadOptions() {
        options = new ArrayList<>();
        // Mode 1 lists right hand at index 0 and left hand at index 1.
        if (mode == 1) {
            options.add("右手");
            options.add("左手");
        } else if (mode == 2) {
            // Indexes 0 to 3 are none, horizontal slide, vertical slide and simulated page turn.
            options.add("无");
            options.add("左右滑动");
            options.add("上下滑动");
            options.add("仿真");
        } else if (mode == 3) {
            // Indexes 0 to 2 are 2, 5 and 15 minutes, and index 3 keeps the screen always on.
            options.add("2分钟");
            options.add("5分钟");
            options.add("15分钟");
            options.add("常亮");
        }
        ReadSettingAdapter adapter = new ReadSettingAdapter(context, options, selectedIndex);
        optionsList.setAdapter(adapter);
        // Set after the adapter so that the listener works against the list just built.
        optionsList.setOnItemClickListener(new SettingOptionsItemClickListener(this));

    }


}
