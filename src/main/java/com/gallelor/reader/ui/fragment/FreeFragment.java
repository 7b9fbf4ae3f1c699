/*
 * A book-store page fragment that inflates its layout once and reuses it, then fills grids and a
 * headline ticker from several HTTP requests. Three seconds after the activity is created it posts
 * a FreeRefreshTask built with this fragment. initViews reads rootView, so it needs onCreateView
 * to have run first. It wires each grid and clickable view to a listener object that holds this
 * fragment. The load methods send asynchronous xUtils POST requests whose callback objects also
 * get this fragment, so they reach its package-visible lists, views and dialog through that
 * reference.
 */
package com.gallelor.reader.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.gallelor.reader.ui.bean.MessageInfo2;
import com.gallelor.reader.ui.custom.MyNonScrollGridView;
import com.gallelor.reader.ui.custom.VerticalScrollTextView;
import com.gallelor.reader.ui.custom.XhYdGallery;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 男频或女频的界面显示
 */
public class FreeFragment  extends Fragment{

	public static final int TYPE_GRID = 0;
	public static final int TYPE_LIST = 1;

	/**
	 * Static, so every instance shares one value: onCreate overwrites it from its arguments, and
	 * the last fragment created sets it for all. It keeps its default "1" until some fragment has
	 * a "sex" argument.
	 */
	public  static String sex = "1";
	private CircleImageView avatarImage;
	View rootView;
	private RelativeLayout newLayout;
	private RelativeLayout editorLayout;
	private RelativeLayout limitLayout;
	private RelativeLayout godLayout;
	private RelativeLayout thousandLayout;
	private RelativeLayout xkIconLayout;

	private TextView bookNameText;
	private TextView girlNameText;

	private TextView editorNameText;
	private TextView limitNameText;

	private TextView godNameText;
	private TextView thousandNameText;

	private MyNonScrollGridView bookGridView;
	private MyNonScrollGridView girlGridView;
	private MyNonScrollGridView hotGridView;
	private MyNonScrollGridView recommendGridView;
	private MyNonScrollGridView newGridView;
	MyNonScrollGridView limitFreeGridView;
	MyNonScrollGridView xkGridView;
	MyNonScrollGridView thousandGridView;
	MyNonScrollGridView editorGridView;
	MyNonScrollGridView godGridView;
	private ViewPager bannerPager;
	LinearLayout dotsLayout;
	private RelativeLayout xkLayout;
	ArrayList<BookDetail> topBooks = new ArrayList<BookDetail>();
	TextView xkNameText;
	ImageView xkCoverImage;
	TextView xkIntroText;
	TextView xkAuthorText;
	TextView xkFinishText;
	TextView xkCateText;
	int bannerWidth;
	int bannerHeight;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	ArrayList<BookDetail> girlBooks = new ArrayList<BookDetail>();
	SwipeRefreshLayout refreshLayout;
	private ImageView[] dotImages;
	private int sexPosition;
	ArrayList<BookDetail> hotBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> recommendBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> limitFreeBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> xkBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> thousandBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> godBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> newBooks = new ArrayList<BookDetail>();
	private ArrayList<CategoryInfo> bannerItems = new ArrayList<CategoryInfo>();
	ArrayList<BookDetail> editorBooks = new ArrayList<BookDetail>();
	private GridView gridView;
	LoadingAnimDialog loadingDialog;
	private RelativeLayout headlinesLayout;
	VerticalScrollTextView headlinesText;
	private HttpHandler<String> headlineRequest;
	private RelativeLayout headerLayout;
	private MyNonScrollGridView topGridView;
	ArrayList<BookDetail> bookList = new ArrayList<BookDetail>();
	String sexValue;
	public static int pageCounter = 0;
	/**
	 * Sent by loadBooks as the "offset" body parameter after string concatenation; for example 0
	 * is sent as "0".
	 */
	int offset = 0;
	int pendingCount = 0;
	/**
	 * 公告
	 */
	List<MessageInfo2> headlines = new ArrayList<MessageInfo2>();
	LinearLayout changeLayout;

