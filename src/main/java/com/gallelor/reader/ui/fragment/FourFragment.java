/*
 * Builds a bookstore home screen that inflates its layout once, binds views to listeners, then
 * fills the sections from a set of asynchronous POST requests sent with xUtils HttpUtils. Each
 * request hands its response to a callback object built with this fragment, so the callbacks reach
 * back into the fields declared here. The load starts 3 seconds after the activity is created, and
 * a swipe-to-refresh clears the book lists and sends most of the requests again. Two galleries
 * auto-advance through Handler-posted runnables that onDestroy removes. A bottom-of-scroll
 * listener pages more books into an embedded list until the reported total is reached.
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnScrollBottomListener so the PageListScrollView found in initViews can report when
 * the user has scrolled to the bottom, which drives paging.
 */
public class FourFragment extends Fragment implements PageListScrollView.OnScrollBottomListener
{
	
	public static final int TYPE_LIST = 0;
	public static final int TYPE_PAGE = 1;
	View rootView;
	SwipeRefreshLayout refreshLayout;
	private PageListScrollView scrollView;
	BookstoreBookListAdapter adapter;
	MyNonScrollGridView editorGrid;
	ArrayList<BookDetail> editorBooks = new ArrayList<BookDetail>();
	private MyNonScrollGridView spareGrid;
	MyNonScrollGridView thousandGrid;
	private ArrayList<BookDetail> boyBooks = new ArrayList<BookDetail>();
	MyNonScrollGridView girlFeedGrid;
	ArrayList<BookDetail> girlBooks = new ArrayList<BookDetail>();
	MyNonScrollGridView hotUpGrid;
	private ArrayList<BookDetail> publishedBooks = new ArrayList<BookDetail>();
	MyNonScrollGridView godGrid;
	private ArrayList<BookDetail> rankBooks = new ArrayList<BookDetail>();
	MyNonScrollGridView limitFreeGrid;
	ArrayList<BookDetail> hotBooks = new ArrayList<BookDetail>();
	MyNonScrollGridView xkGrid;
	ArrayList<BookDetail> latestBooks = new ArrayList<BookDetail>();
	ImageView xkCoverImage;
	MyListView bestSellingList;
	MyListView goodBookList;
	ImbeddedListView boyGoodsList;
	private MyListView commentDownList;
	ArrayList<BookDetail> godBooks = new ArrayList<BookDetail>();
	TextView xkNameText;
	TextView xkIntroText;
	TextView xkFinishText;
	TextView xkAuthorText;
	TextView xkCategoryText;
	ArrayList<BookDetail> xkBooks = new ArrayList<BookDetail>();
	private GridView spareGridView;
	private MyNonScrollGridView spareGrid2;
	private MyNonScrollGridView hotDownGrid;
	private ArrayList<BookDetail> thousandBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> goodBooks = new ArrayList<BookDetail>();
	XhYdGallery topGallery;
	private ViewPager commentPager;
	private ImageView[] dotImages;
	ArrayList<BookDetail> topBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bottomBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> headlineBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> commentBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> sellingBooks = new ArrayList<BookDetail>();
	private CircleImageView avatarImage;
	LinearLayout topDotLayout;
	LinearLayout bottomDotLayout;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	private TextView changeText;
	XhYdGallery bottomGallery;
	private ArrayList<CategoryInfo> categoryItems = new ArrayList<CategoryInfo>();
	private RelativeLayout spareLayout;
	private RelativeLayout thousandsLayout;
	private RelativeLayout latestLayout;
	ArrayList<BookDetail> bannerBooks = new ArrayList<BookDetail>();
	private RelativeLayout godLayout;
	private RelativeLayout placeholderLayout;
	private RelativeLayout rankLayout;
	private RelativeLayout hotRecommendLayout;
	private RelativeLayout goodBookLayout;
	private RelativeLayout xkLayout;
	LinearLayout circleLayout;
	ArrayList<BookDetail> recommendBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> newBooks = new ArrayList<BookDetail>();
	MyNonScrollGridView limitTimeGrid;
	private TextView limitTimePriceText;
	ArrayList<BookDetail> extraBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> moreBooks = new ArrayList<BookDetail>();
	private TextView labelText;
	private TextView spareText1;
	private TextView spareText2;
	private TextView spareText3;
	private TextView spareText4;
	private TextView spareText5;
	LinearLayout spareContainer;
	LinearLayout changeLayout;
	View spareView;
	private RelativeLayout boyRankLayout;
	private RelativeLayout girlRankLayout;
	private RelativeLayout publishedRankLayout;
	private LinearLayout errorLayout;
	VerticalScrollTextView headlinesView;
	/**
	 * Static, so every instance shares it; onCreate overwrites it from the arguments, and every
	 * request sends it as the "sex" body parameter.
	 */
	public static String sex = "3";
	LoadingAnimDialog loadingDialog;
	/**
	 * Sent as the "offset" body parameter by loadNewBooks and loadPagedBooks; it starts at 0.
	 */
	int offset = 0;
	int spareCount = 0;
	List<MessageInfo2> itemList = new ArrayList<MessageInfo2>();
	private HttpHandler<String> bookstoreRequest;
	Handler handler = new Handler();
	int spareCounter = 0;
	/**
	 * Number of indicator dots that addTopDots and addBottomDots create for each gallery.
	 */
	int dotCount = 3;
	int topIndex;
	int bottomIndex;
	/**
	 * Delay in milliseconds before a gallery's first auto-advance is posted: 5000 ms, that is 5
	 * seconds.
	 */
	int switchInterval = 5000;
	Runnable refreshTask = new MessageRotatorTask(this);
	/**
	 * Each gallery has its own Handler, so onDestroy can cancel every pending runnable of both
	 * galleries without touching other handlers.
	 */
	Handler topHandler = new Handler();
	int spareTotal = 0;
	Runnable topAutoScroll;
	Handler bottomHandler = new Handler();
	Runnable bottomAutoScroll;
	String spareString1 = "";
	String spareString2 = "";
	private String spareString3;
	int spareNumber = 0;
	boolean spareFlag = false;
	int headlineIndex;
	
