/*
 * Renders a book's chapter directory from PurchaseInfo rows, each with a title, a publish time and
 * a purchase-state marker. The row whose trimmed title equals currentChapter is drawn in a
 * highlight color. Purchase state is checked in a fixed order (free flag, bought flag on a
 * non-free chapter, the getBu flag, then a fallback that depends on mode), and it picks between a
 * text label and a lock icon. setData replaces the list and the mode together and leaves redrawing
 * to the caller.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.PurchaseInfo;

import java.util.ArrayList;

public class ChapterDirectoryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PurchaseInfo> chapters;
	/**
	 * Only tested against 1 in getView; any other value lets a getBuy of "1" turn the fallback
	 * lock back into a label.
	 */
	private int mode;
	/**
	 * Compared with each trimmed title; a null value matches no row, because equals(null) is
	 * false.
	 */
	private String currentChapter;
	
	public ChapterDirectoryAdapter(Context context,ArrayList<PurchaseInfo> chapters,int mode,String currentChapter) {
		super();
		this.context = context;
		this.chapters = chapters;
		inflater = LayoutInflater.from(this.context);
		this.mode = mode;
		this.currentChapter = currentChapter;
	}

	@Override
	public int getCount() {
		return chapters == null ? 0 : chapters.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PurchaseInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller has to do so for the new list and mode to
	 * appear.
	 */
	public void setData(ArrayList<PurchaseInfo> chapters,int mode) {
		this.chapters = chapters;
		this.mode = mode;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChapterDirectoryViewHolder holder = null;
		// Inflates only when no recycled view is given; the holder kept in the tag caches the four
		// child views.
		if (convertView == null) {
			holder = new ChapterDirectoryViewHolder();
			convertView = inflater.inflate(R.layout.novel_directory_adapter,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.chapter_name_tv);
			holder.freeView = (TextView) convertView
					.findViewById(R.id.chapter_isfree_tv);
			holder.lockIcon = (ImageView) convertView
					.findViewById(R.id.chapter_lock_iv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.chapter_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ChapterDirectoryViewHolder) convertView.getTag();
		}

		holder.titleView.setText(chapters.get(position).getTitle());
		holder.timeView.setText(chapters.get(position).getPubtime());
		
		// Only the title is trimmed, so a title of "Chapter 3 " still matches currentChapter
		// "Chapter 3". Both branches set a color so that a recycled view does not keep the
		// highlight.
		if(chapters.get(position).getTitle().trim().equals(currentChapter)){
			holder.titleView.setTextColor(Color.parseColor("#EB514C"));
		}else{
			holder.titleView.setTextColor(0xFF8B8B8B);
		}

		// The free flag is tested first, so a chapter marked both free and bought shows the 免费
		// label. Every branch sets the visibility of both the label and the icon, because recycled
		// views keep whatever the last row set.
		if ("1".equals(chapters.get(position).getIsfree())) {// 免费
			holder.freeView.setVisibility(View.VISIBLE);
			holder.lockIcon.setVisibility(View.GONE);
			holder.freeView.setText("免费");
			holder.freeView.setTextColor(0xFF8B8B8B);
		} else if ("1".equals(chapters.get(position).getBuy())
				&& "0".equals(chapters.get(position).getIsfree())) {// 已经购买
			holder.freeView.setVisibility(View.VISIBLE);
			holder.lockIcon.setVisibility(View.GONE);
			holder.freeView.setText("已购买");
			holder.freeView.setTextColor(0xFF33CB5A);
		} else if ("1".equals(chapters.get(position).getBu())){
			holder.freeView.setVisibility(View.VISIBLE);
			holder.lockIcon.setVisibility(View.GONE);
			holder.freeView.setText("已购买");
			holder.freeView.setTextColor(0xFF33CB5A);
		} else{
			 // Both modes show the lock icon first. In the non-1 branch, a getBuy of "1" can reach
			 // this point only when the free flag is neither "1" nor "0", and it then shows the
			 // bought label in the plain color.
			 if(mode == 1){
				holder.freeView.setVisibility(View.GONE);
				holder.lockIcon.setVisibility(View.VISIBLE);
				holder.lockIcon.setImageResource(R.drawable.download_dir_iv);
			}else{
				holder.freeView.setVisibility(View.GONE);
				holder.lockIcon.setVisibility(View.VISIBLE);
				holder.lockIcon.setImageResource(R.drawable.download_dir_iv);
				if("1".equals(chapters.get(position).getBuy())){
					holder.freeView.setVisibility(View.VISIBLE);
					holder.lockIcon.setVisibility(View.GONE);
					holder.freeView.setText("已购买");
					holder.freeView.setTextColor(0xFF8B8B8B);
				}
			}
		}
		System.out.println("33333333333"+position+"currFileChapter:"+currentChapter);
		return convertView;
	}

	static class ChapterDirectoryViewHolder {
		TextView titleView;
		TextView freeView;
		TextView timeView;
		ImageView lockIcon;
	}
}