	XhYdGallery headerGallery;

	View contentView;
	XhYdGallery secondGallery;
	LinearLayout secondDotsLayout;
	LinearLayout contentLayout;
	/**
	 * onDestroy removes every callback and message from this handler only; galleryHandler and
	 * autoPlayHandler are separate instances.
	 */
	Handler handler = new Handler();
	int noticeIndex = 0;
	Runnable noticeTask;
	int noticeCount;
	Handler galleryHandler = new Handler();
	int galleryIndex = 0;
	Runnable galleryTask;
	int galleryCount;
	Handler autoPlayHandler = new Handler();
	int autoPlayCount = 3;
	int autoPlayDelay = 5000;
	/**
	 * Built during field initialisation, so it holds this fragment before onCreate has run.
	 */
	Runnable autoScrollTask = new FreeMarqueeTask(this);
	boolean isRefreshing = false;

	/**
	 * Stores the value in the arguments bundle rather than a field, so it survives the fragment
	 * being recreated and is read back in onCreate.
	 */
	public static FreeFragment newInstance(String sex) {
		FreeFragment fragment = null;
		if (fragment == null) {
			fragment = new FreeFragment();
		}
		Bundle bundle =new Bundle();
		bundle.putString("sex", sex);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments returns null when the fragment was made without newInstance; the static sex
		// then keeps whatever value it already had.
		Bundle bundle = getArguments();
		if (bundle != null) {
			sex = bundle.getString("sex");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is cached across view re-creations. It must be detached from its
		// previous parent before being returned, because adding a view that still has a parent
		// throws IllegalStateException.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();

			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.free_layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new Handler is used here, not the handler field, so onDestroy's
		// removeCallbacksAndMessages does not cancel this delayed task.
		new Handler().postDelayed(new FreeRefreshTask(this), 3000);
	}
	
	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 初始化组件
	 */
	final void initViews() {
		// Looked up in the activity's layout rather than rootView, so it may be absent. The null
		// check lets the fragment work without pull-to-refresh.
		refreshLayout = (SwipeRefreshLayout) getActivity().findViewById(
				R.id.bookstore_swiperefreshlayoutd);
		if (refreshLayout != null) {
			refreshLayout.setColorSchemeResources(R.color.button_color,
					R.color.button_color, R.color.button_color,
					R.color.button_color);
			refreshLayout.setOnRefreshListener(new FreeRefreshListener(this));
		}
	
		imageLoader = ImageLoaderConfig.getImageLoader();
		imageOptions = ImageLoaderConfig.getOptions();
		// 限时免费gridview
		limitFreeGridView = (MyNonScrollGridView) rootView
				.findViewById(R.id.limit_free_gridview_F);
		
		// Each grid gets its own listener class constructed with this fragment, so a click is
		// resolved through that class against the fragment's state.
		limitFreeGridView.setOnItemClickListener(new FreeSecondListItemClickListener(
				this));
		xkGridView = (MyNonScrollGridView) rootView
				.findViewById(R.id.xk_gridview_f);
		xkGridView
				.setOnItemClickListener(new FreeFirstListItemClickListener(this));

		xkNameText = (TextView) rootView.findViewById(R.id.xk_name_tv_f);

		xkCoverImage = (ImageView) rootView.findViewById(R.id.xk_cover_img_f);

		xkLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xk_f);
		// The whole xk block is clickable as one view, separate from clicks on items in
		// xkGridView.
		xkLayout.setOnClickListener(new FreeHeaderClickListener(this));
		xkIntroText = (TextView) rootView.findViewById(R.id.xk_intro_tv_f);

		xkAuthorText = (TextView) rootView.findViewById(R.id.xk_author_tv_f);
		xkFinishText = (TextView) rootView.findViewById(R.id.xk_isfinish_tv_f);

		xkCateText = (TextView) rootView.findViewById(R.id.xkcatetv_f);
		//千部
		thousandGridView = (MyNonScrollGridView) rootView
				.findViewById(R.id.the_thousand_listview_f);
		thousandGridView
				.setOnItemClickListener(new FreeThirdListItemClickListener(this));

		editorGridView = (MyNonScrollGridView) rootView
				.findViewById(R.id.editor_gridview_F);
	
		godGridView = (MyNonScrollGridView) rootView
				.findViewById(R.id.the_god_gridview_F);
		editorGridView
				.setOnItemClickListener(new FreeFourthListItemClickListener(this));

		godGridView
				.setOnItemClickListener(new FreeFifthListItemClickListener(this));
		headlinesText = (VerticalScrollTextView) rootView
				.findViewById(R.id.bookstore_everyday_headlines_tv_F);
	
		headlinesText.setOnClickListener(new FreeNoticeClickListener(this));
		
		// changeLayout gets a refresh-click listener bound to this fragment.
		changeLayout = (LinearLayout) rootView
				.findViewById(R.id.changell_F);
		changeLayout.setOnClickListener(new FreeRefreshClickListener(this));

	}
	/**
	 * 加载数据
	 */
	final void loadAllData() {
		// All six requests are sent at once without waiting for one another. xUtils delivers
		// responses asynchronously, so their callbacks may run in any order.
		loadBooks();
		loadHotConfig();
		loadGirlConfig();
		loadHeadlines();
		loadBannerConfig();
		loadGodConfig();
	}
	