	private RelativeLayout hotLayout;
	private ArrayList<BookDetail> hotHeadBooks = new ArrayList<BookDetail>();
	private int hotUpHeight;
	private int recommendHeight;
	/**
	 * Paging state: hasMore turns false once updateLoadState sees that totalCount has been
	 * reached, and pageIndex counts the pages requested after the first one.
	 */
	private boolean hasMore = true;
	private int totalCount = 2000;
	int pageIndex = 0;
	int pageSize = 10;
	private HttpHandler<String> moreRequest;
	/**
	 * Static and shared across instances; resetLoadState puts it back to 0.
	 */
	public static int loadOffset = 0;
	ImageView myImage;
	
	/**
	 * Stores sex in the argument Bundle, which the framework keeps when it recreates the fragment;
	 * onCreate reads it back from there.
	 */
	public static FourFragment newInstance(String sex){
		FourFragment twoFragment = null;
        if (twoFragment == null) {
        	twoFragment = new FourFragment();
        }
        Bundle args = new Bundle();
        args.putString("sex", sex);
        twoFragment.setArguments(args);
        return twoFragment;
	}
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, sex keeps whatever static value it already had, "3" at first.
		Bundle args = getArguments();
		if (args != null) {
			sex = args.getString("sex");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Reuse the already inflated layout, detaching it from its old parent
		if (rootView != null) {
			// A view can have only one parent, and adding one that is still attached throws
			// IllegalStateException, so the cached view is detached before it is returned again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// attachToRoot is false because the fragment manager attaches the returned view to the
			// container itself.
			rootView = inflater.inflate(
					R.layout.shuchengfour, container, false);
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Waits 3000 ms, then runs ReloadDataTask with this fragment; the Handler is created here
		// on the main thread, so the task runs there too.
		new Handler().postDelayed(new ReloadDataTask(this), 3000L);
	}
	
	@Override
	public void onDestroy()
	{
		// Passing null removes every pending runnable and message, which ends the self-reposting
		// auto-scroll chains so they stop touching this fragment's views after it is destroyed.
		topHandler.removeCallbacksAndMessages(null);
		bottomHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Needs rootView to be inflated and the fragment attached, since it calls getActivity(). Views
	 * looked up through the activity's view tree can come back null, which is why only those
	 * lookups are null-checked.
	 */
	void initViews()
	{
		
		
		// Looked up through the activity rather than rootView, so it is null when the activity's
		// layout has no view with this id.
		refreshLayout = (SwipeRefreshLayout) getActivity().findViewById(
				R.id.bookstore_swiperefreshlayoutc);
		if (refreshLayout != null)
		{
			refreshLayout
					.setColorSchemeResources(R.color.button_color,
							R.color.button_color, R.color.button_color,
							R.color.button_color);
			refreshLayout
					.setOnRefreshListener(new FourRefreshListener(this));
		}
		
		imageLoader = ImageLoaderConfig.getImageLoader();
		imageOptions = ImageLoaderConfig.getOptions();

		topGallery = (XhYdGallery) rootView
				.findViewById(R.id.bookstore_top_galleryfour);
		// Each listener object is built with this fragment, so it can read the book lists that the
		// callbacks fill.
		topGallery
				.setOnItemClickListener(new FourItemClickListener(this));

		
		topDotLayout = (LinearLayout) rootView.findViewById(R.id.bookstore_lin);
		commentPager = (ViewPager) rootView.findViewById(R.id.comment_viewpager);
		
		circleLayout = (LinearLayout) rootView.findViewById(R.id.layout_circle);

		
		xkGrid = (MyNonScrollGridView) rootView.findViewById(R.id.xk_gridview);
		xkGrid.setOnItemClickListener(new FourSerialItemClickListener(this));
		xkNameText = (TextView) rootView.findViewById(R.id.xk_name_tv);
		xkCoverImage = (ImageView) rootView.findViewById(R.id.xk_cover_img);
		xkCoverImage.setOnClickListener(new FourHeaderClickListener(this));
		
		xkLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xk);
		xkIntroText = (TextView) rootView.findViewById(R.id.xk_intro_tv);
		xkAuthorText = (TextView) rootView.findViewById(R.id.xk_author_tv);
		xkFinishText = (TextView) rootView.findViewById(R.id.xk_isfinish_tv);
		xkCategoryText = (TextView) rootView.findViewById(R.id.xkcatetv);
		
		
		thousandGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.the_thousand_listview);
		// Found through the activity, so it may be null; its click listener is attached only when
		// the lookup succeeds.
		girlFeedGrid = (MyNonScrollGridView) getActivity().findViewById(R.id.nvshenghaowen_listviewfind);
		scrollView = (PageListScrollView) getActivity().findViewById(
				R.id.scrollViewfour);
		if (scrollView != null)
		{
			scrollView.setOnScrollToBottomListener(this);
		}

		
		boyGoodsList = (ImbeddedListView) rootView
				.findViewById(R.id.boy_goods_listview);
		boyGoodsList.setFocusable(false);
		boyGoodsList.setOnItemClickListener(new FourListItemClickListener(this));
		
		goodBookList = (MyListView) rootView.findViewById(R.id.goodbook_listview);
		
		commentDownList = (MyListView) rootView.findViewById(R.id.comment_down_listview);
		bestSellingList = (MyListView) rootView
				.findViewById(R.id.bestselling_listview);
		
		spareLayout = (RelativeLayout) rootView.findViewById(R.id.editor_rl);
		
		thousandsLayout = (RelativeLayout) rootView.findViewById(R.id.thelatest_rl);
		
		latestLayout = (RelativeLayout) rootView.findViewById(R.id.thousands_rl);
		
		
		limitTimePriceText = (TextView) rootView.findViewById(R.id.limit_time_price_tv);
		
		
		changeText = (TextView) rootView.findViewById(R.id.huannn);
		changeText.setOnClickListener(new FourTabClickListener(this));
	
		myImage = (ImageView) rootView.findViewById(R.id.myimahe);
		myImage.setOnClickListener(new FourReadButtonListener(this));
		
		
		godLayout = (RelativeLayout) rootView.findViewById(R.id.the_god_rl);
		
		goodBookLayout = (RelativeLayout) rootView.findViewById(R.id.goodbook_rl);
		bottomGallery = (XhYdGallery) rootView.findViewById(R.id.bookstore_bottom_gallery);
		
		bottomDotLayout = (LinearLayout) rootView
				.findViewById(R.id.bookstore_bottom_lin);
		
		hotUpGrid = (MyNonScrollGridView) rootView.findViewById(R.id.bookstore_hot_up_recomment_gridview);
		hotRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.hot_recomment_rl);
		hotDownGrid = (MyNonScrollGridView) rootView.findViewById(R.id.bookstore_hot_down_recomment_gridview);
		errorLayout = (LinearLayout) rootView.findViewById(R.id.load_error);
		
