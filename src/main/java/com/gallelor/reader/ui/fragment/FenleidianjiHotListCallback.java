/*
 * Fills the fragment's items list from the JSON reply's "list" array and shows it in listView, one
 * BookDetail per entry built from seven string fields. The first successful reply creates a
 * BookListAdapter2 over items and attaches it. Later replies reuse that adapter and refresh it, so
 * the fragment, the adapter and this callback all share the one items list.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter2;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FenleidianjiHotListCallback extends RequestCallBack<String> {
    final FenleidianjiFragment fragment;
    FenleidianjiHotListCallback(FenleidianjiFragment fenleidianjifragment1) {
        fragment = fenleidianjifragment1;
    }

    /**
     * A failed request is ignored, so items, the adapter and the list view keep what the last
     * successful reply left.
     */
    @Override
    public void onFailure(HttpException httpexception, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        String s;
        JSONArray jsonarray;
        s = responseinfo.result;
        try {
            JSONObject jsonarray1 = new JSONObject(s);
           System.out.println("热销:" + jsonarray1);
            jsonarray = jsonarray1.getJSONArray("list");
            // A view made again loads again: the answer replaces the rows, as on the first load.
            fragment.items.clear();
            System.out.println("热销:" + jsonarray1);
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    BookDetail bookdetail = new BookDetail();
                    // getString throws JSONException when a key is absent. The loop then stops
                    // with items already cleared and only the earlier rows added, and the adapter
                    // step below is skipped.
                    bookdetail.setBid(jsonobject.getString("bid"));
                    bookdetail.setBookname(jsonobject.getString("bookname"));
                    bookdetail.setWname(jsonobject.getString("wname"));
                    bookdetail.setPic(jsonobject.getString("pic"));
                    bookdetail.setIntro(jsonobject.getString("intro"));
                    bookdetail.setIsfinish(jsonobject.getString("finish"));
                    bookdetail.setCate_name(jsonobject.getString("catename"));
                    fragment.items.add(bookdetail);
                }

            }

            // An empty array also reaches this step, so the list is redrawn with zero rows.
            if (fragment.adapter == null) {
                fragment.adapter = new BookListAdapter2(fragment.getActivity(), fragment.items);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                // Later responses pass the same items list back, so the list view redraws with the
                // new rows.
                fragment.adapter.setDate(fragment.items);
                fragment.adapter.notifyDataSetChanged();
            }

            return;

        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }

    }
}
