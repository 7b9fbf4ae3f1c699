/*
 * Drives a bookstore page fragment: it inflates its layout once, wires the views to listener
 * classes, and fills its sections from asynchronous xUtils POST requests whose responses go to
 * callback classes built with this fragment. Every request sends the shared static sex value, and
 * most request URLs come from the app config. The book lists, views and counters are fields the
 * listener and callback objects can reach, so they are the shared state between the requests and
 * the screen. The top and bottom galleries auto-slide through Handler posts, the list at the
 * bottom pages in more books as the scroll view reaches its end, and onDestroy clears every
 * pending post.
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
 * Implements the scroll-bottom callback so that initViews can register the fragment on the
 * activity's PageListScrollView, which triggers the paged loading below.
 */
public class ThreeFragment extends Fragment implements PageListScrollView.OnScrollBottomListener {
	public static final int VALUE_ONE = 1;
	public static final int VALUE_ZERO = 0;
	/**
	 * Static, so the value is shared by every instance: the last onCreate that finds arguments
	 * overwrites it, and every request in this class sends it as the "sex" body parameter.
	 */
	public static String sex = "2";
	View rootView;

	/**
	 * These lists are not private, so the listener and callback classes constructed with this
	 * fragment can fill and read them directly.
	 */
	ArrayList<BookDetail> bookstoreBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> girlBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> hotBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> newBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> rankBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> editorBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> limitFreeBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> godBooks = new ArrayList<BookDetail>();

	ArrayList<BookDetail> thousandBooks = new ArrayList<BookDetail>();

	ArrayList<BookDetail> bestBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> commentBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bestSellingBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> latestBooks = new ArrayList<BookDetail>();

	private ArrayList<BookDetail> bannerBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> recommendBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> finishedBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> topBooks = new ArrayList<BookDetail>();
	private ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();
	ArrayList<BookDetail> xkBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> limitPriceBooks = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> dialogBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> galleryBooks = new ArrayList<BookDetail>();
	ArrayList<BookDetail> readingBooks = new ArrayList<BookDetail>();

	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Offset sent by loadPagedBooks, which asks for three books at a time; nothing in this class
	 * changes it from 0.
	 */
	int pageOffset = 0;
	int index = 0;
	List<MessageInfo2> marqueeMessages = new ArrayList<MessageInfo2>();
	/**
	 * Each Handler created here is bound to the looper of the thread that constructs the fragment,
	 * and onDestroy clears all of its pending posts.
	 */
	Handler marqueeHandler = new Handler();
	int indicatorPos2 = 0;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	XhYdGallery topGallery;// 顶部滚动广告

	LinearLayout bottomDots;// 底部小圆点
	LinearLayout topDots;// 顶部小圆点
	Handler topHandler = new Handler();
	Runnable topRunnable;
	int indicatorPos1 = 0;

	XhYdGallery bottomGallery;// 底部滚动广告
	Handler bottomHandler = new Handler();
	Runnable bottomRunnable;
	int adPosition;
	/**
	 * Number of indicator dots that addTopDots and addBottomDots create for their gallery; the
	 * first dot is drawn filled.
	 */
	int dotCount = 3;
	/**
	 * Delay in milliseconds before each gallery's first auto-slide post, here 5 seconds.
	 */
	int slideInterval = 5000;
	/**
	 * Built once, when the fragment is constructed; whatever it posts on marqueeHandler is dropped
	 * by onDestroy.
	 */
	Runnable marqueeTask = new ThreeFragmentMarqueeTask(this);
	String topBookId = "";
	String firstBookId = "";
	int tabIndex = 0;
	boolean dataLoaded = false;
	private PageListScrollView scrollView;
	private LinearLayout loadErrorLayout;
	/**
	 * Gate for loading more books at the scroll bottom; checkLoadMore sets it to false, and
	 * nothing in this class sets it back to true.
	 */
	private boolean hasMore = true;
	private TextView titleView;
	/**
	 * Upper bound on the number of books checkLoadMore allows; with the default of 2000 and a page
	 * size of 10, paging stops at page 200.
	 */
	private int totalSize = 2000;
	/**
	 * Current page of the bottom list; getMoreReq increments it before building its offset, so
	 * page 0 is the first page loaded by loadFirstPageBooks.
	 */
	int pageNum = 0;
	int pageSize = 10;
	TextView xkCategoryView;

