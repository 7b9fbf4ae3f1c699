/*
 * Builds a bookstore screen from one cached layout whose grids, lists, text rows and two carousels
 * are wired to small listener and callback classes. Those classes take this fragment as owner and
 * read or write its package-visible fields. onCreate copies the "sex" argument into sexParam,
 * onCreateView inflates or reuses rootView, and onActivityCreated schedules TwoRefreshRunnable
 * three seconds later. Each request* method sends one xUtils POST to a URL from AppContext's
 * config and hands the response to its own callback. Carousels start through
 * startTopSlide/startBottomSlide, scrolling to the bottom pages in more books through
 * LoadMoreTask, and onDestroy drops pending handler work.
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
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.bean.CategoryInfo;
import com.gallelor.reader.ui.bean.MessageInfo2;
import com.gallelor.reader.ui.custom.ImbeddedListView;
import com.gallelor.reader.ui.custom.MyListView;
import com.gallelor.reader.ui.custom.MyNonScrollGridView;
import com.gallelor.reader.ui.custom.PageListScrollView;
import com.gallelor.reader.ui.custom.VerticalScrollTextView;
import com.gallelor.reader.ui.custom.XhYdGallery;
import com.gallelor.reader.ui.custom.widget.CircleImageView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城页面，按 sex 参数加载书籍列表
 */
