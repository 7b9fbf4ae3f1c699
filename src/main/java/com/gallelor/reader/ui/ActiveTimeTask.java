/*
 * Timer task that takes 60 off the activity's timerDuration on each run and posts the new value,
 * with what 16 and the key activeTime, to soundHandler. That handler's case 16 shows the countdown
 * and stops playback once the value reaches zero.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

class ActiveTimeTask extends TimerTask {
        final NovelPager_Act activity;

        ActiveTimeTask(NovelPager_Act activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Count the remaining time down and hand the new value to the handler
            activity.timerDuration = activity.timerDuration - 60;
            Message msg = Message.obtain();
            msg.what = 16;
            Bundle bundle = new Bundle();
            bundle.putLong("activeTime", activity.timerDuration);
            msg.setData(bundle);
            activity.soundHandler.sendMessage(msg);
        }
    }
