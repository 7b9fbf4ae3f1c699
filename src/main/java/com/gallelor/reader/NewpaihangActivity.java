/*
 * Hosts five category rank lists: a GridView of tab titles above a ViewPager whose pages are the
 * five list fragments. onCreate builds the titles adapter and wires tab clicks to
 * RankTabItemClickListener. It then creates the fragments in the same order as the titles and
 * hands the list to TabPagerAdapter.
 */
package com.gallelor.reader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.gallelor.reader.ui.fragment.FenleidianjiFragment;
import com.gallelor.reader.ui.fragment.FenleiqianliFragment;
import com.gallelor.reader.ui.fragment.FenleirexiaoFragment;
import com.gallelor.reader.ui.fragment.FenleiwanjieFragment;
import com.gallelor.reader.ui.fragment.FenleixinshuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类排行榜: a row of tabs over a pager of the five category rank lists. Tab i shows page i.
 */
public class NewpaihangActivity extends FragmentActivity {

    private ImageView backButton;
    GridView categoryTabs;
    RankTabAdapter categoryAdapter;
    ViewPager categoryPager;
    /**
     * Filled once in onCreate and shared with the pager adapter, so its order is the page order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpaihang);
        backButton = (ImageView) findViewById(R.id.newpaihang_back);
        backButton.setOnClickListener(new NewpaihangBackClickListener(this));

        // The titles and the pages are in the same order.
        categoryAdapter = new RankTabAdapter(this, new String[]{"热销榜", "点击榜", "潜力榜", "新书榜", "完结榜"});
        categoryTabs = (GridView) findViewById(R.id.newpaihang_tab_gridview);
        categoryTabs.setAdapter(categoryAdapter);
        categoryTabs.setOnItemClickListener(new RankTabItemClickListener(this));

        // Every list fragment gets the same argument "0"; adding or moving a page here means
        // moving the matching title in the array above, or tab i opens the wrong list.
        fragments.add(FenleirexiaoFragment.newInstance("0"));
        fragments.add(FenleidianjiFragment.newInstance("0"));
        fragments.add(FenleiqianliFragment.newInstance("0"));
        fragments.add(FenleixinshuFragment.newInstance("0"));
        fragments.add(FenleiwanjieFragment.newInstance("0"));
        categoryPager = (ViewPager) findViewById(R.id.newpaihang_viewpager);
        categoryPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, this));
    }
}