public class TwoFragment extends Fragment implements
		PageListScrollView.OnScrollBottomListener {
	/**
	 * Static, so every TwoFragment shares it, and each onCreate with arguments overwrites it. Most
	 * requests here send its current value as the "sex" body parameter.
	 */
	public static String sexParam = "1";
	public static final int STATE_EMPTY = 0;
	public static final int STATE_NORMAL = 1;
	View rootView;// 缓存的根视图
	/**
	 * Emptied by requestSlideBooks each time the message list is requested again.
	 */
	List<MessageInfo2> bookCache = new ArrayList<MessageInfo2>();
	private HttpHandler<String> bookstoreRequest;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	BookstoreBookListAdapter bookAdapter;
	ArrayList<BookDetail> bookListN = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListO = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListP = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListQ = new ArrayList<BookDetail>();
	private String resultText;
	private ArrayList<BookDetail> bookListS = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListT = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListU = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListV = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListW = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListX = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListY = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListZ = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListAa = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListAb = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListAc = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListAd = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListAe = new ArrayList<BookDetail>();
	private ArrayList<CategoryInfo> categoryList = new ArrayList<CategoryInfo>();
	ArrayList<BookDetail> bookListAg = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListAh = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListAi = new ArrayList<BookDetail>();
	// 头部view
	View headerView;
	// 控件区域
	LinearLayout changeLayout;
	ImageView xkCoverImage;// 新开封面
	ImageView myImage;
	MyNonScrollGridView xkGrid;
	private MyNonScrollGridView rankGrid, hotDownGrid;
	MyNonScrollGridView hotUpGrid;
	MyNonScrollGridView editorGrid;
	MyNonScrollGridView thousandGrid;
	SwipeRefreshLayout swipeRefresh;
	MyListView goodBookList;
	MyListView bestSellingList;
	ImbeddedListView theGodList;
	MyNonScrollGridView limitFreeGrid;
	MyNonScrollGridView maleWellGrid;
	private MyListView commentDownList;
	TextView xkNameText, xkIntroText, xkFinishText, xkAuthorText, xkCateText;
	private PageListScrollView scrollView;
	VerticalScrollTextView headlinesText;
	private RelativeLayout topLayout;
	// 新开Rl
	private RelativeLayout xkLayout;
	private TextView boyRankText, girlRankText, publishedRankText,
			rankRankText;
	private TextView moreText;
	// 排行榜Rl
	private RelativeLayout boyRankLayout, girlRankLayout, publishedRankLayout,
			rankRankLayout;
	private RelativeLayout limitLayout;
	private RelativeLayout editorLayout;
	private RelativeLayout latestLayout;
	private RelativeLayout thousandsLayout;
	// 限时文字
	private TextView limitTimePriceText;
	private TextView changeText;
	private RelativeLayout theGodLayout;
	private TextView refreshText;
	private RelativeLayout goodBookLayout;
	private ImageView[] dotImages;
	private ViewPager commentPager;
	private GridView dotGrid;

	LinearLayout likeLayout;
	private RelativeLayout hotLayout;
	// 轮播
	XhYdGallery topGallery, bottomGallery;
	LinearLayout topDotLayout, bottomDotLayout;
	LinearLayout circleLayout;
	LoadingAnimDialog loadingDialog;
	/**
	 * Static like sexParam; resetPaging sets it back to 0.
	 */
	public static int loadOffset = 0;
	private int pageCount;
	/**
	 * Gates onScrollBottomListener; only checkLoadComplete sets it to false.
	 */
	private boolean hasMore = true;
	/**
	 * Used by checkLoadComplete as the threshold for pageIndex * pageSize, not as a delay.
	 */
	private int loadDelay = 2 * 1000;
	private HttpHandler<String> moreRequest;
	ArrayList<BookDetail> secondGalleryBooks = new ArrayList<BookDetail>(),
			fourGalleryBooks = new ArrayList<BookDetail>();
	/**
	 * offset is the value requestOffsetBooks sends as its "offset" parameter.
	 */
	int offset = 0, loadCount = 0;
	/**
	 * Each of these Handlers binds to the looper of the thread that constructs the fragment;
	 * onDestroy clears all three.
	 */
	Handler mainHandler = new Handler();
	int dotSelected = 0;
	Handler topHandler = new Handler();
	int topDotIndex = 0;
	Handler bottomHandler = new Handler();
	/**
	 * Number of dots that each initTopDots or initBottomDots call appends.
	 */
	int dotCount = 3;
	// 轮播
	int slideDelay = 5000;
	Runnable slideTask = new TwoMessageTickerRunnable(this);
	Runnable topSlideTask;
	int topPosition;
	Runnable bottomSlideTask;
	int bottomPosition;
	String titleText = "";
	String subtitleText = "";
	int requestCount = 0;
	boolean isLoading = false;
	/**
	 * Incremented before every getMoreReq request, so the first request asks for page 1, not 0.
	 */
	int pageIndex = 0;
	int pageSize = 10;

	/**
	 * Storing sex in the arguments Bundle lets the framework restore it when it recreates the
	 * fragment, and onCreate copies it into sexParam.
	 */
	public static TwoFragment newInstance(String sex) {
		TwoFragment fragment = null;

		if (fragment == null) {
			fragment = new TwoFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putString("sex", sex);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments the static sexParam keeps whatever value it already had, initially
		// "1".
		if (args != null) {
			sexParam = args.getString("sex");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused rootView may still be attached to the container of an earlier view creation.
		// Android rejects adding a view that already has a parent, so it is detached first. A new
		// inflate passes attachToRoot false, leaving attachment to the framework.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.shuchengtwo, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
		// The no-argument Handler binds to the current (main) thread's looper. It is not one of
		// the three field Handlers, so onDestroy does not cancel this three-second post.
		new Handler().postDelayed(new TwoRefreshRunnable(this), 3000);
		
	}
	
	

	/**
	 * Needs rootView from onCreateView. Several views are looked up in the activity rather than
	 * rootView, and those lookups can return null, so they are checked before listeners are
	 * attached.
	 */
	final void initViews() {
		swipeRefresh = (SwipeRefreshLayout) getActivity().findViewById(
				R.id.bookstore_swiperefreshlayoutb);
		if (swipeRefresh != null) {
			swipeRefresh.setColorSchemeResources(R.color.button_color,
					R.color.button_color, R.color.button_color,
					R.color.button_color);

			swipeRefresh.setOnRefreshListener(new RefreshListener2(this));
		}
		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();
		topGallery = (XhYdGallery) rootView
				.findViewById(R.id.bookstore_top_gallerytwo);
		topGallery.setOnItemClickListener(new BookClickListener(this));
		topDotLayout = (LinearLayout) rootView.findViewById(R.id.bookstore_lin);
		commentPager = (ViewPager) rootView.findViewById(R.id.comment_viewpager);
		circleLayout = (LinearLayout) rootView.findViewById(R.id.layout_circle);
		xkGrid = (MyNonScrollGridView) rootView.findViewById(R.id.xk_gridview);
		xkGrid.setOnItemClickListener(new DetailItemClickListener(this));
		xkNameText = (TextView) rootView.findViewById(R.id.xk_name_tv);
		xkCoverImage = (ImageView) rootView.findViewById(R.id.xk_cover_img);
		xkCoverImage.setOnClickListener(new FeaturedClickListener(this));

		xkLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xk);
		xkIntroText = (TextView) rootView.findViewById(R.id.xk_intro_tv);
		xkAuthorText = (TextView) rootView.findViewById(R.id.xk_author_tv);
		xkFinishText = (TextView) rootView.findViewById(R.id.xk_isfinish_tv);
		xkCateText = (TextView) rootView.findViewById(R.id.xkcatetv);
		thousandGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.the_thousand_listview);
		maleWellGrid = (MyNonScrollGridView) getActivity().findViewById(
				R.id.nanshenghaowen_listview);
		theGodList = (ImbeddedListView) rootView
				.findViewById(R.id.the_god_gridview);
		theGodList.setFocusable(false);
		scrollView = (PageListScrollView) getActivity().findViewById(
				R.id.scrollViewtwo);
		// Only when the activity has this scroll view is the fragment registered for
		// bottom-of-scroll events, so paging through onScrollBottomListener depends on it.
		if (scrollView != null) {
			scrollView
					.setOnScrollToBottomListener(this);
		}
		goodBookList = (MyListView) rootView
				.findViewById(R.id.goodbook_listview);
		commentDownList = (MyListView) rootView
				.findViewById(R.id.comment_down_listview);
		bestSellingList = (MyListView) rootView
				.findViewById(R.id.bestselling_listview);
		editorLayout = (RelativeLayout) rootView.findViewById(R.id.editor_rl);
		latestLayout = (RelativeLayout) rootView
				.findViewById(R.id.thelatest_rl);
		thousandsLayout = (RelativeLayout) rootView
				.findViewById(R.id.thousands_rl);
		limitTimePriceText = (TextView) rootView
				.findViewById(R.id.limit_time_price_tv);
		changeText = (TextView) rootView.findViewById(R.id.huannntwo);

		theGodList.setOnItemClickListener(new RankItemClickListener(this));

		changeText.setOnClickListener(new TabCycleClickListener(this));

		myImage = (ImageView) rootView.findViewById(R.id.myimahe);
		myImage.setOnClickListener(new BannerClickListener(this));
		theGodLayout = (RelativeLayout) rootView.findViewById(R.id.the_god_rl);
		goodBookLayout = (RelativeLayout) rootView
				.findViewById(R.id.goodbook_rl);

		bottomGallery = (XhYdGallery) rootView
				.findViewById(R.id.bookstore_bottom_gallery);
		bottomDotLayout = (LinearLayout) rootView
				.findViewById(R.id.bookstore_bottom_lin);
		hotUpGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.bookstore_hot_up_recomment_gridview);
		hotLayout = (RelativeLayout) rootView.findViewById(R.id.hot_recomment_rl);
		hotDownGrid = (MyNonScrollGridView) rootView.findViewById(R.id.bookstore_hot_down_recomment_gridview);
		loadErrorLayout = (LinearLayout) rootView.findViewById(R.id.load_error);
		editorGrid = (MyNonScrollGridView) rootView.findViewById(R.id.editor_gridview);
		limitFreeGrid = (MyNonScrollGridView) rootView.findViewById(R.id.limit_free_gridview);
		
		thousandGrid.setOnItemClickListener(new TwoRecommendItemClickListener(this));
		if(maleWellGrid != null){
		maleWellGrid.setOnItemClickListener(new TwoFeaturedItemClickListener(this));
		}
		// This activity-level lookup replaces the rootView result assigned above, and the listener
		// is attached only if the activity contains this id.
		limitFreeGrid = (MyNonScrollGridView) getActivity().findViewById(
				R.id.limit_free_gridview);
		editorGrid.setOnItemClickListener(new TwoCategoryBooksItemClickListener(this));
		if(limitFreeGrid != null){
		limitFreeGrid
				.setOnItemClickListener(new TwoRankBooksItemClickListener(this));
		}
		headlinesText = (VerticalScrollTextView) rootView
				.findViewById(R.id.bookstore_everyday_headlines_tv);
		headlinesText.setOnClickListener(new TwoMessageClickListener(this));
		boyRankLayout = (RelativeLayout) rootView
				.findViewById(R.id.boy_rank_ll);
		girlRankLayout = (RelativeLayout) rootView
				.findViewById(R.id.girl_rank_ll);
		publishedRankLayout = (RelativeLayout) rootView
				.findViewById(R.id.published_rank_ll);
		rankRankLayout = (RelativeLayout) rootView
				.findViewById(R.id.rank_rank_ll);
		changeLayout = (LinearLayout)rootView.findViewById(R.id.changell);
		
		
		boyRankLayout.setOnClickListener(new TwoCategoryClickListener(this));
		girlRankLayout.setOnClickListener(new TwoRankingClickListener(this));
		publishedRankLayout
				.setOnClickListener(new TwoRankFirstClickListener(this));
		rankRankLayout.setOnClickListener(new TwoRankSecondClickListener(this));
		// MainActivity.onClick opens each row's list.
		for (View row : new View[] { editorLayout, latestLayout, thousandsLayout, theGodLayout, goodBookLayout, hotLayout, limitTimePriceText }) {
			// The cast requires the host activity to implement View.OnClickListener; otherwise it
			// throws ClassCastException here and the remaining rows get no listener.
			row.setOnClickListener((View.OnClickListener) getActivity());
		}
	}

	/**
	 * 请求网络获取数据
	 * 
	 */
	final void requestBooks(int offset) {
		// page_size is fixed at "1", so each call asks for a single book at the given offset;
		// refreshAll passes 0. The parameter shadows the offset field.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sexParam);
		params.addBodyParameter("page_size", "1");
		params.addBodyParameter("offset", offset + "");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().coverBookUrl, params,
				new TwoCoverLoadCallback(this));
	}

	int scrollIndex;
	private int selectedIndex;
	private LinearLayout loadErrorLayout;
	private CircleImageView avatarImage;

	

	final void refreshAll(){
		// Sends nine independent asynchronous requests back to back, so their callbacks can
		// complete in any order. Unlike reloadOnNetwork it neither clears the lists nor removes
		// the top dots first.
		requestSlideBooks();
		requestTopAds();
		
		requestOffsetBooks();
		requestRecommend();
		requestHotBooks();
		requestEditorBooks();
		requestPublishedBooks();
		requestFreeBooks();
		requestBooks(0); 
	}
	

	/**
	 * 请求网络获取数据
	 * 
	 */
	private void requestSlideBooks() {
		// The previous messages are dropped before the new request goes out. Its handle is kept in
		// bookstoreRequest, and the request carries no body parameters.
		if (bookCache != null)
			bookCache.clear();
		bookstoreRequest = new HttpUtils().send(HttpRequest.HttpMethod.POST, AppContext
				.getAppConfig().messageListUrl, new TwoMessageLoadCallback(this));
	}

	/**
	 * 网络可用时重新加载
	 */
	final void reloadOnNetwork() {
		// A network type of 0 counts as offline: the load-error layout is shown with a toast and
		// nothing is sent. loadErrorLayout is set in initViews, so that must have run first.
		int networkType = NetworkUtil.getNetworkType(getActivity());
		if (networkType != 0) {
			requestSlideBooks();
			// Clears the lists and the top dots so data and dots can be rebuilt without piling
			// onto old ones. Compared with refreshAll, this path does not call
			// requestPublishedBooks or requestBooks.
			clearLists();
			requestTopAds();
			requestOffsetBooks();
			requestRecommend();
			requestHotBooks();
			requestEditorBooks();
			requestFreeBooks();
		} else {
			loadErrorLayout.setVisibility(View.VISIBLE);
			ToastUtils.show(getActivity(), R.string.network_error,
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 请求网络获取数据
	 * 
	 */
	private void requestTopAds() { 
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sexParam);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().homeDataUrl, params,
				new TwoHomeDataCallback(this));
	}

	private void initBottomDots() {

		// Each call appends dotCount dots without removing existing ones: the first filled, the
		// rest empty, so dotCount 3 gives one filled and two empty. Margins are in pixels and the
		// weight of 1.0 spreads the dots evenly.
		for (int i = 0; i < dotCount; i++) {

			ImageView img = new ImageView(getActivity());
			if (i == 0) {
				img.setBackgroundResource(R.drawable.yuandian_point);
			} else {
				img.setBackgroundResource(R.drawable.yuandian_empty);
			}

			bottomDotLayout.addView(img);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			linearParams.setMargins(5, 10, 5, 10);
			img.setLayoutParams(linearParams);

		}

	}

	/**
	 * Every call appends another set of dots and posts another TwoAutoScrollRunnable. The first
	 * advance comes slideDelay (5000 ms) later.
	 */
	final void startBottomSlide() {
		initBottomDots();
		// Indicator Dots Listener
		bottomGallery
				.setOnItemSelectedListener(new TwoIndicatorSelectedListener(this));
		bottomSlideTask = new TwoAutoScrollRunnable(this);
		bottomHandler.postDelayed(bottomSlideTask, slideDelay);
	}

	private void initTopDots() {

		for (int i = 0; i < dotCount; i++) {

			ImageView img = new ImageView(getActivity());
			if (i == 0) {
				img.setBackgroundResource(R.drawable.yuandian_point);
			} else {
				img.setBackgroundResource(R.drawable.yuandian_empty);
			}

			topDotLayout.addView(img);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			linearParams.setMargins(5, 10, 5, 10);
			img.setLayoutParams(linearParams);

		}

	}

	final void startTopSlide() {
		// Same sequence as startBottomSlide for the top carousel. clearLists empties topDotLayout,
		// so a reload through reloadOnNetwork can call this again without doubling the top dots.
		initTopDots();
		// Indicator Dots Listener
		topGallery
				.setOnItemSelectedListener(new TwoSecondIndicatorSelectedListener(this));
		topSlideTask = new TwoSecondAutoScrollRunnable(this);
		topHandler.postDelayed(topSlideTask, slideDelay);
	}
	
	/**
	 * The user can cancel the dialog; TwoCancelListener receives that.
	 */
	private void showLoadingDialog() {
		// Each call builds a new dialog and replaces the reference, so dismissLoadingDialog
		// reaches only the most recent one.
		loadingDialog = new LoadingAnimDialog(getActivity(), R.style.Dialog, "书城书籍获取中···");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new TwoCancelListener(this));
	}

	final void noop() {
	}

	private void clearLists(){
		// The lists are emptied in place, so the same objects remain in the fields and anything
		// holding these references sees them empty.
		topDotLayout.removeAllViews();
		if (bookListN != null) {
			bookListN.clear();
		}
		if (bookListP != null) {
			bookListP.clear();
		}
		if (bookListS != null) {
			bookListS.clear();
		}
		if (bookListT != null) {
			bookListT.clear();
		}
		if (bookListU != null) {
			bookListU.clear();
		}
		if (bookListW != null) {
			bookListW.clear();
		}
		if (bookListAa != null) {
			bookListAa.clear();
		}
		if (bookListZ != null) {
			bookListZ.clear();
		}
		if (bookListAb != null) {
			bookListAb.clear();
		}
		if (bookListAc != null) {
			bookListAc.clear();
		}
		if (bookListAd != null) {
			bookListAd.clear();
		}
		if (bookListAe != null) {
			bookListAe.clear();
		}
		if (categoryList != null) {
			categoryList.clear();
		}
		if (bookListAg != null) {
			bookListAg.clear();
		}
		if (secondGalleryBooks != null) {
			secondGalleryBooks.clear();
		}
		if (fourGalleryBooks != null) {
			fourGalleryBooks.clear();
		}
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the reference makes repeated calls harmless and leaves showLoadingDialog
			// free to create a fresh dialog.
			loadingDialog = null;
		}
	}


	/**
	 * 请求网络获取数据
	 */
	private void requestOffsetBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sexParam);
		params.addBodyParameter("offset", offset + "");
		// Asks for three books starting at the offset field.
		params.addBodyParameter("page_size", "3");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().offsetBooksUrl, params,
				new BookListCallback2(this));
	}

	/**
	 * requestRecommend, requestHotBooks, requestEditorBooks and requestPublishedBooks each send
	 * only sexParam to their own URL with their own callback class.
	 */
	private void requestRecommend() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sexParam);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().recommendUrl, params,
				new TopFourBooksCallback3(this));
	}

	private void requestHotBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sexParam);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().hotBooksUrl, params,
				new BookDetailCallback2(this));
	}

	private void requestEditorBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sexParam);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().editorBooksUrl, params,
				new RecommendListCallback(this));
	}

	private void requestPublishedBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sexParam);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().publishedBooksUrl, params,
				new EditorPickCallback(this));
	}

	private void requestFreeBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Always the first page with fixed values, sex "1", offset "0" and size "10", whatever
		// sexParam holds. getMoreReq continues paging the same URL.
		params.addBodyParameter("sex", "1");
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "10");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().freeBooksUrl, params,
				new RankListCallback(this));
	}

	public void getMoreReq() {
		// pageIndex is advanced before the offset is built: the first call sends offset "10" with
		// page_size "10", the second "20". Responses go to RankRefreshCallback rather than
		// RankListCallback, and the handle is kept in moreRequest.
		pageIndex += 1;
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", String.valueOf("1"));
		params.addBodyParameter("offset", String.valueOf(pageIndex * 10));
		params.addBodyParameter("page_size", String.valueOf(pageSize));
		moreRequest = httpUtils.send(HttpRequest.HttpMethod.POST,
				AppContext.getAppConfig().freeBooksUrl, params,
				new RankRefreshCallback(this));

	}



	


	@Override
	public void onDestroy() {
		// Passing null removes every pending runnable and message from each of these Handlers, so
		// carousel and ticker tasks stop with the fragment. Posts made through the separate
		// Handlers created in onActivityCreated and onScrollBottomListener are not removed here.
		mainHandler.removeCallbacksAndMessages(null);
		topHandler.removeCallbacksAndMessages(null);
		bottomHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onScrollBottomListener(boolean isBottom) {

		// A load starts only while hasMore holds and the list is not already loading. The
		// isLoading check keeps repeated bottom events from queuing several LoadMoreTask runs,
		// each of which is posted 2000 ms after startLoading.
		if (isBottom && hasMore) {
			if (isBottom && !theGodList.isLoading()) {
				theGodList.startLoading();
				new Handler().postDelayed(new LoadMoreTask(this),
						2 * 1000l);
			}
		}
	}

	private void checkLoadComplete() {
		// With loadDelay 2000 and pageSize 10, it returns early until pageIndex reaches 200, since
		// 2000 > 2000 is false. At that point hasMore becomes false, which blocks further bottom
		// loads, and the list's loading state ends.
		if (loadDelay != 0 && loadDelay > pageIndex * pageSize) {
			return;

		} else {
			hasMore = false;
			theGodList.loadComplete();
		}
	}
	
	final void resetPaging(){
		// Resets only the static loadOffset and the list's loading state; pageIndex and hasMore
		// keep their values.
		loadOffset = 0;
		theGodList.loadComplete();
	}
}
