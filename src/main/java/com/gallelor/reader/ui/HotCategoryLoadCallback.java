/*
 * Fills the hot category grid from the server reply. Each object in cate_list becomes a
 * CategoryInfo with its id and catename, appended to the activity's categories. After that, a new
 * TagAdapter over that list is set on the grid. The loading dialog is dismissed whatever the
 * outcome.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.TagAdapter;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotCategoryLoadCallback extends RequestCallBack<String> {
    final Hot_Category_Act activity;

    HotCategoryLoadCallback(Hot_Category_Act hot_Category_Act) {
        this.activity = hot_Category_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONArray cateList = new JSONObject(result.result).getJSONArray("cate_list");
            // An empty array leaves the grid and its adapter untouched.
            if (cateList.length() > 0) {
                for (int i = 0; i < cateList.length(); i++) {
                    CategoryInfo categoryInfo = new CategoryInfo();
                    JSONObject category = cateList.getJSONObject(i);
                    categoryInfo.setId(category.getString("id"));
                    categoryInfo.setCatename(category.getString("catename"));
                    this.activity.categories.add(categoryInfo);
                }
                this.activity.categoryAdapter = new TagAdapter(this.activity, this.activity.categories);
                this.activity.categoryGrid.setAdapter(this.activity.categoryAdapter);
            }
        } catch (JSONException e) {
            // A missing cate_list or field ends parsing here; items appended before the bad entry
            // stay in categories, but no new adapter is set.
            e.printStackTrace();
        }
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        this.activity.dismissLoadingDialog();
    }
}
