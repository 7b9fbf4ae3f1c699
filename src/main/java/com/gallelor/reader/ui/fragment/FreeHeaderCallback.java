/*
 * Fills the header of FreeFragment from the first "book_list" entry: name, intro, author,
 * category, cover image, and a status badge whose text, background and text colour depend on
 * "finish". The first book's bid is stored in sexValue. Entries at index 1 to 3 become BookDetail
 * items appended to girlBooks and shown in xkGridView through a BookEditorAdapter.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookEditorAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FreeHeaderCallback extends RequestCallBack<String> {
    final FreeFragment fragment;

    FreeHeaderCallback(FreeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Set before any parsing, so it is true even when the header fails to fill.
        fragment.isRefreshing = true;
        try {
            JSONObject jsonObject = new JSONObject(response.result);

            JSONArray jsonArray = jsonObject.getJSONArray("book_list");

            // If "book_list" is empty, getJSONObject(0) throws JSONException; the catch prints it
            // and neither the header fields nor the grid change.
            fragment.xkNameText.setText(jsonArray.getJSONObject(0).getString("bookname"));
            fragment.xkIntroText.setText(jsonArray.getJSONObject(0).getString("intro"));
            fragment.xkAuthorText.setText(jsonArray.getJSONObject(0).getString("wname"));
            // A "finish" value of "0" selects the first label with the serial drawable and colour.
            // Any other value selects the second label with book_state_bg and the title bar
            // colour.
            if (jsonArray.getJSONObject(0).getString("finish").equals("0")) {
                fragment.xkFinishText.setText("连载");
                fragment.xkFinishText.setBackgroundResource(R.drawable.book_state_serial_bg);
                fragment.xkFinishText.setTextColor(fragment.getResources()
                        .getColor(R.color.book_state_serial_bg_color));
            } else {
                fragment.xkFinishText.setText("完结");
                fragment.xkFinishText.setBackgroundResource(R.drawable.book_state_bg);
                fragment.xkFinishText.setTextColor(fragment.getResources()
                        .getColor(R.color.app_title_bar_color));
            }
            fragment.sexValue = jsonArray.getJSONObject(0).getString("bid");
            fragment.xkCateText.setText(jsonArray.getJSONObject(0).getString("cate"));
            fragment.imageLoader.displayImage(jsonArray.getJSONObject(0).getString("pic"),
                    fragment.xkCoverImage, fragment.imageOptions);
            // Always true once the header lines have run. For example, a six-book list adds the
            // books at indexes 1, 2 and 3, while a two-book list adds only index 1.
            if (jsonArray.length() > 0) {
                // books 2 to 4 go into the grid below the header
                for (int i = 1; i < 4 && i < jsonArray.length(); i++) {
                    JSONObject childObject = jsonArray.getJSONObject(i);
                    BookDetail info = new BookDetail();
                    info.setBid(childObject.getString("bid"));
                    info.setBookname(childObject.getString("bookname"));
                    info.setCate_name(childObject.getString("cate"));
                    info.setIntro(childObject.getString("intro"));
                    info.setIsfinish(childObject.getString("finish"));
                    info.setPic(childObject.getString("pic"));
                    info.setWname(childObject.getString("wname"));
                    // girlBooks is not cleared here, so repeated responses stack up in the grid.
                    fragment.girlBooks.add(info);
                }

                BookEditorAdapter xiaokanAdapter = new BookEditorAdapter(fragment.getActivity(),
                        fragment.girlBooks);
                fragment.xkGridView.setAdapter(xiaokanAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
    }


}
