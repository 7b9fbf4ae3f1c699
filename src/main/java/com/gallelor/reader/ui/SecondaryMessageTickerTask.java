/*
 * Rotates the free section's headline ticker. Each run advances headlineTextFree, increments
 * headlineIndexFree and shows the headlinesFree entry at index modulo size. It reposts itself on
 * delayHandler after 3000 ms only while there is more than one headline.
 */
package com.gallelor.reader.ui;

class SecondaryMessageTickerTask implements Runnable {

    final MainActivity activity;

    SecondaryMessageTickerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.headlineTextFree.next();
        activity.headlineIndexFree++;
        // At Integer.MAX_VALUE the counter drops back to the list size to avoid overflow. With 4
        // headlines, the next text is entry 4 % 4 = 0.
        if(activity.headlineIndexFree >= Integer.MAX_VALUE){
            activity.headlineIndexFree = activity.headlinesFree.size();
        }
        try {
            activity.headlineTextFree.setText(activity.headlinesFree.get(activity.headlineIndexFree%activity.headlinesFree.size()).getMsg());
        } catch (Exception e) {
        }
        if(activity.headlinesFree.size() > 1){
            activity.delayHandler.postDelayed(this, 3000);
        }
    }
}
