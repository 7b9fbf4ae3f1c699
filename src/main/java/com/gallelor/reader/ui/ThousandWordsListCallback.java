/*
 * Parses a paged book-list reply into BookDetail entries appended to the activity's novels list.
 * They are shown through a ThousandBookAdapter that is created on the first non-empty page and
 * refreshed on later ones. The initialLoad flag only chooses the toast for an empty page. A
 * failure moves offset back by 10, and both outcomes end the loading dialog and the load-more
 * state.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.ThousandBookAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThousandWordsListCallback extends RequestCallBack<String> {

	final Thousand_Words_Minute_Act thousandWordsAct;
	private final boolean initialLoad;
	
	ThousandWordsListCallback(Thousand_Words_Minute_Act thousand_Words_Minute_Act, boolean initialLoad) {
		this.thousandWordsAct = thousand_Words_Minute_Act;
		this.initialLoad = initialLoad;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Loading state ends before parsing, so a reply that throws still leaves the list
		// responsive.
		thousandWordsAct.dismissLoadingDialog();
		thousandWordsAct.onLoadComplete();
		try {
			JSONObject obj = new JSONObject(responseInfo.result);
			// A reply without book_list, or an item missing any of the thirteen keys read below,
			// throws and ends parsing; books added before that stay in novels without a redraw.
			JSONArray jsonArray = obj.getJSONArray("book_list");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					BookDetail bookDetail = new BookDetail();
					bookDetail.setBid(jsonObject.getString("bid"));
					bookDetail.setBookname(jsonObject.getString("bookname"));
					bookDetail.setCate_id(jsonObject.getString("cate_id"));
					bookDetail.setCate_name(jsonObject.getString("cate_name"));
					bookDetail.setIntro(jsonObject.getString("intro"));
					bookDetail.setIsfinish(jsonObject.getString("isfinish"));
					bookDetail.setIsvip(jsonObject.getString("isvip"));
					bookDetail.setPic(jsonObject.getString("pic"));
					bookDetail.setSize(jsonObject.getString("size"));
					bookDetail.setWid(jsonObject.getString("wid"));
					bookDetail.setWname(jsonObject.getString("wname"));
					bookDetail.setPrice(jsonObject.getString("price"));
					bookDetail.setPrice_new(jsonObject.getString("price_new"));
					
					thousandWordsAct.novels.add(bookDetail);
				}
				
				// 列表适配
				if (thousandWordsAct.adapter == null) {
					thousandWordsAct.adapter = new ThousandBookAdapter(thousandWordsAct, thousandWordsAct.novels, 0);
					thousandWordsAct.listView.setAdapter(thousandWordsAct.adapter);
				} else {
					thousandWordsAct.adapter.setDate(thousandWordsAct.novels);
					thousandWordsAct.adapter.notifyDataSetChanged();
				}
			} else {
				if (initialLoad) {
					ToastUtils.show(thousandWordsAct, "暂无书籍", 0);
				} else {
					ToastUtils.show(thousandWordsAct, "没有更多数据了", 0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed page is asked for again by the next load-more.
		thousandWordsAct.offset -= 10;
		thousandWordsAct.dismissLoadingDialog();
		thousandWordsAct.onLoadComplete();
	}
}
