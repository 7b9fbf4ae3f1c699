/*
 * Fills the channel screen's category grid from one HTTP response. The activity's channelType
 * picks which of three JSON arrays to read, each entry becomes a CategoryInfo appended to the
 * shared categoryList, and a fresh CategoryImageAdapter is set on the grid. Both success and
 * failure end in onLoadFinished.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.CategoryImageAdapter;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryListCallback extends RequestCallBack<String>
{
	final BookStore_Channel_Act activity;
	CategoryListCallback(final BookStore_Channel_Act bookStoreChannelAct)
	{
		this.activity = bookStoreChannelAct;
	}
	
	@Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
		//回调标志
    	activity.categoryLoaded = true;
    	//是否加载完成
		activity.checkLoadComplete();
		
		// The loaded flag and checkLoadComplete run before parsing, so the load counts as done
		// even when the body turns out to be malformed.
		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(responseInfo.result);
			JSONArray jsonArray = null;
			// "Editor" reads cate1_list, "Boy" reads cate2_list and "Published" reads cate3_list.
			if(activity.channelType.equals("Editor"))
			{
				jsonArray = jsonObject.getJSONArray("cate1_list");
			}
			else if(activity.channelType.equals("Boy"))
			{
				jsonArray = jsonObject.getJSONArray("cate2_list");
			}
			else if(activity.channelType.equals("Published"))
			{
				jsonArray = jsonObject.getJSONArray("cate3_list");
			}
			
			if(jsonArray.length() > 0)
			{
				for (int i = 0 ; i < jsonArray.length(); i++)
				{
					JSONObject subjectObj = jsonArray.getJSONObject(i);
					CategoryInfo categoryInfo = new CategoryInfo();
					categoryInfo.setPid(subjectObj.getString("pid"));
					categoryInfo.setId(subjectObj.getString("id"));
					categoryInfo.setCatename(subjectObj.getString("catename"));
					categoryInfo.setBook_count(subjectObj.getString("book_count"));
					categoryInfo.setPic(subjectObj.getString("pic"));
					// Items are appended and the list is not cleared here, so a second response
					// adds to the first.
					activity.categoryList.add(categoryInfo);
				}
				
				CategoryImageAdapter categoryAdapter = new CategoryImageAdapter(activity, activity.categoryList);
				activity.hotCategoryGridView.setAdapter(categoryAdapter);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
        // Also runs after a parse error, since the catch does not return.
        activity.onLoadFinished();
    }
    
    @Override
    public void onFailure(HttpException error, String msg)
    {
        activity.onLoadFinished();
    }
}
