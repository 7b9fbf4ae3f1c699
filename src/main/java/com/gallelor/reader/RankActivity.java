/*
 * Shows seven rank lists side by side, three book names each. onCreate finds the 21 name labels
 * and gives each a RankNameClickListener that holds its list and index. loadRanks then sends seven
 * POST requests, each with its own callback that receives this activity. The labels read the lists
 * only when tapped, so a tap before the list holds a book at that index does nothing.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 排行榜页面: seven rank lists, each showing its first three book names; a name opens that book.
 */
public class RankActivity extends Activity implements View.OnClickListener {

    //热销榜
    ArrayList<BookDetail> rexiaoList = new ArrayList<>();
    //区间点击量
    ArrayList<BookDetail> dianjiList = new ArrayList<>();
    //区间的口碑
    ArrayList<BookDetail> kaozanList = new ArrayList<>();
    //新书排行
    ArrayList<BookDetail> xinshuList = new ArrayList<>();
    //巅峰完结
    ArrayList<BookDetail> wanjieList = new ArrayList<>();
    //收藏榜
    ArrayList<BookDetail> shoucangList = new ArrayList<>();
    //打赏榜
    ArrayList<BookDetail> dashangList = new ArrayList<>();

    /**
     * Each row holds the labels for indexes 0, 1 and 2 of one list, as bound in initViews: rx to
     * rexiaoList, dj to dianjiList, and so on.
     */
    TextView rxFirstName, rxSecondName, rxThirdName;
    TextView djFirstName, djSecondName, djThirdName;
    TextView kzFirstName, kzSecondName, kzThirdName;
    TextView xsFirstName, xsSecondName, xsThirdName;
    TextView wjFirstName, wjSecondName, wjThirdName;
    TextView scFirstName, scSecondName, scThirdName;
    TextView dsFirstName, dsSecondName, dsThirdName;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // initViews runs first so that every label and its listener exist before any request is
        // sent.
        initViews();
        loadRanks();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button sends clicks here; the name labels have their own
            // RankNameClickListener.
            case R.id.rank_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.rank_back);
        backButton.setOnClickListener(this);
        // Each listener keeps a reference to the list object, not a copy, so the lists must be
        // filled in place; assigning a new ArrayList to a field would leave its labels reading the
        // old, empty one.
        rxFirstName = bindName(R.id.rank_rx_first_tv, rexiaoList, 0);
        rxSecondName = bindName(R.id.rank_rx_second_tv, rexiaoList, 1);
        rxThirdName = bindName(R.id.rank_rx_third_tv, rexiaoList, 2);
        djFirstName = bindName(R.id.rank_dj_first_tv, dianjiList, 0);
        djSecondName = bindName(R.id.rank_dj_second_tv, dianjiList, 1);
        djThirdName = bindName(R.id.rank_dj_third_tv, dianjiList, 2);
        kzFirstName = bindName(R.id.rank_kz_first_tv, kaozanList, 0);
        kzSecondName = bindName(R.id.rank_kz_second_tv, kaozanList, 1);
        kzThirdName = bindName(R.id.rank_kz_third_tv, kaozanList, 2);
        xsFirstName = bindName(R.id.rank_xs_first_tv, xinshuList, 0);
        xsSecondName = bindName(R.id.rank_xs_second_tv, xinshuList, 1);
        xsThirdName = bindName(R.id.rank_xs_third_tv, xinshuList, 2);
        wjFirstName = bindName(R.id.rank_wj_first_tv, wanjieList, 0);
        wjSecondName = bindName(R.id.rank_wj_second_tv, wanjieList, 1);
        wjThirdName = bindName(R.id.rank_wj_third_tv, wanjieList, 2);
        scFirstName = bindName(R.id.rank_sc_first_tv, shoucangList, 0);
        scSecondName = bindName(R.id.rank_sc_second_tv, shoucangList, 1);
        scThirdName = bindName(R.id.rank_sc_third_tv, shoucangList, 2);
        dsFirstName = bindName(R.id.rank_ds_first_tv, dashangList, 0);
        dsSecondName = bindName(R.id.rank_ds_second_tv, dashangList, 1);
        dsThirdName = bindName(R.id.rank_ds_third_tv, dashangList, 2);
    }

    /**
     * The label opens the book at index of the list, once its callback has filled the list.
     */
    private TextView bindName(int id, ArrayList<BookDetail> list, int index) {
        TextView nameView = (TextView) findViewById(id);
        nameView.setOnClickListener(new RankNameClickListener(this, list, index));
        return nameView;
    }

    private void loadRanks() {
        // Uses the shared AppContext instance, so the endpoint strings are built only on the first
        // getAppConfig call.
        AppContext config = AppContext.getAppConfig();
        // Each list is sent without body parameters, like the category rank pages.
        send(config.fenleiRexiaoUrl, new RankHotBooksCallback(this));
        send(config.fenleiDianjiUrl, new RankSecondListCallback(this));
        send(config.rankPraiseUrl, new RankThirdListCallback(this));
        send(config.fenleiXinshuUrl, new RankFourthListCallback(this));
        send(config.fenleiWanjieUrl, new RankFifthListCallback(this));
        send(config.rankCollectUrl, new RankSixthListCallback(this));
        send(config.rankRewardUrl, new RankRequestCallback(this));
    }

    private void send(String url, RequestCallBack<String> callback) {
        // A new HttpUtils serves each request, and the handle that send returns is not stored.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, callback);
    }
}
