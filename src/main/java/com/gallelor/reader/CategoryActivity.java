/*
 * Category list screen. onCreate binds the back button and the grid, then POSTs to the category
 * list URL with no parameters and hands the response to CategoryListCallback with this activity.
 * Tapping a grid cell opens Category_BookList_Act for the category at that position.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gallelor.reader.ui.Category_BookList_Act;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.gallelor.reader.ui.custom.MyNonScrollGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 分类列表页面
 */
public class CategoryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Indexed by grid position in onItemClick, so its order must match the items shown in
     * categoryGrid.
     */
    ArrayList<CategoryInfo> categories = new ArrayList<>();
    private ImageView backButton;
    MyNonScrollGridView categoryGrid;
    boolean isLoaded = false;

    /**
     * Handle returned by http.send for the category request.
     */
    private HttpHandler<String> requestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initViews();
        loadCategories();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnback_classify:
                finish();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.returnback_classify);
        backButton.setOnClickListener(this);
        categoryGrid = (MyNonScrollGridView) findViewById(R.id.book_category_gridview);
        categoryGrid.setOnItemClickListener(this);
    }

    private void loadCategories() {
        HttpUtils http = new HttpUtils();
        requestHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().categoryListUrl, new CategoryListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reacts only to clicks from categoryGrid, since this activity is registered as that
        // grid's item listener.
        if (parent == categoryGrid) {
            Intent intent = new Intent();
            intent.setClass(CategoryActivity.this, Category_BookList_Act.class);
            // CID and TITLE carry the chosen category's id and name to the list screen; a position
            // beyond the list size throws IndexOutOfBoundsException.
            intent.putExtra("CID",categories.get(position).getId());
            intent.putExtra("TITLE", categories.get(position).getCatename());
            startActivity(intent);
            overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
        }
    }


}
