/*
 * Shows a book list. onCreateView inflates the layout on the first call and reuses that view
 * afterwards. onActivityCreated looks up the ListView via the activity, attaches a click listener
 * created with this fragment, and POSTs to a configured URL with a callback that also holds this
 * fragment. The "sex" argument passed to newInstance is stored by onCreate in a static field.
 */
package com.gallelor.reader.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter2;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class FenleirexiaoFragment extends Fragment {


    /**
     * Static, so one value is shared by all instances of this class and overwritten by each
     * onCreate that has arguments. It becomes null if the "sex" key is missing.
     */
    public static String sex = "0";

    public static FenleirexiaoFragment newInstance(String params) {
        FenleirexiaoFragment fragment = new FenleirexiaoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("sex", params);

        // set Fragment argument
        fragment.setArguments(bundle);
        return fragment;
    }

    public FenleirexiaoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sex = bundle.getString("sex");
        }
    }


    View rootView;
    ListView listView;

    BookListAdapter2 adapter;
    ArrayList<BookDetail> items = new ArrayList<BookDetail>();


    private void initListView() {
        // Resolved in the activity's view tree rather than rootView, which needs the inflated
        // layout to be attached already. A missing id gives null, and the next line throws.
        listView = (ListView) getActivity().findViewById(R.id.newpaihang_listview);
        listView.setOnItemClickListener(new FenleiListItemClickListener(this));

    }

    private void loadData() {

        HttpUtils http = new HttpUtils();
        String reqUrl = AppContext.getAppConfig().fenleiRexiaoUrl;
        // 请求接口获取书籍列表
        http.send(HttpRequest.HttpMethod.POST, reqUrl, new HotSalesCallback(this));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，
            // 要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container on its own.
        rootView = inflater.inflate(R.layout.fenlei_common, container, false);
        return rootView;
    }

}
