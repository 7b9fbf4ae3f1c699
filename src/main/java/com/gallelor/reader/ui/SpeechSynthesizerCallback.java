/*
 * Drives read-aloud page by page from the speech engine's events. Start, pause and resume update
 * the activity's flags and either the broadcast or the notification icon; isSoundPaused is true
 * while playing and false while paused. onCompleted broadcasts a stopped status and then, unless
 * an error occurred, moves on. With word skipping active it goes to the next chapter; otherwise it
 * goes to the next page, draws it and speaks it, so each completion starts the next utterance. At
 * the last page it changes chapter, loads with loadChapterByType(1) or cancels the timer.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;

/** 语音的回调类 */
class SpeechSynthesizerCallback implements SynthesizerListener {
    final NovelPager_Act activity;

    SpeechSynthesizerCallback(NovelPager_Act activity2) {
        this.activity = activity2;
    }

    public void onSpeakBegin() {
        this.activity.isSoundPaused = true;
        this.activity.isSpeaking = true;
        this.activity.isSpeakingPending = true;
        // The start broadcast carries the book name, chapter name and cover for receivers of
        // ControlSoundStart.
        Intent startBroadIntent = new Intent("com.jjwxc.action.ControlSoundStart");
        startBroadIntent.putExtra("bookName", this.activity.bookName);
        startBroadIntent.putExtra("chapterName", this.activity.pageFactory.getChapterName());
        startBroadIntent.putExtra("cover", this.activity.coverUrl);
        this.activity.sendBroadcast(startBroadIntent);
    }

    public void onSpeakPaused() {
        this.activity.isSoundPaused = false;
        this.activity.updateNotificationPlayIcon(this.activity.isSoundPaused);
    }

    public void onSpeakResumed() {
        this.activity.isSoundPaused = true;
        this.activity.updateNotificationPlayIcon(this.activity.isSoundPaused);
    }

    public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
    }

    public void onSpeakProgress(int arg0, int arg1, int arg2) {
    }

    public void onCompleted(SpeechError error) {
        // The notification and isSpeaking are cleared first, so every path below starts from a
        // stopped state and shows the notification again only when it speaks.
        this.activity.cancelSoundNotification();
        this.activity.isSpeaking = false;
        Intent statusBroadIntent = new Intent("com.jjwxc.action.ControlSoundStatus");
        statusBroadIntent.putExtra("status", this.activity.isSpeaking);
        this.activity.sendBroadcast(statusBroadIntent);
        if (error != null) {
            ToastUtils.show(this.activity, error.getPlainDescription(true), Toast.LENGTH_SHORT);
        } else if (this.activity.pageFactory != null) {
            try {
                // Skip mode jumps straight to the next chapter without turning pages;
                // skipWordsActive is cleared, so it acts once per completion.
                if (this.activity.skipWordsCb.isChecked() && this.activity.skipWordsActive) {
                    this.activity.skipWordsActive = false;
                    // Comparing the index with chapterCounts - 1 detects the last chapter: with
                    // chapterCounts "20", an index of 19 or more calls loadChapterByType(1).
                    if (this.activity.indexOfChapter(this.activity.currentChapterId) >= Integer.parseInt(this.activity.chapterCounts) - 1) {
                        this.activity.loadChapterByType(1);
                    } else {
                        this.activity.resetSkipCharCount();
                        this.activity.goNextChapter();
                    }
                } else {
                    // The next page is drawn into canvasA, and the same bitmap is set as both page
                    // bitmaps.
                    this.activity.pageFactory.nextPage();
                    this.activity.pageFactory.onDraw(this.activity.canvasA);
                    this.activity.pageView.invalidate();
                    this.activity.pageView.setBitmaps(this.activity.bitmapA, this.activity.bitmapA);
                    // Checked after advancing; when true, nothing is spoken here, and control
                    // passes to chapter loading or the timer is cancelled.
                    if (this.activity.pageFactory.islastPage()) {
                        if (this.activity.isLocalFile) {
                            ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.pager_at_last), Toast.LENGTH_SHORT);
                            // isContinueRead decides whether reading goes on through
                            // loadChapterByType(1) or stops by cancelling the timer.
                            if (MyApp.getBPreference("isContinueRead")) {
                                this.activity.loadChapterByType(1);
                            } else {
                                this.activity.cancelTimerTask();
                            }
                        } else if (this.activity.indexOfChapter(this.activity.currentChapterId) >= Integer.parseInt(this.activity.chapterCounts) - 1) {
                            if (MyApp.getBPreference("isContinueRead")) {
                                this.activity.loadChapterByType(1);
                            } else {
                                this.activity.cancelTimerTask();
                            }
                        } else {
                            // When the following chapter is bought, unusedHook(false, false) runs
                            // before goNextChapter.
                            if (this.activity.isChapterBought(this.activity.currentChapterId + 1)) {
                                this.activity.unusedHook(false, false);
                            }
                            this.activity.goNextChapter();
                        }
                    } else {
                        // Not at the end yet: the new page's text is spoken, and its completion
                        // returns here.
                        this.activity.speechSynthesizer.startSpeaking(this.activity.getSpeechText(true), this.activity.synthesizerListener);
                        this.activity.showSoundNotification();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
    }
}
