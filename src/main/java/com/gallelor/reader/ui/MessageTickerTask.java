/*
 * Rotates MainActivity's headline ticker. Each run advances the text view, increments
 * headlineIndex and shows the headline at index modulo the list size. It reposts itself on
 * delayHandler after 3000 ms only while more than one headline exists.
 */
package com.gallelor.reader.ui;

class MessageTickerTask implements Runnable {

    final MainActivity activity;

    MessageTickerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.headlineText.next();
        activity.headlineIndex++;
        // Once the counter reaches Integer.MAX_VALUE it resets to the list size so it cannot
        // overflow. With 3 headlines, the next text shown is entry 3 % 3 = 0.
        if(activity.headlineIndex >= Integer.MAX_VALUE){
            activity.headlineIndex = activity.headlines.size();
        }
        try {
            activity.headlineText.setText(activity.headlines.get(activity.headlineIndex % activity.headlines.size()).getMsg());
        } catch (Exception e) {
        }
        if(activity.headlines.size() > 1){
            activity.delayHandler.postDelayed(this, 3000);
        }
    }
}
