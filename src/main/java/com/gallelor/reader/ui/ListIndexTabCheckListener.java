/*
 * Moves the tab indicator and the pager to the checked tab. The indicator slides to the button's
 * left edge over 300 ms and takes the button's width, the pager shows page id minus tabIdBase, and
 * the strip scrolls.
 */
package com.gallelor.reader.ui;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;

class ListIndexTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final List_Index_Act activity;

    ListIndexTabCheckListener(List_Index_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int rdoBtnId = group.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) activity.findViewById(rdoBtnId);

        AnimationSet animationSet = new AnimationSet(true);
        // tabWeight still holds the previous left edge here and is overwritten only after the
        // animation is built; fill-after keeps the indicator drawn at the new x.
        TranslateAnimation translateAnimation = new TranslateAnimation(activity.tabWeight, radioButton.getLeft(), 0f, 0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);

        activity.indicatorView.startAnimation(animationSet);

        List_Index_Act.pager.setCurrentItem(rdoBtnId - activity.tabIdBase);
        activity.tabWeight = radioButton.getLeft();

        if (MyApp.screenType != 4) {
            // Skipped when screenType is 4; otherwise the checked tab lands rdo2 pixels from the
            // strip's left. For example, a left edge of 400 with rdo2 of 100 scrolls to 300.
            activity.tabScrollView.smoothScrollTo((int) activity.tabWeight - (int)activity.getResources().getDimension(R.dimen.rdo2), 0);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(radioButton.getRight() - radioButton.getLeft(), activity.indicatorHeight);
        activity.indicatorView.setLayoutParams(params);
    }
}
