/*
 * Advances the headline every three seconds and shows bannerList at headlinesIndex mod size: index
 * 4 with 3 messages shows message 1.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.bean.MessageInfo2;

class OneMessageRotateTask implements Runnable {
    final OneFragment fragment;

    OneMessageRotateTask(OneFragment onefragment1) {
        fragment = onefragment1;
    }

    @Override
    public void run() {
        fragment.headlinesView.next();
        fragment.headlinesIndex=fragment.headlinesIndex + 1;
        // Resetting at Integer.MAX_VALUE keeps the next increment from wrapping negative, which
        // would make the modulo negative.
        if(fragment.headlinesIndex >= Integer.MAX_VALUE)
        	fragment.headlinesIndex = fragment.bannerList.size();
        try{
        fragment.headlinesView.setText(((MessageInfo2)fragment.bannerList.get(fragment.headlinesIndex%fragment.bannerList.size())).getMsg());
        }catch(Exception e){
        	
        }
        // With one message or none, the task does not post itself again, so rotation stops.
        if(fragment.bannerList.size() > 1){
            fragment.uiHandler.postDelayed(this, 3000L);
        }
    }
}
