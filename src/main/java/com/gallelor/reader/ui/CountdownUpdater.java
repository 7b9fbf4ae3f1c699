/*
 * Updates the resend label once per tick on the UI thread, counting countdownSeconds down until
 * sending is allowed again.
 */
package com.gallelor.reader.ui;

class CountdownUpdater implements Runnable
{
    final CountdownTask2 timerTask;
    
    CountdownUpdater(final CountdownTask2 timerTask)
    {
        this.timerTask = timerTask;
    }
    
    @Override
    public void run()
    {
        // Starting from 60, ticks show "60秒后重新获取" down to "1秒后重新获取". The 61st tick, at 0, restores
        // the label, sets canSendCode and cancels the task.
        if (this.timerTask.sendCodeCallback.activity.countdownSeconds <= 0)
        {
            this.timerTask.sendCodeCallback.activity.canSendCode = true;
            this.timerTask.sendCodeCallback.activity.sendCodeText.setText("获取验证码");
            this.timerTask.sendCodeCallback.activity.countdownTask.cancel();
        }
        else
        {
            this.timerTask.sendCodeCallback.activity.sendCodeText.setText(new StringBuilder(String.valueOf(this.timerTask.sendCodeCallback.activity.countdownSeconds)).append("秒后重新获取").toString());
        }
        User_Forget_Psw_Act activity = this.timerTask.sendCodeCallback.activity;
        // The decrement runs on every tick, including the one that cancels, so the count ends at
        // -1.
        activity.countdownSeconds--;
    }
}
