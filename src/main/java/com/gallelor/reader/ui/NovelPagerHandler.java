/*
 * Handler for NovelPager_Act that acts on the message's what code. Code 11 may update the chapter
 * lock, 12 and 13 set up the chapter progress seek bar, and 15 resumes speech. Code 16 shows the
 * countdown posted by ActiveTimeTask and ends playback once it reaches zero.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.SystemUtils;

class NovelPagerHandler extends Handler {
    final NovelPager_Act activity;

    NovelPagerHandler(NovelPager_Act activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                Bundle bundle6 = msg.getData();
                if (bundle6 != null) {
                    long longTime = bundle6.getLong("fileModifiedTime", 0);
                    int chapterIndex = bundle6.getInt("currentChapter", -1);
                    // Missing keys give -1 and 0. A missing index of -1 passes this check, so only
                    // index 0 or a zero modified time skips the update.
                    if (chapterIndex != 0 && longTime != 0) {
                        // The lock update only runs when getNetworkType returns 0.
                        if (NetworkUtil.getNetworkType(activity) == 0) {
                            activity.updateChapterLock("1008081", chapterIndex);
                        }
                    }
                }
                break;
            case 12:
                Bundle bundle1 = msg.getData();
                if (bundle1 != null) {
                    int count = bundle1.getInt("chapterCounts", -1);
                    // -1 is the default when chapterCounts is absent from the bundle.
                    if (count == -1) {
                        activity.unusedHook(false, true);
                    } else {
                        // The max comes from the activity's chapterCounts field, parsed as an
                        // integer, not from the bundle value.
                        activity.chapterProgressSeekBar.setMax(Integer.valueOf(activity.chapterCounts));
                    }

                }
                break;
            case 13:
                Bundle bundle2 = msg.getData();
                if (bundle2 != null) {
                    // The max and totalChapterCount both take getFileMaxLength, and progress is
                    // set to the last read position within that range.
                    activity.chapterProgressSeekBar.setMax(activity.pageFactory.getFileMaxLength());
                    activity.totalChapterCount = activity.pageFactory.getFileMaxLength();
                    activity.chapterProgressSeekBar.setProgress(activity.pageFactory.getLastReadProcess());
                }
                break;

            case 15:
                if (!activity.isDestroyed) {
                    // Speech resumes only when it was started and a resume is pending. Clearing
                    // startSoundOnResume makes this happen once per request.
                    if (activity.isSoundStarted && activity.startSoundOnResume) {
                        activity.setSpeechParameters();
                        activity.restartSpeaking();
                        activity.startSoundOnResume = false;
                    }
                }
                break;
            case 16:
                // Remaining timer value posted by ActiveTimeTask; stop everything once it runs out
                long activeTime = msg.getData().getLong("activeTime", 0L);
                // <= 0 also covers a countdown that passed below zero. For example, 120 then 60
                // are shown, and the next run posts 0 and stops.
                if (activeTime <= 0) {
                    activity.timeNoticeTv.setText("00:00");
                    // Cancelling the timer and clearing both references stops further 16 messages
                    // before playback is stopped and the screen closes.
                    activity.timer.cancel();
                    activity.timer = null;
                    activity.timerTask = null;
                    activity.stopSoundAndClose();
                } else {
                    activity.timeNoticeTv.setText(SystemUtils.formatToHours(activeTime));
                }
                break;
        }
    }
}
