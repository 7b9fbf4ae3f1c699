/*
 * Builds CategoryActivity's category grid from the server list. Each entry of "cate_list" becomes
 * a CategoryInfo appended to activity.categories. A final "全部" entry is added after them, and a
 * new CategoryImageAdapter over the whole list is set on categoryGrid. On failure, the library's
 * message is shown as a toast.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.ui.adapter.CategoryImageAdapter;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.gallelor.reader.util.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类列表返回接口
 */
class CategoryListCallback extends RequestCallBack<String> {
    final CategoryActivity activity;

    CategoryListCallback(CategoryActivity categoryActivity) {
        activity = categoryActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // isLoaded becomes true before parsing, so it stays true even when the body then fails to
        // parse.
        activity.isLoaded = true;
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            JSONArray jsonArray = jsonObject.getJSONArray("cate_list");
            System.out.println("分类集合:"+jsonObject);
            // An empty list adds nothing, not even the 全部 entry, and leaves the grid as it was.
            // categories is appended to and never cleared, so a repeated reply adds its entries
            // after the earlier ones.
            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    CategoryInfo info = new CategoryInfo();
                    // getInt accepts the id as a number or a numeric string, so 12 and "12" both
                    // become the string "12".
                    info.setId(String.valueOf(item.getInt("id")));
                    info.setBook_count(item.getString("book_count"));
                    info.setCatename(item.getString("catename"));
                    activity.categories.add(info);
                }
                // This entry has only a name set, with no id or book count.
                CategoryInfo info = new CategoryInfo();
                info.setCatename("全部");
                activity.categories.add(info);
                CategoryImageAdapter adapter = new CategoryImageAdapter(
                        activity, activity.categories);
                activity.categoryGrid.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show(activity, msg, Toast.LENGTH_SHORT);
    }
}