	/**
	 * 女神数据
	 */
	private void loadGirlConfig() {
		// A fresh HttpUtils and an empty RequestParams are used per request; only the URL from the
		// app config differs between these loaders.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		String url = AppContext.getAppConfig().girlConfigUrl;
		httpUtils.send(HttpMethod.POST, url, params,
				new FreeHeaderCallback(this));
	}
	
	/**
	 * 热门数据
	 */
	private void loadHotConfig() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		String url = AppContext.getAppConfig().hotConfigUrl;
		httpUtils.send(HttpMethod.POST, url, params,
				new FreeBookListCallback(this));
	}
	
	/**
	 * Same pattern as the other loaders, with godConfigUrl and a FreeBookInfoCallback.
	 */
	private void loadGodConfig() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		String url = AppContext.getAppConfig().godConfigUrl;
		httpUtils.send(HttpMethod.POST, url, params,
				new FreeBookInfoCallback(this));

	}
	
	private void loadHeadlines() {
		// Cleared before the request so the new response does not add to old headlines. The field
		// is initialised to a list, so the null check only matters if it is reassigned.
		if (headlines != null) {
			headlines.clear();
		}
		HttpUtils httpUtils = new HttpUtils();

		String url = AppContext.getAppConfig().headlinesUrl;

		// This call has no RequestParams. Its HttpHandler is the only request handle kept in a
		// field.
		headlineRequest = httpUtils.send(HttpMethod.POST, url,
				new FreeMessageCallback(this));
	}
	
	private void loadBannerConfig() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();

		String url = AppContext.getAppConfig().bannerConfigUrl;

		// The banner request's results go to a FreeBookRankCallback bound to this fragment.
		httpUtils.send(HttpMethod.POST, url, params,
				new FreeBookRankCallback(this));
	}
	
	/**
	 * 加载基本数据
	 */
	final void loadBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The body always sends sex "0" and page_size "3", whatever the static sex field holds;
		// only offset varies between calls.
		params.addBodyParameter("sex", "0");
		params.addBodyParameter("offset", offset + "");
		params.addBodyParameter("page_size", "3");

		String url = AppContext.getAppConfig().booksUrl;

		httpUtils.send(HttpMethod.POST, url, params,
				new FreeBookRefreshCallback(this));
	}
	
	
	/**
	 * Setting the field to null after dismissing makes repeated calls do nothing, and a later call
	 * can test for null to see whether a dialog is showing.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
