/*
 * Base activity that wires a shared custom title bar, prepares image-loading options with a
 * default book cover, and offers network checks and a cached HTTP request helper. The subclasses
 * shown call setContentView and then initTitleViews again before using the title setters, because
 * the view lookups only succeed once a layout containing those views is set. sendCachedRequest
 * keys a file cache on the URL plus its query parameters. It either replays the stored body
 * through a posted callback or sends the request with a SaveFileCallback that is given the cache
 * location. getResources is overridden, so it affects every resource lookup in the activity.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.HashUtil;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.SystemBarHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.NameValuePair;

public class MainBaseActivity extends Activity implements View.OnClickListener   {
    private View leftButton;
    private View titleView;
    private View rightButton;
    private View rightTitleView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions imageOptions;
    private View rightMoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass layout is set, so these lookups may find nothing yet; the
        // fields are refreshed when a subclass calls initTitleViews after setContentView.
        initTitleViews();
        initImageOptions();
        SystemBarHelper.initSystemBar(this, R.color.app_e8_color);
    }

    private void initImageOptions(){
        // Every image shows defaultbook while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, follow EXIF orientation, and decode as RGB_565, which uses
        // 2 bytes per pixel instead of 4.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultbook)
                .showImageForEmptyUri(R.drawable.defaultbook)
                .showImageOnFail(R.drawable.defaultbook)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onClick(View view) {

    }

    public void setPreCustomTitle() {
        // Must run before setContentView for the custom title feature set in initTitleViews to
        // take effect.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    }


    /**
     *
     * 初始化标签栏
     *
     */
    protected void initTitleViews() {
        // Installs base_title_layout as the custom title; this needs FEATURE_CUSTOM_TITLE to have
        // been requested first, as setPreCustomTitle does.
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.base_title_layout);
        this.leftButton = (ImageButton) findViewById(R.id.btn_top_left);
        this.titleView = (TextView) findViewById(R.id.title_middle_textview);
        this.rightTitleView = (TextView) findViewById(R.id.title_right_textview);
        this.rightButton = (ImageView) findViewById(R.id.btn_top_right);
        this.rightMoreButton = (ImageView) findViewById(R.id.btn_top_right_more_iv);
    }

    public void setMiddleTitle(CharSequence title) {
        // Falls back to the window title when the title view was not found or the title is null.
        if (titleView != null && title != null) {
            ((TextView) titleView).setText(title);
        } else {
            super.setTitle(title);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (rightTitleView != null && title != null) {
            ((TextView) rightTitleView).setText(title);
        } else {
            super.setTitle(title);
        }
    }

    protected final void setRightTitleClickListener(View.OnClickListener listener){
        // Needs initTitleViews to have found the view first; otherwise this call throws
        // NullPointerException.
        this.rightTitleView.setOnClickListener(listener);
    }

    protected void setRightTitleVisible(boolean visible) {
        if (visible) {
            this.rightTitleView.setVisibility(View.GONE);
        } else {
            this.rightTitleView.setVisibility(View.VISIBLE);
        }
    }

    protected void setRightButtonVisible(boolean visible) {
        if (visible) {
            this.rightButton.setVisibility(View.GONE);
        } else {
            this.rightButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setRightMoreVisible(boolean visible) {
        if (visible) {
            this.rightMoreButton.setVisibility(View.GONE);
        } else {
            this.rightMoreButton.setVisibility(View.VISIBLE);
        }
    }

    protected final void setLeftClickListener(View.OnClickListener listener) {
        this.leftButton.setOnClickListener(listener);
    }

    protected final void setRightClickListener(View.OnClickListener listener){
        this.rightButton.setOnClickListener(listener);
    }

    protected final void setRightMoreClickListener(View.OnClickListener listener){
        this.rightMoreButton.setOnClickListener(listener);
    }

    protected void setLeftBackground(int resId) {
        ((ImageButton)leftButton).setBackgroundResource(resId);
    }

    protected void setRightBackground(int resId) {
        ((ImageView)rightButton).setBackgroundResource(resId);
    }

    protected void setLeftVisible(boolean visible) {
        if (visible) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //供子类覆盖
    protected void initData() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when NetworkUtil.getNetworkType reports any non-zero type; a type of 0, or a
     * Resources.NotFoundException during the check, gives false.
     */
    protected Boolean isNetworkAvailable() {
        Boolean flagMobile = false;
        Boolean flagNet = false;
        try {
            int netType = NetworkUtil.getNetworkType(this);
            if(netType == 0){
                flagMobile = false;
            }else{
                flagMobile = true;
            }
            flagNet = flagMobile;
        } catch (Resources.NotFoundException e) {
            flagMobile = false;
            flagNet = flagMobile;
        }
        return flagNet;
    }

    /**
     * Applies the same rule as isNetworkAvailable: a non-zero network type means true.
     */
    protected Boolean isNetworkConnected() {
        Boolean flagMobile = false;
        Boolean flagNet = false;
        try {
            int netType = NetworkUtil.getNetworkType(this);
            if(netType == 0){
                flagMobile = false;
            }else{
                flagMobile = true;
            }
            flagNet = flagMobile;
        } catch (Resources.NotFoundException e) {
            flagMobile = false;
            flagNet = flagMobile;
        }
        return flagNet;
    }
    /**
     * 自定义带缓存的请求
     * @param method : 请求方式
     * @param url: 请求URL
     * @param params : 请求参数
     * @param needRetryConnect : 是否读取已有缓存
     * @param callBack : 回调
     * @return : 请求任务句柄
     */
    protected HttpHandler sendCachedRequest(HttpRequest.HttpMethod method, String url, RequestParams params,boolean needRetryConnect,
                                            final RequestCallBack<String> callBack){
        // The request is sent unless a cached file exists and the caller asked to reuse it.
        boolean sendRequestFlag = false;
        HttpUtils http = new HttpUtils();
        //请求参数作为KEY的一部分
        List<NameValuePair> queryParams = params.getQueryStringParams();
        String tempCacheKeyStr = url;
        // Each name and value is appended with no separator, e.g. URL u with a=1 and b=2 gives
        // ua1b2, which is then hashed into the file name.
        for(int i =0;i<queryParams.size();i++){
            NameValuePair pair = queryParams.get(i);
            tempCacheKeyStr+=(pair.getName()+pair.getValue());
        }
        final String cacheKey = HashUtil.wafGetUniqueStr(tempCacheKeyStr);
        final String cachePath = FileUtils.wafGetAppCachePath(this);
        // The cache directory string is joined directly with the hashed key.
        final String fullPath = cachePath+cacheKey;
        boolean isExistCache = FileUtils.wafIsFileExist(fullPath);
        if(isExistCache){
            // When true, the cached body is wrapped in a ResponseInfo and handed to
            // CallbackSuccessRunnable, posted to a Handler on the calling thread's looper. The
            // callback therefore runs after this method has returned null, and the caller must be
            // on a looper thread.
            if(needRetryConnect){
                //存在缓存，直接回调缓存数据
                sendRequestFlag = false;
                String cacheContent = FileUtils.wafGetSaveStrFromFile(cachePath,cacheKey);
                //构造返回结果
                ResponseInfo<String> response = new ResponseInfo<String>(null,cacheContent,true);
                //回调成功
                CallbackSuccessRunnable cbRunable = new CallbackSuccessRunnable(this,callBack,response);
                Handler callBHandler = new Handler();
                callBHandler.post(cbRunable);
            }else{
                //删除该文件并发送请求
                FileUtils.wafDeleteFile(cachePath, cacheKey);
                // When false and a cache file exists, the file is deleted first and the data is
                // fetched again.
                sendRequestFlag = true;
            }
        }else{
            //不存在缓存，发送请求
            sendRequestFlag = true;
        }
        if(sendRequestFlag){
            // SaveFileCallback gets the cache directory and key along with the caller's callback;
            // a null return means no request was sent, and callers must handle it.
            return http.send(method, url,
                    params, new SaveFileCallback(this, cachePath, cacheKey,callBack));
        }else{
            //没有发请求
            return null;
        }
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults, such as a font scale of 1, on every lookup, so
        // resources ignore the user's non-default settings like a larger system font.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
