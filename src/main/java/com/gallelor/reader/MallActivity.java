/*
 * Points mall screen. onCreate binds views, then shows the name and score passed in the intent.
 * initViews also loads the saved avatar and picks a VIP rank badge from preferences. The two
 * record links open IntegralRecordActivity and ExchangeActivity. The four exchange buttons each
 * open MallDetailActivity with a value from 1 to 4 plus the score string received here.
 */
package com.gallelor.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 积分商城界面
 */
public class MallActivity extends Activity implements View.OnClickListener {

    private TextView nameView;
    private TextView scoreView;
    private TextView integralRecordsButton;
    private TextView exchangeRecordsButton;
    private ImageView exchangeOneButton;
    private ImageView exchangeTwoButton;
    private ImageView exchangeThreeButton;
    private ImageView exchangeFourButton;
    private ImageView backButton;
    /**
     * Shared loader and options from ImageLoaderConfig, used here only for the avatar.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ImageView vipRankImage;
    private CircleImageView avatarView;
    /**
     * Kept as the raw string from the intent so it can be forwarded unchanged to
     * MallDetailActivity.
     */
    private String score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        initViews();
        // An absent name extra gives null, which setText shows as an empty label.
        String name = getIntent().getStringExtra("name");
        nameView.setText(name);
        score = getIntent().getStringExtra("score");
        // A missing score extra is concatenated as the text "null", so the view then reads
        // "null积分".
        scoreView.setText(score + "积分");
    }

    private void initViews() {
        imageLoader = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();
        backButton = (ImageView) findViewById(R.id.mall_back);
        // Back uses a separate listener class, so onClick handles only the record and exchange
        // views.
        backButton.setOnClickListener(new MallBackClickListener(this));
        vipRankImage = (ImageView) findViewById(R.id.viprankImg);
        nameView = (TextView) findViewById(R.id.name_tv);
        scoreView = (TextView) findViewById(R.id.score_tv);
        avatarView = (CircleImageView) findViewById(R.id.user_head_imgaaa);
        integralRecordsButton = (TextView) findViewById(R.id.Integral_access_records);
        integralRecordsButton.setOnClickListener(this);
        exchangeRecordsButton = (TextView) findViewById(R.id.exchange_records);
        exchangeRecordsButton.setOnClickListener(this);
        exchangeOneButton = (ImageView) findViewById(R.id.duihuanone);
        exchangeOneButton.setOnClickListener(this);
        exchangeTwoButton = (ImageView) findViewById(R.id.duihuantwo);
        exchangeTwoButton.setOnClickListener(this);
        exchangeThreeButton = (ImageView) findViewById(R.id.duihuanthree);
        exchangeThreeButton.setOnClickListener(this);
        exchangeFourButton = (ImageView) findViewById(R.id.duihuanfour);
        exchangeFourButton.setOnClickListener(this);
        // The avatar loads only when the preference is neither empty nor null; otherwise the
        // layout's default image stays.
        if (!"".equals(MyApp.getPreference("avatar")) && MyApp.getPreference("avatar") != null) {
            imageLoader.displayImage(MyApp.getPreference("avatar"), avatarView, displayOptions);
        }
        // vip_rank must be stored as a decimal integer string, or parseInt throws
        // NumberFormatException; ranks 0 to 9 map to drawables v0 to v9, and any other number
        // leaves the badge background unset.
        int vipRank = Integer.parseInt(MyApp.getPreference("vip_rank"));
        if (vipRank == 1) {
            vipRankImage.setBackgroundResource(R.drawable.v1);
        } else if (vipRank == 2) {
            vipRankImage.setBackgroundResource(R.drawable.v2);
        } else if (vipRank == 3) {
            vipRankImage.setBackgroundResource(R.drawable.v3);
        } else if (vipRank == 4) {
            vipRankImage.setBackgroundResource(R.drawable.v4);
        } else if (vipRank == 5) {
            vipRankImage.setBackgroundResource(R.drawable.v5);
        } else if (vipRank == 6) {
            vipRankImage.setBackgroundResource(R.drawable.v6);
        } else if (vipRank == 7) {
            vipRankImage.setBackgroundResource(R.drawable.v7);
        } else if (vipRank == 8) {
            vipRankImage.setBackgroundResource(R.drawable.v8);
        } else if (vipRank == 9) {
            vipRankImage.setBackgroundResource(R.drawable.v9);
        } else if (vipRank == 0) {
            vipRankImage.setBackgroundResource(R.drawable.v0);
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            // Both record screens open without extras.
            case R.id.Integral_access_records:
                startActivity(new Intent(MallActivity.this, IntegralRecordActivity.class));
                break;
            case R.id.exchange_records:
                startActivity(new Intent(MallActivity.this, ExchangeActivity.class));
                break;
            // Each exchange button passes its own value, from 1 for duihuanone up to 4 for
            // duihuanfour, together with the current score string.
            case R.id.duihuanone:
                mIntent = new Intent(this, MallDetailActivity.class);
                mIntent.putExtra("value", 1);
                mIntent.putExtra("score", score);
                startActivity(mIntent);
                break;
            case R.id.duihuantwo:
                mIntent = new Intent(this, MallDetailActivity.class);
                mIntent.putExtra("value", 2);
                mIntent.putExtra("score", score);
                startActivity(mIntent);
                break;
            case R.id.duihuanthree:
                mIntent = new Intent(this, MallDetailActivity.class);
                mIntent.putExtra("value", 3);
                mIntent.putExtra("score", score);
                startActivity(mIntent);
                break;
            case R.id.duihuanfour:
                mIntent = new Intent(this, MallDetailActivity.class);
                mIntent.putExtra("value", 4);
                mIntent.putExtra("score", score);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

}