	TextView xkAuthorView;

	TextView xkFinishView;

	TextView xkIntroView;

	MyNonScrollGridView xkGrid;

	TextView xkNameView;

	ImageView xkCoverImage;

	VerticalScrollTextView headlinesView;

	int marqueeIndex;

	private int lastPosition;

	private int selectedIndex;

	private String label;

	private RelativeLayout editorLayout;

	private RelativeLayout latestLayout;

	private RelativeLayout thousandsLayout;

	private RelativeLayout goodBookLayout;

	MyNonScrollGridView limitFreeGrid;

	MyNonScrollGridView editorGrid;

	View placeholderView;

	MyNonScrollGridView hotUpGrid;

	private MyNonScrollGridView hotDownGrid;

	private CircleImageView circleImage;

	private MyListView commentDownList;

	/**
	 * Holds the handle returned by the message-list request sent in loadBannerData; a new request
	 * replaces it.
	 */
	private HttpHandler<String> bookListRequest;

	MyNonScrollGridView thousandGrid;

	private TextView timeView;

	private TextView subtitleView;

	private TextView descView;

	private ImageView[] dots;

	private ViewPager viewPager;

	MyListView bestSellingList;

	BookstoreBookListAdapter adapter;

	ImbeddedListView boyGoodsList;

	private TextView sectionView;

	private RelativeLayout xkLayout;

	private MyNonScrollGridView thirdGrid;

	private RelativeLayout extraLayout;

	LoadingAnimDialog loadingDialog;

	private RelativeLayout rankLayout;

	private RelativeLayout boyRankLayout;

	private RelativeLayout girlRankLayout;

	private RelativeLayout publishedRankLayout;

	private RelativeLayout rankRankLayout;

	private RelativeLayout hotRecommendLayout;

	private TextView hintView;

	private TextView limitTimePriceView;

	private RelativeLayout godLayout;

	MyNonScrollGridView godGrid;

	private MyNonScrollGridView extraGrid;

	private GridView gridView;

	MyListView goodBookList;

	private MyNonScrollGridView secondaryGrid;

	LinearLayout extraDots;

	LinearLayout circleDots;

	int galleryPosition;

	/**
	 * Static, so it is shared across instances; resetLoad sets it back to 0.
	 */
	public static int currentOffset = 0;

	private TextView changeButton;
	ImageView myImage;