		editorGrid = (MyNonScrollGridView) rootView.findViewById(R.id.editor_gridview);
		godGrid = (MyNonScrollGridView) rootView.findViewById(R.id.the_god_gridview);
		limitFreeGrid = (MyNonScrollGridView) rootView.findViewById(R.id.limit_free_gridview);
		godGrid.setOnItemClickListener(new ListBookClickListener(this));
		thousandGrid.setOnItemClickListener(new RankBookClickListener(this));
		if (girlFeedGrid != null)
		{
			girlFeedGrid.setOnItemClickListener(new NewBookClickListener(this));
		}
		
		// Looks the grid up again through the activity and replaces the rootView result from the
		// line above; the null check below applies to this second lookup.
		limitFreeGrid = (MyNonScrollGridView) getActivity().findViewById(
				R.id.limit_free_gridview);
		editorGrid.setOnItemClickListener(new HotBookClickListener(this));
		if (limitFreeGrid != null)
		{
			limitFreeGrid.setOnItemClickListener(new RecommendBookClickListener(this));
		}
		
		
		
		
		headlinesView = (VerticalScrollTextView) rootView
				.findViewById(R.id.bookstore_everyday_headlines_tv);
		headlinesView.setOnClickListener(new BannerClickListener2(this));
		
		
		boyRankLayout = (RelativeLayout) rootView.findViewById(R.id.boy_rank_ll);
		
