/*
 * Turns taps on the reading page into page and chapter moves. On ACTION_DOWN it drops taps that
 * come within 500 ms of the last accepted one and sets the curl corner from the touch point. It
 * then draws the current page to canvasA, turns a page with the page factory, and draws the new
 * page to canvasB before setBitmaps hands both bitmaps to the page view. At a chapter edge it
 * stops speech and instead moves to the adjacent chapter, shows a toast or shows the last-page
 * dialog. Every event that reaches the end goes to pageView.doTouchEvent.
 */
package com.gallelor.reader.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.SystemUtils;
import com.gallelor.reader.util.ToastUtils;

import java.io.IOException;

class PageTouchListener implements View.OnTouchListener
{
	final NovelPager_Act activity;
	PageTouchListener(final NovelPager_Act novelpagerAct)
	{
		this.activity = novelpagerAct;
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent e) {
        boolean ret = false;
        // Touches on any other view return false without any page work.
        if (v == activity.pageView) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                
                long currentClickTime = System.currentTimeMillis();
                // With lastClickTime 1000, a tap at 1300 is 300 ms later, so it returns false and
                // lastClickTime stays 1000; a tap at 1600 is 600 ms later and is accepted.
                // isFirstIn lets the very first tap through whatever the gap.
                if(activity.isFirstIn || currentClickTime - activity.lastClickTime > 500)
                {
                    activity.lastClickTime = currentClickTime;
                    activity.isFirstIn = false;
                }
                else
                {
  
                    activity.isFirstIn = false;
                    // A rejected tap returns here and never reaches doTouchEvent.
                    return false;
                }
                
                activity.pageView.abortAnimation();
                // The corner computed here decides DragToRight below, so it must run before the
                // branch.
                activity.pageView.calcCornerXY(e.getX(), e.getY());

                // canvasA is drawn before prePage or nextPage and canvasB after, so the two
                // canvases hold the page before and after the turn.
                activity.pageFactory.onDraw(activity.canvasA);
                // In this branch mode 0 turns back a page and any other mode turns forward; the
                // else branch reverses this.
                if (activity.pageView.DragToRight()) {
                	
                	if(activity.leftRightFingerMode == 0){ //单击左面是上页
                		try {
							activity.pageFactory.prePage();
							activity.pageView.invalidate();
							activity.sizeChanged = false;
						} catch (IOException e1) {
							// An IOException from the page turn is only logged, and the first-page
							// check below still runs on the factory's current state.
							e1.printStackTrace();
						}
                		// Reaching the first page stops speech. A local file only shows a toast,
                		// while an online book goes to the previous chapter unless
                		// currentChapterId equals the id of chapterList's first entry.
                		if (activity.pageFactory.isfirstPage()) {
                			
                			//停止朗读 
                        	activity.stopSpeakingIfActive();
                        	//本地txt阅读在第一章
                			if(activity.isLocalFile)
                			{
                				ToastUtils.show(activity, activity.getResources().getString(R.string.pager_at_first), Toast.LENGTH_SHORT);
                				// Returning false here skips setBitmaps and doTouchEvent for this
                				// tap.
                				return false;
                			}
                			else
                			{
                    			if(activity.currentChapterId == activity.chapterList.get(0).getChapterId())
                    			{
                    				ToastUtils.show(activity, activity.getResources().getString(R.string.pager_at_first), Toast.LENGTH_SHORT);
                    			}
                    			else
                    			{
                                    activity.goPreviousChapter(true);
                    			}
                			}
                			//更新当前时间信息
                        	activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                            // The same early return follows the chapter move or toast, so
                            // setBitmaps and doTouchEvent are skipped.
                            return false;
                        }else{
                        	
                        	// Within the chapter, resumeSpeakingText and updateBookmarkPosition
                        	// run after the turn and before canvasB is drawn.
                        	activity.resumeSpeakingText();
                        	activity.updateBookmarkPosition();
                        	activity.pageFactory.onDraw(activity.canvasB);
                        	
                      	  //更新当前时间信息
                    	 activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                        }
                	}else{//单击左面是下页
                		try {
                            activity.pageFactory.nextPage();
                            activity.pageView.invalidate();
                            activity.sizeChanged = false;
                            } catch (IOException e1) {
                            e1.printStackTrace();
                            }
                           // On the last page, a local file shows a toast and returns true. For an
                           // online book the ids are compared as strings, and a match shows the
                           // last-page dialog.
                           if (activity.pageFactory.islastPage()) {
                        	   
                        	   //暂停语音朗读
                        	   activity.stopSpeakingIfActive();
                        	   //本地txt阅读在最后一章时
                   			   if(activity.isLocalFile)
                   			   {
                   				   ToastUtils.show(activity, activity.getResources().getString(R.string.pager_at_last), Toast.LENGTH_SHORT);
                   				   return true;
                   			   }
                   			   else
                   			   {
                				if(String.valueOf(activity.currentChapterId).equals(String.valueOf(activity.lastChapterId)))
                				{
                                    activity.showLastPageDialog();
                                    //更新当前时间信息
                                    activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                					return true;
                				}
                                // The purchase check here uses currentChapterId+1, so chapter 41
                                // checks 42; unusedHook(false, false) runs only when it returns
                                // true, and goNextChapter runs either way.
                                if(activity.isChapterBought(activity.currentChapterId+1))
                                {
                                    activity.unusedHook(false, false);
                                }
                                activity.goNextChapter();
                                //更新当前时间信息
                                activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                				// Returning true at a chapter edge still skips setBitmaps and
                				// doTouchEvent.
                				return true;
                   			   }
                        }else{
                        	
                        	activity.resumeSpeakingText();
                        	activity.updateBookmarkPosition();
                        	activity.pageFactory.onDraw(activity.canvasB);
                        	
                      	  //更新当前时间信息
                    	 activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                        }
                	}
                } else {
                	
                	if(activity.leftRightFingerMode == 0){//右面是下页
                         try {
                             activity.pageFactory.nextPage();
                             activity.pageView.invalidate();
                             activity.sizeChanged = false;
                         } catch (IOException e1) {
                             e1.printStackTrace();
                         }
                         if (activity.pageFactory.islastPage()) {
                        	 	//尾页停止语音朗读
                         	activity.stopSpeakingIfActive();
                         	//本地txt阅读在最后一章时
                			if(activity.isLocalFile)
                			{
                				ToastUtils.show(activity, activity.getResources().getString(R.string.pager_at_last), Toast.LENGTH_SHORT);
                				return true;
                			}
                			else
                			{
                				if(String.valueOf(activity.currentChapterId).equals(String.valueOf(activity.lastChapterId)))
                				{
                                    activity.showLastPageDialog();
                                    //更新当前时间信息
                                    activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                					return true;
                				}
                                // The purchase check in this branch passes lastChapterId.
                                if(activity.isChapterBought(activity.lastChapterId))
                                {
                                    activity.unusedHook(false, false);
                                }
                                activity.goNextChapter();
                				//更新当前时间信息
                         	   activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                				return true;
                			}
                        }else{
                        	
                        	activity.resumeSpeakingText();
                        	activity.updateBookmarkPosition();
                        	activity.pageFactory.onDraw(activity.canvasB);
                        	
                      	  //更新当前时间信息
                    	 activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                        }
                	}else{//点击右面是上页
                		try {
                            activity.pageFactory.prePage();
                            activity.pageView.invalidate();
                            activity.sizeChanged = false;
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                		// The first-page handling here matches the earlier previous-page path.
                		if (activity.pageFactory.isfirstPage())
                		{
	               			
	               			//停止朗读 
                        	activity.stopSpeakingIfActive();
	               			//本地txt阅读在第一章
                			if(activity.isLocalFile)
                			{
                				ToastUtils.show(activity, activity.getResources().getString(R.string.pager_at_first), Toast.LENGTH_SHORT);
                				return false;
                			}
                			else
                			{
                				if(activity.currentChapterId ==activity.chapterList.get(0).getChapterId())
                        		{
                        			ToastUtils.show(activity, activity.getResources().getString(R.string.pager_at_first), Toast.LENGTH_SHORT);
                        		}
                        		else
                        		{
                                    activity.goPreviousChapter(true);
                        		}
                			}
                			//更新当前时间信息
                      	   activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
	                        return false;
	                    }else{
	                    	
	                    	activity.resumeSpeakingText();
	                    	activity.updateBookmarkPosition();
                		}
                		// Drawn after the if, but the first-page case has already returned, so
                		// only a turn within the chapter reaches it.
                		activity.pageFactory.onDraw(activity.canvasB);
                  	   //更新当前时间信息
                     	 activity.topNowTimeTv.setText(SystemUtils.getCurrentTime());
                	}
                }
              // Only taps that turned a page within the chapter reach this, and both bitmaps then
              // go to the view.
              activity.pageView.setBitmaps(activity.bitmapA, activity.bitmapB);
            }
            // Move and up events skip the page work above and come straight here.
            ret = activity.pageView.doTouchEvent(e);
            return ret;
        }
        return false;
    }        
}
