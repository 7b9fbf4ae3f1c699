/*
 * Applies a choice from the sleep-timer list. It marks only the tapped item as selected and ticks
 * the timer checkbox. It turns the position into a duration with getTimerDurationAndShowText and
 * passes that to setTimerTask before re-setting the adapter.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.speech.adapter.TimerTaskAdapter;
import com.gallelor.reader.ui.speech.bean.TimerTaskItem;

import java.util.List;

class SpeechFeedBackListener implements TimerTaskAdapter.FeedBackListener {
    final NovelPager_Act activity;

    SpeechFeedBackListener(NovelPager_Act novelPager_Act) {
        this.activity = novelPager_Act;
    }

    public void chooseFeedBack(List<TimerTaskItem> adapterList, int position) {
        for (int i = 0; i < adapterList.size(); i++) {
            if (position == i) {
                adapterList.get(i).setSelect(true);
            } else {
                adapterList.get(i).setSelect(false);
            }
        }
        this.activity.userTimerTaskCb.setChecked(true);
        long timeCount = this.activity.getTimerDurationAndShowText(position);
        // While speech is running it is resumed and isSoundPaused is set to true, the same value
        // onSpeakResumed stores for a playing state.
        if (this.activity.isSpeaking) {
            this.activity.speechSynthesizer.resumeSpeaking();
            this.activity.isSoundPaused = true;
        }
        this.activity.setTimerTask(timeCount);
        this.activity.timerTaskScrollView.setAdapter(this.activity, this.activity.timerTaskAdapter);
    }
}
