/*
 * Downloads the cover bitmap at url with width 10 through BitmapUtils.GetUrlBitmap, then hands it
 * to CoverImageUpdater through MyApp.runOnUIThread.
 */
package com.gallelor.reader.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.custom.widget.BitmapUtils;

class CoverLoadTask implements Runnable
{
	private final String url;
	final Novel_Detail_Act activity;
	CoverLoadTask(final Novel_Detail_Act novelDetailAct,final String url)
	{
		this.activity = novelDetailAct;
		this.url = url;
	}
	
	@Override
	public void run() 
	{
		int bitmapWidth = 0;
		// The literal "10" is never empty, so bitmapWidth always ends up 10.
		if (TextUtils.isEmpty("10")) 
		{
			bitmapWidth = 0;
		}
		else
		{
			bitmapWidth = Integer.parseInt("10");
		}
		
		final Bitmap bitmap = BitmapUtils.GetUrlBitmap(url, bitmapWidth);
		MyApp.runOnUIThread(new CoverImageUpdater(this, bitmap));
	}
}
