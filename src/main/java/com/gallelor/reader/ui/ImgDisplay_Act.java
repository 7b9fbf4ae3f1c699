/*
 * Shows a set of images, passed as the urls extra along with a starting galleryposition, as
 * zoomable PhotoView pages in a ViewPager. onCreate reads both extras and creates the empty
 * bitmaps list before initViews starts ImageLoadTask with this activity. PhotoPagerAdapter sizes
 * itself by bitmaps, not urls. It builds one PhotoView per page and keeps it in photoViews under
 * the page index, so destroyItem can remove that same view.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gallelor.reader.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImgDisplay_Act extends Activity  {
	ViewPager viewPager;
	List<Bitmap> bitmaps;
	String[] urls;
	Bitmap bitmap;
	RelativeLayout loadingLayout;
	PhotoView currentPhoto;
	List<PhotoView> photoViews;
	int galleryPosition;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_img_act);
		// getExtras() is used directly, so the launching intent must carry extras.
		urls = (String[]) getIntent().getExtras().get("urls");
		galleryPosition = getIntent().getExtras().getInt("galleryposition", 0);
		bitmaps = new ArrayList<Bitmap>();
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
    }
	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		photoViews = new ArrayList<PhotoView>();
		new ImageLoadTask(this).execute();
	}

	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			// The page count follows the loaded bitmaps, not urls.
			return bitmaps.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(photoViews.get(position));
		
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			if (bitmaps.size() > 0) {
				currentPhoto = new PhotoView(ImgDisplay_Act.this, null);
				currentPhoto.setImageBitmap(bitmaps.get(position));
				container.addView(currentPhoto);
				// Replacing the entry at position, rather than appending, keeps photoViews indexed
				// by page. It expects an entry to exist at that index already.
				photoViews.remove(position);
				photoViews.add(position, currentPhoto);
				return currentPhoto;
			}
			return null;
		}

	}
	

	
	@Override
	protected void onDestroy() {

		if(bitmap!=null){
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}

}
