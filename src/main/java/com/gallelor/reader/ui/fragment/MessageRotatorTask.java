/*
 * Advances the scrolling headline once per run, then reposts itself on bottomHandler every 3000 ms
 * while more than one message exists.
 */
package com.gallelor.reader.ui.fragment;

// 定时切换显示下一条消息
class MessageRotatorTask implements Runnable {
    final FourFragment fragment;

    MessageRotatorTask(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.headlinesView.next();
        fragment.headlineIndex++;
        // An int cannot exceed Integer.MAX_VALUE, so this resets only when the index reaches
        // exactly that value, restarting it at the list size.
        if (fragment.headlineIndex >= Integer.MAX_VALUE) {
            fragment.headlineIndex = fragment.itemList.size();
        }
        // An empty itemList makes the modulo throw, and the catch leaves the text unchanged.
        try {
            fragment.headlinesView.setText(fragment.itemList.get(
                    fragment.headlineIndex % fragment.itemList.size()).getMsg());
        } catch (Exception e1) {
        }

        if (fragment.itemList.size() > 1) {
            fragment.bottomHandler.postDelayed(this, 3000);
        }

    }
}
