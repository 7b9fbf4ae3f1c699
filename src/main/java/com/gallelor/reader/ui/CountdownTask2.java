/*
 * Timer task for the resend countdown. Each tick runs on the Timer's background thread, so it
 * hands a new CountdownUpdater to the activity's UI thread to change the label.
 */
package com.gallelor.reader.ui;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask
{
    final SendCodeCallback2 sendCodeCallback;
    
    CountdownTask2(final SendCodeCallback2 sendCodeCallback2)
    {
        this.sendCodeCallback = sendCodeCallback2;
    }
    
    @Override
    public void run()
    {
        this.sendCodeCallback.activity.runOnUiThread(new CountdownUpdater(this));
    }
}
