/*
 * Performs one step of the resend countdown on the UI thread. It shows the seconds left; at zero
 * it re-enables sending, restores the button text and cancels the task.
 */
package com.gallelor.reader.ui;

class CountdownTickRunnable implements Runnable {
    final CountdownTask task;

    CountdownTickRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback.activity.countdownSeconds <= 0) {
            task.callback.activity.canSendCode = true;
            task.callback.activity.verificationCodeTv.setText("获取验证码");
            task.callback.activity.countdownTask.cancel();
        } else {
            task.callback.activity.verificationCodeTv.setText(task.callback.activity.countdownSeconds + "秒后重新获取");
        }
        // The decrement comes after display, so from 60 the label shows 60 down to 1 before the
        // tick at 0 ends the countdown.
        task.callback.activity.countdownSeconds--;
    }
}
