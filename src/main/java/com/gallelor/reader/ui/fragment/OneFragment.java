/*
 * Builds a bookstore home screen: it binds many grids, lists, carousels and text views, then fills
 * them through a set of POST requests, each answered by its own callback object that is handed
 * this fragment. The static sex value, taken from the fragment arguments in onCreate, is sent as a
 * filter with almost every request. Calls go in a fixed order: onCreate reads the arguments,
 * onCreateView inflates or reuses the root view, and onActivityCreated binds the views and then
 * starts the loads. Later on, refreshData clears and reloads most sections, two handler-driven
 * carousels advance on a 5000 ms delay, and reaching the bottom of the scroll view pages more hot
 * books into godListView.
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OneFragment extends Fragment implements PageListScrollView.OnScrollBottomListener {

	public static final int TYPE_ZERO = 0;
	public static final int TYPE_ONE = 1;

	/**
	 * Static, so every instance shares it: the fragment created last overwrites it in onCreate,
	 * and every later request from any instance sends that value.
	 */
	public static String sex = "0";
	public static int loadOffset = 0;

	View rootView;
	View contentView;
	SwipeRefreshLayout refreshLayout;

	MyNonScrollGridView femaleGrid, thousandGrid, hotUpGrid, limitFreeGrid, xkGrid, editorGrid;
	private MyNonScrollGridView hotDownGrid, unusedGrid, unusedGridTwo, unusedGridThree;
	MyListView goodBookList, bestSellingList;
	private RelativeLayout hotRecommendLayout, editorLayout, latestLayout, thousandsLayout, godLayout, goodBookLayout,
			unusedLayoutTwo, girlRankLayout, boyRankLayout, publishedRankLayout, rankLayout;
	VerticalScrollTextView headlinesView;
	int headlinesIndex;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	XhYdGallery topGallery, bottomGallery;
	LinearLayout topDotLayout, bottomDotLayout;
	private LinearLayout loadErrorLayout;
	LinearLayout circleLayout, changeLayout;
	LinearLayout  unusedLayout;
	ImageView bookstoreCover, myImage;
	private CircleImageView myAvatar;
	ImbeddedListView godListView;
	private PageListScrollView scrollView;
	private ViewPager commentViewPager;
	private ImageView[] dotViews;
	private GridView dotGrid;

	ArrayList<BookDetail> bookListOne = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListTwo = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListThree = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListFour = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListFive = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListSix = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListSeven = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListEight = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListNine = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListTen = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListEleven = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListTwelve = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListThirteen = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListFourteen = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListFifteen = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListSixteen = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListSeventeen = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListEighteen = new ArrayList<BookDetail>();
	private ArrayList<CategoryInfo> groupList = new ArrayList<CategoryInfo>();
	ArrayList<BookDetail> bookListNineteen = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListTwenty = new ArrayList<BookDetail>();
	private ArrayList<BookDetail> bookListTwentyOne = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListTwentyTwo = new ArrayList<BookDetail>();
	ArrayList<BookDetail> bookListTwentyThree = new ArrayList<BookDetail>();

	BookstoreBookListAdapter adapter;

	LoadingAnimDialog loadingDialog;

	TextView xkNameText, xkIntroText, xkFinishText, xkAuthorText, xkCategoryText;
	private TextView unusedTextTwo, unusedTextThree, unusedTextFour, unusedText, unusedLabel, unusedTextFive,
			limitTimePriceText, huanText;
	private int unusedInt;
	private int unusedIntTwo;
	String bannerBid;

	Runnable topGalleryRunnable, bottomGalleryRunnable;

	int topGalleryIndex, bottomGalleryIndex;
	int bookOffset = 0;
	int toggleIndex = 0;
	
	private HttpHandler<String> loadMoreHandler;
	private HttpHandler<String> bannerHandler;

	Handler uiHandler = new Handler();
	/**
	 * Built along with the fragment and posted through uiHandler, whose pending posts onDestroy
	 * removes.
	 */
	Runnable scrollLoadTask = new OneMessageRotateTask(this);
	String titleText = "";
	String featuredBid = "";
	int unusedCounter = 0;
	boolean unusedFlag = false;

	/**
	 * Puts the value into the arguments Bundle rather than a field, so it is still there when the
	 * system re-creates the fragment and onCreate reads it again.
	 */
	public static OneFragment newInstance(String data) {
		OneFragment fragment = new OneFragment();
		Bundle args = new Bundle();
		args.putString("sex", data);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (null != args) {
			// Bundle.getString returns null when the key is absent, so arguments without "sex"
			// leave this static field null.
			sex = args.getString("sex");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached across view re-creation; a view that still has a parent
		// cannot be added to a new container, so it is detached from its old one first.
		if (null != rootView) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.shucheng, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initViews has to run first, because loadAllData's responses fill the views it binds.
		initViews();

		loadAllData();
	}

	private void initViews() {

		// Most lookups go through the activity rather than rootView, so they only succeed once the
		// fragment's layout is part of the activity's hierarchy. Only refreshLayout, scrollView,
		// femaleGrid and limitFreeGrid are null-checked; the others are used straight away and
		// must exist in the layout.
		refreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.bookstore_swiperefreshlayouta);
		if (null != refreshLayout) {
			refreshLayout.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color,
					R.color.button_color);
			refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
		}

		imageLoader = ImageLoaderConfig.getImageLoader();
		imageOptions = ImageLoaderConfig.getOptions();

		topGallery = (XhYdGallery) getActivity().findViewById(R.id.bookstore_top_galleryone);
		topGallery.setOnItemClickListener(new RecommendItemClickListener(this));
		topDotLayout = (LinearLayout) getActivity().findViewById(R.id.bookstore_lin);
		commentViewPager = (ViewPager) getActivity().findViewById(R.id.comment_viewpager);
		circleLayout = (LinearLayout) getActivity().findViewById(R.id.layout_circle);
		xkGrid = (MyNonScrollGridView) getActivity().findViewById(R.id.xk_gridview);
		xkGrid.setOnItemClickListener(new OneFragmentItemClick(this));

		xkNameText = (TextView) getActivity().findViewById(R.id.xk_name_tvone);

		bookstoreCover = (ImageView) getActivity().findViewById(R.id.xk_cover_imgone);
		bookstoreCover.setOnClickListener(new OneFragmentFeaturedClick(this));
		xkIntroText = (TextView) getActivity().findViewById(R.id.xk_intro_tvone);
		xkAuthorText = (TextView) getActivity().findViewById(R.id.xk_author_tvone);
		xkFinishText = (TextView) getActivity().findViewById(R.id.xk_isfinish_tvone);
		xkCategoryText = (TextView) getActivity().findViewById(R.id.xkcatetvone);
		thousandGrid = (MyNonScrollGridView) getActivity().findViewById(R.id.the_thousand_listviewone);

		femaleGrid = (MyNonScrollGridView) getActivity().findViewById(R.id.nvshenghaowen_listview);

		goodBookList = (MyListView) getActivity().findViewById(R.id.goodbook_listview);
		bestSellingList = (MyListView) getActivity().findViewById(R.id.bestselling_listview);

		editorLayout = (RelativeLayout) rootView.findViewById(R.id.editor_rl);
		latestLayout = (RelativeLayout) rootView.findViewById(R.id.thelatest_rl);
		thousandsLayout = (RelativeLayout) rootView.findViewById(R.id.thousands_rl);

		limitTimePriceText = (TextView) rootView.findViewById(R.id.limit_time_price_tv);

		huanText = (TextView) rootView.findViewById(R.id.huannnone);
		huanText.setOnClickListener(new OneFragmentToggleClick(this));

		myImage = (ImageView) rootView.findViewById(R.id.myimahe);
		myImage.setOnClickListener(new OneFragmentBannerClick(this));

		godLayout = (RelativeLayout) rootView.findViewById(R.id.the_god_rl);
		goodBookLayout = (RelativeLayout) rootView.findViewById(R.id.goodbook_rl);

		bottomGallery = (XhYdGallery) rootView.findViewById(R.id.bookstore_bottom_gallery);
		bottomDotLayout = (LinearLayout) rootView.findViewById(R.id.bookstore_bottom_lin);

		hotUpGrid = (MyNonScrollGridView) rootView.findViewById(R.id.bookstore_hot_up_recomment_gridview);
		hotRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.hot_recomment_rl);
		hotDownGrid = (MyNonScrollGridView) rootView.findViewById(R.id.bookstore_hot_down_recomment_gridview);
		loadErrorLayout = (LinearLayout) rootView.findViewById(R.id.load_error);

		editorGrid = (MyNonScrollGridView) getActivity().findViewById(R.id.editor_gridviewone);

		godListView = (ImbeddedListView) getActivity().findViewById(R.id.the_god_gridviewone);

		scrollView = (PageListScrollView) getActivity().findViewById(R.id.scrollView);

		godListView.setFocusable(false);
		if (null != scrollView) {
			scrollView.setOnScrollToBottomListener(this);
		}

		godListView.setOnItemClickListener(new OneFragmentListClick(this));
		thousandGrid.setOnItemClickListener(new OneFragmentRankClick(this));
		if (null != femaleGrid) {
			femaleGrid.setOnItemClickListener(new OneItemClickListener(this));
		}

		limitFreeGrid = (MyNonScrollGridView) rootView.findViewById(R.id.limit_free_gridview);
		editorGrid.setOnItemClickListener(new OneRankItemClickListener(this));
		if (null != limitFreeGrid) {
			limitFreeGrid.setOnItemClickListener(new OneGridItemClickListener(this));
		}

		headlinesView = (VerticalScrollTextView) getActivity()
				.findViewById(R.id.bookstore_everyday_headlines_tvone);
		headlinesView.setOnClickListener(new OneMessageClickListener(this));

		boyRankLayout = (RelativeLayout) rootView.findViewById(R.id.boy_rank_ll);
		girlRankLayout = (RelativeLayout) rootView.findViewById(R.id.girl_rank_ll);
		publishedRankLayout = (RelativeLayout) rootView.findViewById(R.id.published_rank_ll);
		rankLayout = (RelativeLayout) rootView.findViewById(R.id.rank_rank_ll);

		changeLayout = (LinearLayout) rootView.findViewById(R.id.changell);

		boyRankLayout.setOnClickListener(new OneCategoryClickListener(this));
		girlRankLayout.setOnClickListener(new OneRankingClickListener(this));
		publishedRankLayout.setOnClickListener(new OneHotRankClickListener(this));
		rankLayout.setOnClickListener(new OneFinishedClickListener(this));
		// MainActivity.onClick opens each row's list.
		for (View row : new View[] { editorLayout, latestLayout, thousandsLayout, godLayout, goodBookLayout, hotRecommendLayout, limitTimePriceText }) {
			// The cast requires the hosting activity to implement View.OnClickListener; any other
			// host throws ClassCastException here.
			row.setOnClickListener((View.OnClickListener) getActivity());
		}
	}

	/**
	 * Asks for a single item (page_size 1) at the given offset, filtered by sex;
	 * OneBannerLoadCallback handles the reply.
	 */
	final void loadFeed(int offset) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("page_size", "1");
		params.addBodyParameter("offset", offset + "");
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().feedUrl, params, new OneBannerLoadCallback(this));
	}

	/**
	 * Starts nine independent requests back to back. Their responses can come back in any order,
	 * and each callback fills only its own section.
	 */
	private void loadAllData() {
		loadBanner();
		loadTopBooks();
		loadRecommend();
		loadEditorPicks();
		loadLimitFree();
		loadLatest();
		loadGoodBooks();
		loadHotRecommend();
		loadFeed(0);
	}

	private void loadBanner() {

		// The list is emptied before the new request goes out, so the callback starts filling from
		// an empty list.
		if (null != bannerList) {
			bannerList.clear();
		}

		HttpUtils http = new HttpUtils();
		// The handle is kept in bannerHandler, so this request can be reached later through it.
		bannerHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bannerUrl, new MessageTickerCallback(this));
	}

	List<MessageInfo2> bannerList = new ArrayList<>();

	/**
	 * Unlike loadAllData, this clears the book lists and the top dots before re-requesting, and it
	 * skips loadGoodBooks and loadFeed. When NetworkUtil reports type 0, no request is sent; the
	 * error layout is shown and a network-error toast appears instead.
	 */
	final void refreshData() {
		if (NetworkUtil.getNetworkType(getActivity()) != 0) {
			loadBanner();
			clearBookLists();
			loadTopBooks();
			loadRecommend();
			loadEditorPicks();
			loadLimitFree();
			loadLatest();
			loadHotRecommend();
		} else {
			loadErrorLayout.setVisibility(View.VISIBLE);
			ToastUtils.show(getActivity(), R.string.network_error, 0);
		}
	}

	private void loadTopBooks() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().topBooksUrl, params, new HomeDataCallback(this));
	}

	/**
	 * Number of indicator dots each carousel gets, no matter how many pages it holds.
	 */
	int dotCount = 3;

	int requestCount = 0;

	/**
	 * Appends dotCount dots, with the first one filled, so page 0 starts out marked. With dotCount
	 * 3 it adds one filled dot and two empty ones, each weighted 1.0 so they share the row's width
	 * equally.
	 */
	private void addBottomDots() {

		for (int i = 0; i < dotCount; i++) {
			ImageView dot = new ImageView(getActivity());
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.yuandian_point);
			} else {
				dot.setBackgroundResource(R.drawable.yuandian_empty);
			}

			bottomDotLayout.addView(dot);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			// setMargins takes pixels, so the spacing is not scaled to screen density.
			param.setMargins(5, 10, 5, 10);
			dot.setLayoutParams(param);
		}
	}

	/**
	 * Each call appends another dotCount dots to bottomDotLayout, and nothing in this class
	 * empties that row. The first auto-advance runs galleryDelay ms (5 s) after the call.
	 */
	final void startBottomGallery() {

		addBottomDots();

		bottomGallery.setOnItemSelectedListener(new FeatureDotSelectedListener(this));

		bottomGalleryRunnable = new BannerAutoScroller(this);

		bottomHandler.postDelayed(bottomGalleryRunnable, galleryDelay);
	}

	int topIndex = 0;
	Handler topHandler = new Handler();

	/**
	 * Same as addBottomDots but for the top carousel. clearBookLists removes these dots, so
	 * startTopGallery can add them again after a refresh without doubling the row.
	 */
	private void addTopDots() {

		for (int i = 0; i < dotCount; i++) {
			ImageView dot = new ImageView(getActivity());
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.yuandian_point);
			} else {
				dot.setBackgroundResource(R.drawable.yuandian_empty);
			}

			topDotLayout.addView(dot);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			param.setMargins(5, 10, 5, 10);
			dot.setLayoutParams(param);
		}
	}

	/**
	 * Milliseconds to wait before the first auto-advance of either carousel.
	 */
	int galleryDelay = 5000;

	/**
	 * Sets up the top carousel: adds its dots, installs the listener that moves the filled dot,
	 * and schedules CarouselAutoScroller on topHandler. Calling it twice without clearing
	 * topDotLayout in between leaves six dots.
	 */
	final void startTopGallery() {

		addTopDots();

		topGallery.setOnItemSelectedListener(new AdDotSelectedListener(this));

		topGalleryRunnable = new CarouselAutoScroller(this);

		topHandler.postDelayed(topGalleryRunnable, galleryDelay);

	}

	/**
	 * Shows a cancellable progress dialog; cancelling it runs DialogCancelListener.
	 */
	private void showLoadingDialog() {
		loadingDialog = new LoadingAnimDialog(getActivity(), R.style.Dialog, "书城书籍获取中···");
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new DialogCancelListener(this));
	}

	Handler bottomHandler = new Handler();

	final void onResumeHook(){
	}

	/**
	 * Empties the lists in place, so the list objects stay the same and only their contents are
	 * dropped.
	 */
	private void clearBookLists() {
		// Removing the top dots here is what lets startTopGallery add them again when refreshed
		// data arrives.
		topDotLayout.removeAllViews();
		if (null != bookListOne) {
			bookListOne.clear();
		}
		if (null != bookListThree) {
			bookListThree.clear();
		}
		if (null != bookListFive) {
			bookListFive.clear();
		}
		if (null != bookListSix) {
			bookListSix.clear();
		}
		if (null != bookListSeven) {
			bookListSeven.clear();
		}
		if (null != bookListTen) {
			bookListTen.clear();
		}
		if (null != bookListFourteen) {
			bookListFourteen.clear();
		}
		if (null != bookListThirteen) {
			bookListThirteen.clear();
		}
		if (null != bookListFifteen) {
			bookListFifteen.clear();
		}
		if (null != bookListSixteen) {
			bookListSixteen.clear();
		}
		if (null != bookListSeventeen) {
			bookListSeventeen.clear();
		}
		if (null != bookListEighteen) {
			bookListEighteen.clear();
		}
		if (null != groupList) {
			groupList.clear();
		}
		if (null != bookListNineteen) {
			bookListNineteen.clear();
		}
		if (null != bookListTwentyTwo) {
			bookListTwentyTwo.clear();
		}
		if (null != bookListTwentyThree) {
			bookListTwentyThree.clear();
		}
	}

	/**
	 * Setting the field to null makes repeated calls harmless, because the second call finds
	 * nothing to dismiss.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Sends bookOffset as the offset with a page size of 3, so the value held in bookOffset
	 * decides which three recommendations come back.
	 */
	private void loadRecommend() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("offset", bookOffset + "");
		params.addBodyParameter("page_size", "3");
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().recommendUrl, params, new BookListCallback(this));
	}

	private void loadEditorPicks() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().editorPicksUrl, params, new TopFourBooksCallback(this));
	}

	private void loadLimitFree() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().limitFreeUrl, params, new FeaturedBookCallback(this));
	}

	private void loadLatest() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().latestUrl, params, new BookListLogCallback(this));
	}

	private void loadGoodBooks() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().goodBooksUrl, params, new BookGridCallback(this));
	}

	private void loadHotRecommend() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Always asks for sex "0" and the first page (offset 0, 10 items), whatever the static sex
		// field holds. getMoreReq calls the same URL for the pages after this one.
		params.addBodyParameter("sex", "0");
		params.addBodyParameter("offset", "0");
		params.addBodyParameter("page_size", "10");
		http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().hotRecommendUrl, params, new BookListViewCallback(this));
	}

	@Override
	public void onDestroy() {
		// Removing every pending post from all three handlers stops the carousel scrollers and the
		// uiHandler task from running once the fragment is destroyed.
		uiHandler.removeCallbacksAndMessages(null);
		topHandler.removeCallbacksAndMessages(null);
		bottomHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onScrollBottomListener(boolean isBottom) {

		// Only reacts once the view is at the bottom and canLoadMore is still true; after
		// checkLoadComplete sets it to false, further bottom events are ignored.
		if (isBottom && canLoadMore) {
			// godListView.isLoading() stays true from startLoading until the list is told loading
			// is over, so repeated bottom events in the meantime do not queue more requests.
			if (isBottom && !godListView.isLoading()) {
				godListView.startLoading();
				// request the next page after a short delay
				Handler handler = new Handler();
				// This post goes through a new local Handler rather than uiHandler, so onDestroy's
				// removals do not cancel it.
				handler.postDelayed(new LoadMoreRunnable(this), 2000);
			}
		}
	}

	/**
	 * pageIndex counts the pages already asked for past the first one, which loadHotRecommend
	 * loads.
	 */
	int pageIndex = 0;
	int pageSize = 10;

	private boolean canLoadMore = true;
	/**
	 * Used as the total number of available items. With pageSize 10, checkLoadComplete stops
	 * paging once pageIndex reaches 200, because 200 * 10 >= 2000.
	 */
	private int totalCount = 2000;

	private void checkLoadComplete() {

		// A totalCount of 0 also ends paging at once, so an empty result never triggers load-more.
		if (totalCount == 0 || totalCount <= (pageIndex * pageSize)) {
			canLoadMore = false;
			godListView.loadComplete();
		}
	}

	/**
	 * The index is raised before the request is sent, so it still counts a page that failed.
	 * Example: the first call makes pageIndex 1 and asks for offset 10 with page size 10, the ten
	 * items after the 0–9 from loadHotRecommend; the second call asks for offset 20.
	 */
	public void getMoreReq() {
		pageIndex = pageIndex + 1;
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sex", sex);
		// The multiplier is the literal 10, not pageSize, so offsets only line up with page
		// boundaries while pageSize is 10.
		params.addBodyParameter("offset", (pageIndex * 10) + "");
		params.addBodyParameter("page_size", String.valueOf(pageSize));
		// The handle is kept in loadMoreHandler, so this page request can be reached later through
		// it.
		loadMoreHandler = http.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().hotRecommendUrl, params, new OneBookListCallback(this));
	}

	/**
	 * Sets the shared static loadOffset back to 0, which affects every instance, and tells
	 * godListView that loading is over so its next bottom event can load again.
	 */
	final void resetLoadOffset(){
		loadOffset = 0;
		godListView.loadComplete();
	}
}
