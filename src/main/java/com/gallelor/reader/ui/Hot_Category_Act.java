/*
 * Shows a grid of hot categories fetched by one POST request with type "1" to the configured
 * hot-category URL. The request is started in onCreate only when the network is available, and a
 * cancelable loading dialog is shown while it runs. HotCategoryLoadCallback, the cancel listener
 * and the item click listener are all built with this activity, whose fields and
 * dismissLoadingDialog are package-visible. onDestroy cancels the pending request through the kept
 * handler.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.TagAdapter;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.gallelor.reader.ui.custom.MyNonScrollGridView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 热门分类
 */
public class Hot_Category_Act extends MainBaseActivity{

	MyNonScrollGridView categoryGrid;
	TagAdapter categoryAdapter;

    ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();

    HttpHandler<String> requestHandler;
    LoadingAnimDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotcategory_layout);
		initTitleBar();
		initGridView();


        if(isNetworkAvailable()){
			loadCategories();
		}else{
			ToastUtils.show(this, R.string.network_error, 0);
		}

		categoryGrid.setOnItemClickListener(new HotCategoryItemClickListener(this));
	}



	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
    }

    private void loadCategories(){
        loadingDialog = new LoadingAnimDialog(Hot_Category_Act.this,R.style.Dialog,"正在加载中");
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new HotCategoryCancelListener(this));
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("type","1");
        // The returned handler is kept so that onDestroy can cancel the request if it is still
        // running.
        requestHandler = httpUtils.send(HttpRequest.HttpMethod.POST, AppContext
                .getAppConfig().hotCategoryUrl, params, new HotCategoryLoadCallback(this));
    }

    /**
     * Nulling the field after dismiss makes repeated calls a no-op.
     */
    final void  dismissLoadingDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


	/**
	 * 初始化gridview
	 */
	private void initGridView(){
		categoryGrid = (MyNonScrollGridView)findViewById(R.id.hot_gridview);
	}

	private void initTitleBar() {
		initTitleViews();
		setMiddleTitle("热门分类");
		setRightButtonVisible(true);
		setRightTitleVisible(true);
		setLeftClickListener(new HotCategoryCloseListener(this));
    }






	@Override
	protected void onDestroy(){
		// requestHandler stays null when the network check failed and no request was sent, hence
		// the guard.
		if(requestHandler!=null){
			requestHandler.cancel();
		}
		super.onDestroy();
	}
	
}