		girlRankLayout = (RelativeLayout) rootView.findViewById(R.id.girl_rank_ll);
		
		publishedRankLayout = (RelativeLayout) rootView.findViewById(R.id.published_rank_ll);
		
		rankLayout = (RelativeLayout) rootView.findViewById(R.id.rank_rank_ll);
		
		changeLayout = (LinearLayout) rootView.findViewById(R.id.changell);
		
		
		boyRankLayout.setOnClickListener(new OpenCategoryListener(this));
		
		girlRankLayout.setOnClickListener(new OpenRankingListener(this));
		
		publishedRankLayout.setOnClickListener(new OpenHotRankListener(this));
		
		rankLayout.setOnClickListener(new OpenCompletedRankListener(this));
		// MainActivity.onClick opens each row's list.
		for (View row : new View[] { spareLayout, thousandsLayout, latestLayout, godLayout, goodBookLayout, hotRecommendLayout, limitTimePriceText }) {
			// The cast needs the hosting activity to implement View.OnClickListener; any other
			// host throws ClassCastException here.
			row.setOnClickListener((View.OnClickListener) getActivity());
		}
	}
	
	/**
	 * Requests a single item (page_size 1) at the given offset; loadAllData starts the feed at
	 * offset 0.
	 */
	final void loadFeed(int offset)
	{
		System.out.println("huanyihuan:"+offset);
		HttpUtils mHttpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		rpRequestParams.addBodyParameter("page_size", "1");
		rpRequestParams.addBodyParameter("offset",offset+"");
		mHttpUtils.send(HttpMethod.POST, AppContext.getAppConfig().feedUrl, rpRequestParams,
				new TopBookCoverCallback(this));
	}
	
	/**
	 * Every call only sends a request, so the order here does not fix the order in which the
	 * responses arrive or the sections fill.
	 */
	final void loadAllData()
	{
		loadBannerData();
		loadTopBooks();
		loadNewBooks();
		loadRecommendBooks();
		loadHotBooks();
		loadLatestBooks();
		loadTopRanks();
		loadFirstPage();
		loadFeed(0);
	}
	
	private void loadBannerData()
	{
		// Cleared before the request, so the banner callback adds to an empty list instead of
		// appending to an older load.
		if (itemList != null) {
			itemList.clear();
		}
		HttpUtils httpUtils = new HttpUtils();
		// The returned handle is kept in bookstoreRequest so the banner request can be reached
		// after it is sent.
		bookstoreRequest = httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().bannerUrl,
				new BannerMessagesCallback(this));
	}
	
	/**
	 * Network type 0 is taken as no connection: the error layout and a toast are shown and nothing
	 * is sent. Otherwise the lists are emptied in the same pass that sends the requests; responses
	 * arrive later through the callbacks, so they fill lists that are already empty. Unlike
	 * loadAllData, this path does not send loadTopRanks or loadFeed.
	 */
	final void refreshData()
	{
		if (NetworkUtil.getNetworkType(getActivity()) != 0)
		{
			loadBannerData();
			clearLists();
			loadTopBooks();
			loadNewBooks();
			loadRecommendBooks();
			loadHotBooks();
			loadLatestBooks();
			loadFirstPage();
		} else
		{
			errorLayout.setVisibility(View.VISIBLE);
			ToastUtils.show(getActivity(), R.string.network_error, 0);
		}
	}
	
	private void loadTopBooks()
	{
		
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().topBooksUrl, rpRequestParams,
				new HomeDataCallback2(this));
		
	}
	
	/**
	 * Appends dotCount indicator images, with the first filled and the rest empty. Each gets
	 * weight 1, so they share the row's width equally, and margins of 5 and 10 pixels. Each call
	 * appends another set, so the layout must be emptied before it is built again.
	 */
	private void addBottomDots()
	{
		for (int i = 0; i < dotCount; i++) {
			ImageView mBottomDotImg = new ImageView(getActivity());
			if (i == 0)
			{
				mBottomDotImg
						.setBackgroundResource(R.drawable.yuandian_point);
			}else {
				mBottomDotImg
						.setBackgroundResource(R.drawable.yuandian_empty);
			}
			bottomDotLayout.addView(mBottomDotImg);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
					1);
			lp.setMargins(5, 10, 5, 10);
			mBottomDotImg.setLayoutParams(lp);
		}
	}
	
	/**
	 * Adds the dots, links gallery selection to them, and posts the first auto-advance after
	 * switchInterval. Call it once per load, because each call starts another runnable on
	 * bottomHandler.
	 */
	final void setupBottomGallery()
	{
		addBottomDots();
		bottomGallery
				.setOnItemSelectedListener(new IndicatorSelectedListener(this));
		bottomAutoScroll = new FourGalleryAutoScroll(this);
		bottomHandler.postDelayed(bottomAutoScroll, switchInterval);

	};
	
	private void addTopDots()
	{
		for (int i = 0; i < dotCount; i++) {
			ImageView mTopDotImg = new ImageView(getActivity());
			if (i == 0)
			{
				mTopDotImg
						.setBackgroundResource(R.drawable.yuandian_point);
			}else {
				mTopDotImg
						.setBackgroundResource(R.drawable.yuandian_empty);
			}
			topDotLayout.addView(mTopDotImg);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
					1);
			lp.setMargins(5, 10, 5, 10);
			mTopDotImg.setLayoutParams(lp);
		}
	}
	
	/**
	 * Same setup for the top gallery; clearLists empties topDotLayout, so a refresh can call this
	 * again without doubling the dots.
	 */
	final void setupTopGallery()
	{
		addTopDots();
		topGallery.setOnItemSelectedListener(new DotSelectListener(this));
		topAutoScroll = new SecondGalleryAutoScroll(this);
		topHandler.postDelayed(topAutoScroll, switchInterval);
	};
	
	private void showLoadingDialog()
	{
		// The dialog is cancelable, and its cancel listener gets this fragment so that cancelling
		// can act on the running load.
		loadingDialog = new LoadingAnimDialog(getActivity(),
				R.style.Dialog, "书城书籍获取中···");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog
				.setOnCancelListener(new FourDialogCancelListener(this));
	}
	
	final void onDataReady()
	{
		
	}
	
	/**
	 * Removes the top dots before emptying the lists; the lists are created where they are
	 * declared, so the null checks only matter if a field is set to null elsewhere.
	 */
	private void clearLists()
	{
		topDotLayout.removeAllViews();
		if (editorBooks != null)
		{
			editorBooks.clear();
		}
		if (girlBooks != null)
		{
			girlBooks.clear();
		}
		if (rankBooks != null)
		{
			rankBooks.clear();
		}
		if (hotBooks != null)
		{
			hotBooks.clear();
		}
		if (latestBooks != null)
		{
			latestBooks.clear();
		}
		if (godBooks != null)
		{
			godBooks.clear();
		}
		if (topBooks != null)
		{
			topBooks.clear();
		}
		if (goodBooks != null)
		{
			goodBooks.clear();
		}
		if (bottomBooks != null)
		{
			bottomBooks.clear();
		}
		if (headlineBooks != null)
		{
			headlineBooks.clear();
		}
		if (commentBooks != null)
		{
			commentBooks.clear();
		}
		if (sellingBooks != null)
		{
			sellingBooks.clear();
		}
		if (categoryItems != null)
		{
			categoryItems.clear();
		}
		if (bannerBooks != null)
		{
			bannerBooks.clear();
		}
		if (extraBooks != null)
		{
			extraBooks.clear();
		}
		if (moreBooks != null)
		{
			moreBooks.clear();
		}
	}
	
	final void dismissLoadingDialog()
	{
		// Setting the field to null after dismissing makes any later call do nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Asks for 3 books (page_size 3) starting at the current offset.
	 */
	private void loadNewBooks()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		rpRequestParams.addBodyParameter("offset", offset+"");
		rpRequestParams.addBodyParameter("page_size", "3");
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().newBooksUrl, rpRequestParams, new FourHotBooksCallback(this));
	}
	
	/**
	 * Same parameters as loadNewBooks, but sent to pagedBooksUrl with a different callback.
	 */
	final void loadPagedBooks()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		rpRequestParams.addBodyParameter("offset", offset+"");
		rpRequestParams.addBodyParameter("page_size", "3");
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().pagedBooksUrl, rpRequestParams, new FourBookListCallback(this));
	}
	
	private void loadRecommendBooks()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().recommendBooksUrl, rpRequestParams, new FourTopFourCallback(this));
	}
	
	private void loadHotBooks()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().hotBooksUrl, rpRequestParams, new FourDetailHeaderCallback(this));
	}
	
	private void loadLatestBooks()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().latestBooksUrl, rpRequestParams, new FourSectionCallback(this));
	}
	
	private void loadTopRanks()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().topRanksUrl, rpRequestParams, new FourListCallback(this));
	}
	
	/**
	 * First page for the embedded list: offset 0 and page size 10, items 0 to 9. getMoreReq uses
	 * the same endpoint and goes on from offset 10.
	 */
	private void loadFirstPage()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		rpRequestParams.addBodyParameter("offset", "0");
		rpRequestParams.addBodyParameter("page_size", "10");
		httpUtils.send(HttpMethod.POST, AppContext.getAppConfig().bookListUrl, rpRequestParams, new FourGridCallback(this));
	}
	
	/**
	 * Stops paging once pageIndex * pageSize reaches totalCount. Example: with totalCount 25 and
	 * pageSize 10, pageIndex 2 gives 20, which is less than 25, so paging continues; pageIndex 3
	 * gives 30, which is at least 25, so hasMore becomes false and the list is marked complete. A
	 * totalCount of 0 stops paging at once.
	 */
	private void updateLoadState()
	{
		if (totalCount == 0 || totalCount <= pageIndex * pageSize)
		{
			hasMore = false;
			boyGoodsList.loadComplete();
		}
	}
	
	@Override
	public void onScrollBottomListener(boolean isBottom)
	{
		// Loads only when the bottom has been reached and more books remain.
		if (isBottom && hasMore)
		{
			// isLoading guards against repeats: startLoading marks the list busy, so scroll events
			// during the 2000 ms delay do not queue more FourLoadMoreTask runs.
			if (isBottom && !boyGoodsList.isLoading())
			{
				boyGoodsList.startLoading();
				new Handler().postDelayed(new FourLoadMoreTask(this), 2000L);
			}
		}
	}
	
	/**
	 * pageIndex is incremented before the offset is built. After the first page, pageIndex goes
	 * from 0 to 1, so the request asks for offset 10 with page_size 10, that is items 10 to 19.
	 */
	public void getMoreReq()
	{
		pageIndex++;
		HttpUtils hauHttpUtils = new HttpUtils();
		RequestParams rpRequestParams = new RequestParams();
		rpRequestParams.addBodyParameter("sex", sex);
		rpRequestParams.addBodyParameter("offset", pageIndex * 10 +"");
		rpRequestParams.addBodyParameter("page_size", String.valueOf(pageSize));
		// The handle is kept in moreRequest so this paging request can be reached after it is
		// sent.
		moreRequest = hauHttpUtils.send(HttpMethod.POST, AppContext.getAppConfig().bookListUrl, rpRequestParams,
				new FourPagingCallback(this));
	}
	
	/**
	 * Resets the shared static loadOffset and takes the embedded list out of its loading state.
	 */
	final void resetLoadState()
	{
		loadOffset = 0;
		boyGoodsList.loadComplete();
	}
	
}
