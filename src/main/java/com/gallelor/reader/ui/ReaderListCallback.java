/*
 * Fills up to five fan slots on the detail screen from the response's list array. Each entry
 * becomes a FeeRecord appended to activity.fansList. Slot n then shows the avatar and name of
 * entry n-1 when the list holds at least n entries, and is hidden otherwise. An empty array hides
 * all five slots and shows the empty layout.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.ui.bean.FeeRecord;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReaderListCallback extends RequestCallBack<String>
{
	final Novel_Detail_Act activity;
	ReaderListCallback(final Novel_Detail_Act novelDetailAct)
	{
		this.activity = novelDetailAct;
	}
	
	@Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
			JSONObject jobject;
			try 
			{
				jobject = new JSONObject(responseInfo.result);
				// A body without a list array throws JSONException and leaves all fan views as
				// they were.
				JSONArray fansArray = jobject.getJSONArray("list");

				if(fansArray.length() > 0)
   			{
				    for(int i = 0; i < fansArray.length(); i++)
					{
    	    			JSONObject jsonObject = fansArray.getJSONObject(i);
					    FeeRecord fee = new FeeRecord();
    	    				fee.setUid(jsonObject.getString("uid"));
    	    				fee.setUsername(jsonObject.getString("username"));
    	    				fee.setAvatar(jsonObject.getString("face"));
    	    				fee.setTitle(jsonObject.getString("name"));
					    	// Entries are appended to fansList, which is not cleared here, so the
					    	// slot checks also count any earlier entries.
					    	activity.fansList.add(fee);
					}
					// Each size check means at least n, so size 3 shows slots 1 to 3 and hides 4
					// and 5.
					if(activity.fansList.size() > 1 || activity.fansList.size() == 1)
					{
						activity.imageLoader.displayImage(activity.fansList.get(0).getAvatar(), activity.fansAvatar1, activity.imageOptions);
						activity.fansName1.setText(activity.fansList.get(0).getUsername());
						activity.fansLayout1.setVisibility(View.VISIBLE);
					}
					else
					{
						activity.fansLayout1.setVisibility(View.GONE);
					}
					
					if(activity.fansList.size() > 2 || activity.fansList.size() == 2)
					{
						activity.imageLoader.displayImage(activity.fansList.get(1).getAvatar(), activity.fansAvatar2, activity.imageOptions);
						activity.fansName2.setText(activity.fansList.get(1).getUsername());
						activity.fansLayout2.setVisibility(View.VISIBLE);
					}
					else
					{
						activity.fansLayout2.setVisibility(View.GONE);
					}
					
					if(activity.fansList.size() > 3 || activity.fansList.size() == 3)
					{
						activity.imageLoader.displayImage(activity.fansList.get(2).getAvatar(), activity.fansAvatar3, activity.imageOptions);
						activity.fansName3.setText(activity.fansList.get(2).getUsername());
						activity.fansLayout3.setVisibility(View.VISIBLE);
					}
					else
					{
						activity.fansLayout3.setVisibility(View.GONE);
					}
					
					if(activity.fansList.size() > 4 || activity.fansList.size() == 4)
					{
						activity.imageLoader.displayImage(activity.fansList.get(3).getAvatar(), activity.fansAvatar4, activity.imageOptions);
						activity.fansName4.setText(activity.fansList.get(3).getUsername());
						activity.fansLayout4.setVisibility(View.VISIBLE);
						// fansMoreLayout is hidden at four entries and shown again by the
						// five-entry check. With four it stays hidden, with five or more it ends
						// visible, and with three or fewer it keeps its previous state.
						activity.fansMoreLayout.setVisibility(View.GONE);
					}
					else
					{
						activity.fansLayout4.setVisibility(View.GONE);
					}

					if(activity.fansList.size() > 5 || activity.fansList.size() == 5)
					{
						activity.imageLoader.displayImage(activity.fansList.get(4).getAvatar(), activity.fansAvatar5, activity.imageOptions);
						activity.fansName5.setText(activity.fansList.get(4).getUsername());
						activity.fansLayout5.setVisibility(View.VISIBLE);
						activity.fansMoreLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						activity.fansLayout5.setVisibility(View.GONE);
					}
   			}
				else
   			{
   				// fansEmptyLayout is only set here, so a non-empty array leaves its visibility
   				// unchanged.
   				activity.fansLayout1.setVisibility(View.GONE);
   				activity.fansLayout2.setVisibility(View.GONE);
   				activity.fansLayout3.setVisibility(View.GONE);
   				activity.fansLayout4.setVisibility(View.GONE);
   				activity.fansLayout5.setVisibility(View.GONE);
   				activity.fansEmptyLayout.setVisibility(View.VISIBLE);
   			}
			} 
			catch (JSONException e) 
		    {
				e.printStackTrace();
			}
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void onFailure(HttpException error, String arg1)
    {

    }
}
