/*
 * Reacts to a tap in the voice list. The last entry, marked "2", opens the speech engine's
 * settings, or shows the install panel when the service is not installed. Any other entry becomes
 * the active voice. Speech stops, the name is saved as soundplayername and set as voice_name, and
 * speaking restarts from getSpeechText(true). The list flags are then rewritten before the adapter
 * is re-set and the notification refreshed.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.speech.adapter.SounderAdapter;
import com.gallelor.reader.ui.speech.bean.SounderBean;
import com.iflytek.cloud.SpeechUtility;

import java.util.List;

class SounderFeedBackListener implements SounderAdapter.FeedBackListener {
    final NovelPager_Act activity;

    SounderFeedBackListener(NovelPager_Act novelPager_Act) {
        this.activity = novelPager_Act;
    }

    public void sounderFeedBack(List<SounderBean> sounderList,
                                int position) {
        SounderBean bean = sounderList.get(position);
        String playerName;
        // "2"：最后一项，打开语音引擎设置
        if ("2".equals(bean.getSounderSelected())) {
            if (SpeechUtility.getUtility().checkServiceInstalled()) {
                // Speech is stopped and isSpeakingPending cleared before leaving for the settings
                // screen.
                this.activity.speechSynthesizer.stopSpeaking();
                this.activity.isSpeakingPending = false;
                SpeechUtility.getUtility().openEngineSettings("tts");
                return;
            }
            this.activity.soundInstallLl.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.speechSynthesizer.stopSpeaking();
        this.activity.isSpeakingPending = false;
        MyApp.putPreference("soundplayername", bean.getSounderName());
        playerName = bean.getSounderName();
        this.activity.speechSynthesizer.setParameter("voice_name", playerName);
        this.activity.resetSkipCharCount();
        this.activity.speechSynthesizer.startSpeaking(this.activity.getSpeechText(true), this.activity.synthesizerListener);
        // Flags are rebuilt for the whole list: the last entry always gets "2", the tapped one "1"
        // and the rest "0". For four voices with position 1 this gives 0, 1, 0, 2.
        for (int i = 0; i < sounderList.size(); i++) {
            if (i == sounderList.size() - 1) {
                sounderList.get(i).setSounderSelected("2");
            } else if (i == position) {
                sounderList.get(i).setSounderSelected("1");
            } else {
                sounderList.get(i).setSounderSelected("0");
            }
        }
        this.activity.sounderAdapter.setDate(sounderList);
        this.activity.sounderScrollView.setAdapter(this.activity, this.activity.sounderAdapter);
        this.activity.showSoundNotification();
    }
}
