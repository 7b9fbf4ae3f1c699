/*
 * Routes broadcasts to the reading activity. Battery changes update the battery icon; widget and
 * notification actions toggle speech, change chapter or call shareBookAsync; and a cancel action
 * stops speech. The activity's isSpeaking and isSoundPaused flags decide which speech call runs,
 * and the resulting states are broadcast back as a status.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NovelPagerReceiver extends BroadcastReceiver
{
	final NovelPager_Act activity;
	
	NovelPagerReceiver(final NovelPager_Act novelpagerAct)
	{
		this.activity = novelpagerAct;
	}         
	
	@Override
   public void onReceive(Context context, final Intent intent)
   {

		String action = intent.getAction();
       /**
        * 电池变化时,设置对应的图片
        */
       if (action.equals(Intent.ACTION_BATTERY_CHANGED))
       {
           // A missing level extra gives 0, and updateBatteryIcon then draws using activity.isDay.
           activity.batteryLevel = intent.getIntExtra("level", 0);// 获得当前电量
           activity.updateBatteryIcon(activity.isDay);
       }
       
       else if (action.equals("com.jjwxc.finishActivityBroad"))
       {
    	   //播放小部件
           if(intent.getBooleanExtra("isWigetAction", false))
           {
               String widgetAction = intent.getExtras().getString("widget_action");
               //播放
               if("play".equals(widgetAction))
               {
                   // Widget play while speaking: if isSoundPaused is true, pauseSpeaking is
                   // called, the flag is set false and status 1 is sent; if it is false,
                   // resumeSpeaking is called, the flag is set true and status 2 is sent. When not
                   // speaking, the parameters are set again before restartSpeaking.
                   if(activity.isSpeaking)
                   {
                       if(activity.speechSynthesizer != null)
                       {
                           if(activity.isSoundPaused)
                           {
                        	   activity.speechSynthesizer.pauseSpeaking();
                        	   activity.isSoundPaused = false;

                        	   //更新播放通知条上播放按钮状态
                        	   activity.updateNotificationPlayIcon(activity.isSoundPaused);
                        	   //更新播放小部件
                        	   activity.sendPlayStatusBroadcast(1);
                           }
                           else
                           {
                        	// 继续朗读
                        	   activity.speechSynthesizer.resumeSpeaking();
                        	   activity.isSoundPaused = true;

                        	   //更新播放通知条上播放按钮状态
                        	   activity.updateNotificationPlayIcon(activity.isSoundPaused);
                        	   //更新播放小部件
                        	   activity.sendPlayStatusBroadcast(2);
                           }
                       }
                   }
                   else
                   {
                       if(activity.speechSynthesizer != null)
                       {
                           // 基于取消朗读重新设置一遍谈话参数
                    	   activity.setSpeechParameters();
                    	   activity.restartSpeaking();
                       }
                   }
               }
               //上一章
               else if("pre".equals(widgetAction))
               {
            	   activity.onPreviousChapterClick();
               }
               //下一章
               else if("next".equals(widgetAction))
               {
            	   activity.onNextChapterClick();
               }
           }
           else
           {
               // Any other finish-activity broadcast may carry changeChapter, a numeric chapter id
               // string; "57" calls loadChapterAt(57, 0, false) and sets the seek bar to
               // indexOfChapter(57). A non-numeric value throws.
               String changeId = intent.getStringExtra("changeChapter");
               if(changeId != null && !"".equals(changeId))
               {
            	   activity.currentChapterId = Integer.valueOf(changeId);
                  activity.loadChapterAt(activity.currentChapterId, 0, false);
                  activity.chapterProgress = activity.indexOfChapter(activity.currentChapterId);
                  activity.chapterProgressSeekBar.setProgress(activity.chapterProgress);
               }
           }
       }
       
       else if(action.equals("notification_sound_stop"))
       {
    	   // The notification toggle does the same flip as the widget, but sends the new
    	   // isSoundPaused on ControlSoundStatus instead of calling sendPlayStatusBroadcast.
    	   // Nothing happens unless speaking with a synthesizer.
    	   if(activity.isSpeaking && activity.speechSynthesizer != null)
    	   {
	   		   if(activity.isSoundPaused)
	               {
	       		   		activity.speechSynthesizer.pauseSpeaking();
	       		   		activity.isSoundPaused = false;
	       		   		
	       		   		//更新播放通知条上播放按钮状态
	       		   		activity.updateNotificationPlayIcon(activity.isSoundPaused);
	               }
	               else
	               {
	            	// 继续朗读
	            	   activity.speechSynthesizer.resumeSpeaking();
	            	   activity.isSoundPaused = true;
	            	   
	            	   //更新播放通知条上播放按钮状态
	            	   activity.updateNotificationPlayIcon(activity.isSoundPaused);
	               }
    		   		
    		   		Intent soundPauseAction = new Intent("com.jjwxc.action.ControlSoundStatus");
    		   		soundPauseAction.putExtra("status", activity.isSoundPaused);
    		   		activity.sendBroadcast(soundPauseAction);
    	   }
       }
       else if (action.equals("sound_cancel"))
       {
    	   // Stops speech, removes the notification, then broadcasts isSpeaking, now false, on
    	   // ControlSoundStatus.
    	   activity.stopSoundAndClose();
    	   activity.cancelSoundNotification();
    	   activity.isSpeaking = false; //确保在点播放按钮时可以朗读
    	   Intent soundStatusAction = new Intent("com.jjwxc.action.ControlSoundStatus");
           soundStatusAction.putExtra("status", activity.isSpeaking);
           activity.sendBroadcast(soundStatusAction);
       }
       else if (action.equals("com.jjwxc.action.novelpager.bookMark"))
       {
    	   // The bookmark broadcast passes true to shareBookAsync, and the notification bookmark
    	   // action passes false.
    	   activity.shareBookAsync(true);
       }
       else if (action.equals("notification_sound_pre"))
       {
    	   // The notification previous and next actions reuse the same chapter handlers as the
    	   // widget buttons.
    	   activity.onPreviousChapterClick();
       }
       else if (action.equals("notification_sound_next"))
       {
    	   activity.onNextChapterClick();
       }
       else if (action.equals("notification_sound_bookmark"))
       {
    	    activity.shareBookAsync(false);
       }
    }
}
