/*
 * Fills the novel detail screen from the book-detail response. On code "0" it copies the book
 * fields into the activity, picks the background, writes the labels, price and score, and starts
 * the comment, user-comment and read-record loads. Any other code shows the server msg as a toast.
 */
package com.gallelor.reader.ui;

import android.graphics.Color;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class NovelDetailCallback extends RequestCallBack<String>
{
	final Novel_Detail_Act activity;
	NovelDetailCallback(final Novel_Detail_Act novelDetailAct)
	{
		this.activity = novelDetailAct;
	}
	
	@Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
    	// loadingFlag1 is set and dismissLoadingDialog is called on every successful response,
    	// before the code is checked.
    	activity.loadingFlag1 = true;
    	 activity.dismissLoadingDialog();
    	
		JSONObject jobject1;
		try 
		{
			jobject1 = new JSONObject(responseInfo.result);
			
			String code = jobject1.getString("code");
			if(code.equals("0"))
			{
				activity.bookName = jobject1.getString("bookname");
				activity.pendingKey = jobject1.getString("cate");
				activity.authorName = jobject1.getString("wname");
				activity.bookIntro = jobject1.getString("intro");
				activity.authorId = jobject1.getString("uid");
				
				activity.bookCoverUrl = jobject1.getString("pic");
				activity.chapterCounts = jobject1.getString("chapter_num");
				activity.finishState = jobject1.getString("finish");
				String size = jobject1.getString("size");
				String hit = jobject1.getString("hit");
				activity.bookSource = jobject1.getString("collect");
				activity.recommendNum = jobject1.getString("support");
				activity.isBought = jobject1.getString("buy");
				
				//添加详情背景
				activity.scrollY = jobject1.getInt("sex");
				// A value of 10 or more characters is cut to its first 10, so 16 characters become
				// 10; shorter values are kept whole.
				String time = jobject1.getString("update_time");
				if(!"".equals(time) && time != null && time.length() >= 10)
				{
					time = time.substring(0, 10);
				}
				System.out.println(String.valueOf(activity.scrollY));
				// The value read from "sex" into scrollY selects the background: 2 gives
				// details_bg2, and anything else gives details_bg1.
				if(activity.scrollY == 2 )
				{
					activity.novelDetailLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.details_bg2));
				}else
				{
					activity.novelDetailLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.details_bg1));
				}
				
				// finishState "0" shows the update time with the chapter count and the serial
				// label. "1" shows the total count and the finished label. Other values leave both
				// views unchanged.
				if(activity.finishState.equals("0"))
				{
					activity.updateChapterTv.setText(time + " 更新至"+ activity.chapterCounts + "章");
					activity.bookLabelTv.setText("连载");
				}
				else if(activity.finishState.equals("1"))
				{
					activity.updateChapterTv.setText("共" + activity.chapterCounts + "章");
					activity.bookLabelTv.setText("完结");
				}
			
				String price = jobject1.getString("price");
				
				activity.firstChapterId = jobject1.getString("first_cid");
				// These loads use ids just read from the response, so authorId and
				// currentChapterId must be set before each call.
				activity.loadUserComments(true,activity.authorId);
				activity.exceptionalNum = jobject1.getString("donate");

				activity.currentChapterId = jobject1.getString("cid");
				activity.loadComments(true, activity.currentChapterId);
				// When showImageEnabled is true, or the cover URL is empty, the placeholder icon
				// is shown instead of loading the cover.
				if(activity.showImageEnabled)
				{
					activity.bookCoverImg.setBackgroundResource(R.drawable.bookshelf_new_icon);
				}
				else if("".equals(activity.bookCoverUrl))
				{
					activity.bookCoverImg.setBackgroundResource(R.drawable.bookshelf_new_icon);
				}
				else
				{
					//加载封面
					activity.imageLoader.displayImage(activity.bookCoverUrl, activity.bookCoverImg, activity.imageOptions);
					if(!"".equals(activity.bookCoverUrl))
					{
					}
				}
				
				activity.kzLabelTv.setText(activity.recommendNum);
				activity.dsLabelTv.setText(activity.exceptionalNum);
				activity.bookNameTv.setText(activity.bookName);
				activity.bookIntroTv.setText(activity.bookIntro);
				activity.bookAuthorTv.setText(activity.authorName + "/" + "著");
				System.out.println(activity.isBought + "dddddddddddddddd");
				// A buy value of "1" shows the whole-book label; otherwise the price is shown per
				// thousand characters, so price "5" gives "5分/千字".
				if(activity.isBought.equals("1"))
				{
					activity.bookPriceNowTv.setText("整本购买");
				}
				else
				{
					activity.bookPriceNowTv.setText(price + "分/千字");
				}
				//限时抢购书籍的价格文字显示为白色
				if(!"0".equals(activity.limitTimePrice))
				{
					activity.bookPriceNowTv.setTextColor(Color.WHITE);
				}
				
				activity.bookSizeTv.setText(size + "字 | " );
				activity.pointTv.setText(hit + "点击");
				
				activity.bookTypeTv.setText(activity.pendingKey);
				
				// Derived from the two chapter ids: last_cid "120" and first_cid "101" give "19".
				// A non-numeric id throws NumberFormatException, which is caught below.
				activity.bookSubtitle = String.valueOf(Integer.valueOf(jobject1.getString("last_cid"))- Integer.valueOf(jobject1.getString("first_cid")));
				//加入评分
				activity.scoreTv.setText("（" + jobject1.getString("score") + "分）");
				//设置评分
				activity.setScore(jobject1.getString("score"));
				
		        activity.loadReadRecords(activity.authorId);
			}
			else
			{
				ToastUtils.show(activity, jobject1.getString("msg"), Toast.LENGTH_SHORT);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			// Only the error paths force the loading dialog off.
			activity.forceDismissLoading();
		}
		catch (NumberFormatException e)
		{
			// A NumberFormatException from the chapter-id difference lands here, after some views
			// have already been updated.
			e.printStackTrace();
			activity.forceDismissLoading();
		}
    }
	@Override
    public void onFailure(HttpException error, String msg) 
    {
    	// A failed request also forces the dialog off, matching the parse-error paths.
    	activity.forceDismissLoading();
    }

}