	/**
	 * Returns a new fragment on each call and stores sex in its arguments, where onCreate reads it
	 * back, so the value survives a recreation of the fragment by the framework.
	 */
	public static ThreeFragment newInstance(String sex) {
		ThreeFragment fragment = null;
		if (fragment == null) {
			fragment = new ThreeFragment();
		}
		Bundle args = new Bundle();
		args.putString("sex", sex);
		fragment.setArguments(args);
		return fragment;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getArguments();
		if (extras != null) {
			// Copies the argument into the static field that the request methods read.
			sex = extras.getString("sex");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation: if it is still attached to an earlier
		// parent, it is detached first, because a view can have only one parent and adding it
		// again would throw.
		if (null != rootView) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.shuchengthree, container,
					false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Handler handler = new Handler();
		// Defers the refresh work by 3000 ms to a task that holds this fragment; nothing here
		// cancels that post if the fragment goes away first.
		handler.postDelayed(new ThreeFragmentRefreshTask(this), 3000);

	}

	@Override
	public void onDestroy() {
		// Removing every callback and message stops the gallery and marquee loops, which would
		// otherwise keep reposting against a destroyed fragment.
		topHandler.removeCallbacksAndMessages(null);
		bottomHandler.removeCallbacksAndMessages(null);
		marqueeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Needs rootView from onCreateView and an attached activity, because some views are looked up
	 * in the activity's hierarchy instead of this fragment's.
	 */
	final void initViews() {
		// This view and scrollView, femaleHaowenGrid and the second limitFreeGrid lookup come from
		// the activity and may be missing, so each is null-checked before use; the rootView
		// lookups are used unchecked.
		swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(
				R.id.bookstore_swiperefreshlayoutc);
		if (swipeRefreshLayout != null) {

			swipeRefreshLayout.setColorSchemeResources(R.color.button_color,
					R.color.button_color, R.color.button_color,
					R.color.button_color);
			swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
		}

		imageLoader = ImageLoaderConfig.getImageLoader();
		displayOptions = ImageLoaderConfig.getOptions();

		topGallery = (XhYdGallery) rootView
				.findViewById(R.id.bookstore_top_gallerythree);

		topGallery.setOnItemClickListener(new BookItemClickListener(this));

		topDots = (LinearLayout) rootView.findViewById(R.id.bookstore_lin);

		viewPager = (ViewPager) rootView.findViewById(R.id.comment_viewpager);
		circleDots = (LinearLayout) rootView.findViewById(R.id.layout_circle);

		xkGrid = (MyNonScrollGridView) rootView.findViewById(R.id.xk_gridview);

		xkGrid.setOnItemClickListener(new ThreeListItemClickListener(this));

		xkNameView = (TextView) rootView.findViewById(R.id.xk_name_tv);

		xkCoverImage = (ImageView) rootView.findViewById(R.id.xk_cover_img);
		xkCoverImage.setOnClickListener(new ThreeBidClickListener(this));
		xkLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xk);

		xkIntroView = (TextView) rootView.findViewById(R.id.xk_intro_tv);

		xkAuthorView = (TextView) rootView.findViewById(R.id.xk_author_tv);

		xkFinishView = (TextView) rootView.findViewById(R.id.xk_isfinish_tv);

		xkCategoryView = (TextView) rootView.findViewById(R.id.xkcatetv);

		thousandGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.the_thousand_listview);
		femaleHaowenGrid = (MyNonScrollGridView) getActivity()
				.findViewById(
				R.id.nvshenghaowen_listviewfindthree);

		scrollView = (PageListScrollView) getActivity().findViewById(
				R.id.scrollViewthree);
		if (scrollView != null) {
			// Registers this fragment so that onScrollBottomListener is called when the scroll
			// view reports its bottom.
			scrollView.setOnScrollToBottomListener(this);
		}

		boyGoodsList = (ImbeddedListView) rootView
				.findViewById(R.id.boy_goods_listview);
		boyGoodsList.setFocusable(false);

		boyGoodsList.setOnItemClickListener(new ThreeExtraListItemClickListener(
				this));

		goodBookList = (MyListView) rootView
				.findViewById(R.id.goodbook_listview);

		commentDownList = (MyListView) rootView
				.findViewById(R.id.comment_down_listview);

		bestSellingList = (MyListView) rootView
				.findViewById(R.id.bestselling_listview);

		editorLayout = (RelativeLayout) rootView.findViewById(R.id.editor_rl);

		latestLayout = (RelativeLayout) rootView.findViewById(R.id.thelatest_rl);

		thousandsLayout = (RelativeLayout) rootView
				.findViewById(R.id.thousands_rl);

		limitTimePriceView = (TextView) rootView
				.findViewById(R.id.limit_time_price_tv);

		changeButton = (TextView) rootView.findViewById(R.id.huannn);
		changeButton.setOnClickListener(new ThreeTabCycleClickListener(this));

		myImage = (ImageView) rootView.findViewById(R.id.myimahe);
		
		myImage.setOnClickListener(new ThreeTopBookClickListener(this));
		
		godLayout = (RelativeLayout) rootView.findViewById(R.id.the_god_rl);
		goodBookLayout = (RelativeLayout) rootView.findViewById(R.id.goodbook_rl);

		bottomGallery = (XhYdGallery) rootView
				.findViewById(R.id.bookstore_bottom_gallery);
		bottomDots = (LinearLayout) rootView
				.findViewById(R.id.bookstore_bottom_lin);

		hotUpGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.bookstore_hot_up_recomment_gridview);
		hotRecommendLayout = (RelativeLayout) rootView
				.findViewById(R.id.hot_recomment_rl);

		hotDownGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.bookstore_hot_down_recomment_gridview);

		loadErrorLayout = (LinearLayout) rootView
				.findViewById(R.id.load_error);

		editorGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.editor_gridview);
		godGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.the_god_gridview);
		limitFreeGrid = (MyNonScrollGridView) rootView
				.findViewById(R.id.limit_free_gridview);

		godGrid.setOnItemClickListener(new ThreeFragmentRecommendClick(this));

		thousandGrid.setOnItemClickListener(new ThreeFragmentHotClick(this));
		
		if (femaleHaowenGrid != null) {
			femaleHaowenGrid.setOnItemClickListener(new ThreeFragmentNewClick(this));		
		}		
		
		// Replaces the reference found in rootView with the activity's lookup, so the item click
		// listener is attached only when the activity's hierarchy has that id.
		limitFreeGrid = (MyNonScrollGridView) getActivity().findViewById(
				R.id.limit_free_gridview);
		editorGrid.setOnItemClickListener(new ThreeFragmentCategoryClick(this));

		if (limitFreeGrid != null) {
			limitFreeGrid.setOnItemClickListener(new ThreeFragmentGridClick(this));
		}
		
		headlinesView = (VerticalScrollTextView) rootView
				.findViewById(R.id.bookstore_everyday_headlines_tv);
		headlinesView.setOnClickListener(new ThreeFragmentMarqueeClick(this));

		boyRankLayout = (RelativeLayout) rootView
				.findViewById(R.id.boy_rank_ll);
		girlRankLayout = (RelativeLayout) rootView
				.findViewById(R.id.girl_rank_ll);
		publishedRankLayout = (RelativeLayout) rootView
				.findViewById(R.id.published_rank_ll);
		rankRankLayout = (RelativeLayout) rootView
				.findViewById(R.id.rank_rank_ll);

		changeLayout = (LinearLayout) rootView
				.findViewById(R.id.changell);

		boyRankLayout.setOnClickListener(new ThreeFragmentCategoryOpen(this));

		girlRankLayout.setOnClickListener(new ThreeFragmentRankOpen(this));

		publishedRankLayout.setOnClickListener(new ThreeFragmentHotRankOpen(this));

		rankRankLayout.setOnClickListener(new ThreeFragmentFinishedRankOpen(this));
		// MainActivity.onClick opens each row's list.
		for (View row : new View[] { editorLayout, latestLayout, thousandsLayout, godLayout, goodBookLayout, hotRecommendLayout, limitTimePriceView }) {
			// The cast requires the hosting activity to implement View.OnClickListener; otherwise
			// it throws ClassCastException here.
			row.setOnClickListener((View.OnClickListener) getActivity());
		}

	}

	MyNonScrollGridView femaleHaowenGrid;

	LinearLayout changeLayout;

	/**
	 * Requests a single book at the given offset for the swap section.
	 * 
	 * @param i offset of the book
	 */
	final void loadChangeBooks(int i) {
		// Logs the requested offset to standard output before the request is sent.
		System.out.println("huanyihuan:"+i);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		// Asks for one book starting at offset i; for example, loadChangeBooks(0) requests the
		// first book in that list.
		params.addBodyParameter("page_size", "1");
		params.addBodyParameter("offset", new StringBuilder(String.valueOf(i))
				.toString());
		httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().changeBookUrl, params,
				new ThreeFragmentBannerCallback(this));

	}

	/**
	 * 
	 * refresh all the book data
	 */
	final void loadAllData() {
		// Each call only starts an asynchronous request, so the responses can reach their
		// callbacks in any order, and no section may rely on another section being loaded first.
		loadBannerData();
		loadEditorBooks();
		loadPagedBooks();
		loadCategoryBooks();
		loadRecommendBooks();
		loadHotBooks();
		loadNewBooks();

		loadFirstPageBooks();
		// Unlike refreshData, this also requests new books and the first book for the swap
		// section, and it does not clear the lists first.
		loadChangeBooks(0);
	}

	private void loadBannerData() {
		if (marqueeMessages != null) {
			// The message list is emptied before the request so that the response does not add to
			// old messages.
			marqueeMessages.clear();
		}
		bookListRequest = new HttpUtils().send(HttpMethod.POST,
				AppContext.getAppConfig().messageListUrl, new ThreeFragmentMarqueeCallback(
						this));

	}

	final void refreshData() {
		// A network type of 0 is treated as having no connection; any other value starts the
		// reload.
		int type = NetworkUtil.getNetworkType(getActivity());
		if (type != 0) {
			loadBannerData();
			// Runs after loadBannerData, but because the requests are asynchronous, the lists are
			// cleared before any of the new responses arrive.
			clearLists();
			loadEditorBooks();
			loadPagedBooks();

			loadCategoryBooks();
			loadRecommendBooks();
			loadHotBooks();

			loadFirstPageBooks();

		} else {

			// Without a connection, no list is cleared, so the earlier content stays visible under
			// the error layout.
			loadErrorLayout.setVisibility(View.VISIBLE);
			ToastUtils.show(getActivity(), R.string.network_error,
					0);
		}

	}

	private void loadEditorBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().editorBooksUrl, params,
				new ProtocolBookCallback(this));

	}

	private void addBottomDots() {
		// Dots are appended to bottomDots, not replaced, so a second call without emptying the
		// layout adds another set; with dotCount 3, the row shows one filled dot and two empty
		// ones.
		for (int i = 0; i < dotCount; i++) {
			ImageView dotImage = new ImageView(getActivity());
			if (i == VALUE_ZERO) {
				dotImage.setBackgroundResource(R.drawable.yuandian_point);
			} else {
				dotImage.setBackgroundResource(R.drawable.yuandian_empty);
			}
			bottomDots.addView(dotImage);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			// Margins are given in pixels, not dp, and the weight of 1.0 spreads the dots evenly
			// across the row.
			params.setMargins(5, 10, 5, 10);
			dotImage.setLayoutParams(params);
		}
	}

	final void startBottomGallery() {
		// The dots are added before the selection listener is set, so the listener has dots to
		// highlight once the gallery reports a selection.
		addBottomDots();

		bottomGallery
				.setOnItemSelectedListener(new BannerDotListener(this));

		bottomRunnable = new AutoSlideTask(this);
		// The first automatic slide runs slideInterval ms after start, and onDestroy removes any
		// post still pending on this handler.
		bottomHandler.postDelayed(bottomRunnable, slideInterval);

	}

	private void addTopDots() {
		for (int i = 0; i < dotCount; i++) {
			ImageView dotImage = new ImageView(getActivity());
			if (i == VALUE_ZERO) {
				dotImage.setBackgroundResource(R.drawable.yuandian_point);
			} else {
				dotImage.setBackgroundResource(R.drawable.yuandian_empty);
			}
			topDots.addView(dotImage);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			params.setMargins(5, 10, 5, 10);
			dotImage.setLayoutParams(params);
		}
	}

	final void startTopGallery() {
		// The same dot setup as the bottom gallery; clearLists empties topDots first, so after a
		// refresh a new call starts from an empty row.
		addTopDots();
		topGallery.setOnItemSelectedListener(new DotIndicatorListener(this));
		topRunnable = new ListAutoScrollTask(this);
		topHandler.postDelayed(topRunnable, slideInterval);
	}

	private void showLoadingDialogPlaceholder() {
		loadingDialog = new LoadingAnimDialog(getActivity(), R.style.Dialog,
				"书城书籍获取中···");
		loadingDialog.show();
		// The dialog can be dismissed with back, and the cancel listener gets the fragment to
		// react to that.
		loadingDialog.setCancelable(true);
		loadingDialog
				.setOnCancelListener(new DialogCancelListener2(this));

	}

	final void reset() {
	}

	/**
	 * 清除所有list
	 */
	private void clearLists() {
		// Only the views and lists named here are emptied. Lists such as girlBooks, newBooks,
		// godBooks, limitPriceBooks and commentBooks keep their contents across a refresh.
		topDots.removeAllViews();
		if (null != bookstoreBooks) {
			bookstoreBooks.clear();
		}

		if (null != hotBooks) {
			hotBooks.clear();
		}

		if (null != rankBooks) {
			rankBooks.clear();
		}

		if (null != editorBooks) {
			editorBooks.clear();
		}

		if (null != limitFreeBooks) {
			limitFreeBooks.clear();
		}

		if (null != thousandBooks) {
			thousandBooks.clear();
		}

		if (null != latestBooks) {
			latestBooks.clear();
		}

		if (null != bestSellingBooks) {
			bestSellingBooks.clear();
		}

		if (null != bannerBooks) {
			bannerBooks.clear();
		}

		if (null != recommendBooks) {
			recommendBooks.clear();
		}

		if (null != finishedBooks) {
			finishedBooks.clear();
		}

		if (null != topBooks) {
			topBooks.clear();
		}

		if (null != categories) {
			categories.clear();
		}

		if (null != xkBooks) {
			xkBooks.clear();
		}

		if (null != galleryBooks) {
			galleryBooks.clear();
		}

		if (null != readingBooks) {
			readingBooks.clear();
		}
	}

	final void dismissLoadingDialog() {
		// Clearing the reference makes a repeated call a no-op and lets a new dialog be created
		// later.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 加载一个区间的书籍信息
	 */
	private void loadPagedBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		// Sends pageOffset as the start and asks for three books; with pageOffset 0, the response
		// should hold books 0 to 2.
		params.addBodyParameter("offset", new StringBuilder(String.valueOf(pageOffset))
				.toString());
		params.addBodyParameter("page_size", "3");
		httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().pagedBooksUrl, params,
				new SimpleBookListCallback(
				this));

	}

	private void loadCategoryBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().categoryBooksUrl, params,
				new TopFourBooksCallback2(
				this));

	}

	private void loadRecommendBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().recommendBooksUrl, params,
				new HomeRecommendCallback(
				this));

	}

	private void loadHotBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().hotBooksUrl, params,
				new BookDetailCallback(this));

	}

	private void loadNewBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().newBooksUrl, params,
				new GridBookCallback(this));

	}

	/**
	 * Loads the first page of the paged book list.
	 */
	private void loadFirstPageBooks() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		// Asks for books 0 to 9; getMoreReq continues from offset 10.
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "10");
		httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().bookListUrl, params,
				new RankBookCallback(
				this));

	}

	@Override
	public void onScrollBottomListener(boolean isBottom) {
		// Loading starts only when the view is at the bottom, more pages remain and no load is
		// running; the isLoading check stops repeated bottom events from starting a second load.
		if (isBottom && hasMore && isBottom && !boyGoodsList.isLoading()) {
			boyGoodsList.startLoading();

			// The next page is fetched after a 2000 ms delay through a runnable holding this
			// fragment, during which the list shows its loading state.
			new Handler().postDelayed(new LoadMoreRunnable2(this), 2000);
		}

	}

	private void checkLoadMore() {
		// Stops paging once totalSize is 0 or the loaded pages reach it; for example, with
		// totalSize 2000, pageNum 200 and pageSize 10, 2000 <= 2000 sets hasMore to false.
		if (totalSize == 0 || totalSize <= pageNum * pageSize) {
			hasMore = false;
			boyGoodsList.loadComplete();
		}
	}

	public void getMoreReq() {
		// The page number is incremented before the offset is built, so the first call here uses
		// page 1.
		pageNum++;
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		// The offset is the page number times 10; for pageNum 1 it is "10", and together with
		// page_size 10 the response should hold books 10 to 19.
		params.addBodyParameter("offset", new StringBuilder(String.valueOf(pageNum * 10))
				.toString());
		params.addBodyParameter("page_size", String.valueOf(pageSize));
		moreRequest = httpUtils.send(HttpMethod.POST,
				AppContext.getAppConfig().bookListUrl, params,
				new ListRefreshCallback(
				this));

	}

	final void resetLoad() {
		// Resets the shared static offset and ends the list's loading state, without changing
		// pageNum or hasMore.
		currentOffset = 0;
		boyGoodsList.loadComplete();
	}

	private HttpHandler<String> moreRequest;
}
