/*
 * Gives fragments an HTTP helper with a file cache and a network check. sendWithCache turns the
 * URL and parameters into a hashed key used as a file name in the JSON cache directory. A hit is
 * replayed to the callback through a Handler. A miss, or a hit with caching off, goes to the
 * network with a CachingCallback given the same directory and key.
 */
package com.gallelor.reader.ui;

import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.gallelor.reader.data.cache.CacheManager;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.HashUtil;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.UniqueKeyUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class BaseFragment extends Fragment {

	// Serves a cached response when one exists and caching is wanted, otherwise always POSTs and caches the result
	protected HttpHandler sendWithCache(HttpRequest.HttpMethod method, String url, RequestParams params, boolean needCache, RequestCallBack<String> callback) {
		boolean realRequest = true;
		HttpHandler handler = null;
		HttpUtils httpUtils = new HttpUtils();
		String key = HashUtil.wafGetUniqueStr(UniqueKeyUtil.getUniqueKeyForBs(url, params));
		File f = new File(FileStorage.getInstance().getJsonFileCache());
		if(!f.exists()) {
			f.mkdirs();
		}
		String filePath = f.getPath();
		String fileFullPath = f.getPath() + "/" + key;
		if(FileUtils.wafIsFileExist(fileFullPath)) {
			if(needCache) {
				realRequest = false;

				String json = CacheManager.getInstance().get(filePath, key);

				ResponseInfo<String> temp = new ResponseInfo<String>(null, json, true);
				BaseFragmentCallbackRunnable bcall = new BaseFragmentCallbackRunnable(this, callback, temp);
				// Posting delivers the cached JSON after this method returns; new Handler() binds
				// to the calling thread's Looper, so the caller needs one, as the main thread has.
				Handler lhander = new Handler();
				lhander.post(bcall);
			} else {
				// The stale entry is deleted when fresh data is wanted, and the request below then
				// runs.
				CacheManager.getInstance().delete(filePath, key);
			}
		}

		if(realRequest) {
			return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new CachingCallback(this, filePath, key, callback));
		}
		// Still null on a cache hit, so callers must check before cancelling.
		return handler;
	}

	protected Boolean isNetworkAvailable() {
		Boolean isAvail = false;
		try {
			int ntype = NetworkUtil.getNetworkType(getActivity());
			if(0 == ntype) {
				isAdded();
				isAvail = false;
			} else {
				isAvail = true;
			}
		} catch(Resources.NotFoundException ex) {
			
		}

		return isAvail;
	}
}
