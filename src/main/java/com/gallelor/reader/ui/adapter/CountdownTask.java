/*
 * Refresh loop for LimitTimeFreeAdapter: while running is true it reposts itself on the adapter's
 * handler every 1000 ms, then redraws the list.
 */
package com.gallelor.reader.ui.adapter;

    class CountdownTask implements Runnable {
    	final LimitTimeFreeAdapter adapter;
    	CountdownTask(LimitTimeFreeAdapter adapter){
    		this.adapter=adapter;
    	}
    	@Override
    	public void run() {
    		if(adapter.running){
    			adapter.handler.postDelayed(this, 1000);
    			adapter.notifyDataSetChanged();
    		}  
    	}
	}
