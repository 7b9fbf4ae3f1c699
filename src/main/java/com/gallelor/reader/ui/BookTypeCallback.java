/*
 * Parses the book-type response for the detail screen and copies a present, non-empty book_type
 * string into the activity's bookPayType; anything else leaves that field unchanged.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BookTypeCallback extends RequestCallBack<String>
{
	final Novel_Detail_Act activity;
	private final int sourceIndex;

	BookTypeCallback(final Novel_Detail_Act novelDetailAct, final int sourceIndex)
	{
		this.activity = novelDetailAct;
		this.sourceIndex = sourceIndex;
	}
	
	@Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    { 
    	JSONObject object;
		try 
		{
			object = new JSONObject(responseInfo.result);
		
			if(object.has("book_type") && !"".equals(object.getString("book_type")))
			{
				activity.bookPayType = object.getString("book_type");
				if(sourceIndex == 0)
				{
					//暂无处理
				}
			}
		} 
		catch (JSONException e) 
		{
			// A malformed body is only logged, and bookPayType keeps its earlier value.
			e.printStackTrace();
		}
    }
    
    /**
     * A failed request is ignored, so bookPayType keeps whatever it held before.
     */
    @Override
    public void onFailure(HttpException error, String msg) 
    {
    }
}
