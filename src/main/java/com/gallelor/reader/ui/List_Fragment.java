/*
 * One page of a seven-tab ViewPager whose host activity is List_Index_Act. Each instance loads the
 * book list for its tab by POST. tabIndex comes from the "custfragmentid" argument. When onResume
 * finds this fragment's tab is the pager's current page, it may cover the content, clear a
 * one-shot MyApp flag and rebuild the pager and title bar after 300 ms. It then posts a runnable
 * to start the first load if that tab is not yet marked loaded. onPause cancels an unfinished load
 * and shows an error layout whose refresh button calls loadTab again. markLoaded and showIfLoaded
 * are left for the runnables and callback to record success and uncover the page.
 */
package com.gallelor.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class List_Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int MODE_ENABLED = 1;
    public static final int MODE_DISABLED = 0;
    /**
     * Static and shared by all instances; set only through its public access.
     */
    public static int pendingRefresh = MODE_DISABLED;

    private View rootView;
    private RelativeLayout blockView;

    Activity activity;

    private ViewPager viewPager;
    /**
     * One flag per tab. onPause and showIfLoaded read the one for tabIndex, while markLoaded sets
     * the one for currentTab.
     */
    private boolean tabLoaded0 = false;
    private boolean tabLoaded1 = false;
    private boolean tabLoaded2 = false;
    private boolean tabLoaded3 = false;
    private boolean tabLoaded4 = false;
    private boolean tabLoaded5 = false;
    private boolean tabLoaded6 = false;

    /**
     * Starts at 1 but onResume overwrites it with the pager's current page before any use in this
     * class.
     */
    int currentTab = 1;
    /**
     * Defaults to 0 if the argument is missing, which maps the fragment to the first tab's URL.
     */
    int tabIndex = 0;

    LinearLayout errorLayout;
    private Button refreshButton;
    int offset = 0;
    int pageSize = 10;
    ListView listView;
    BookListAdapter6 bookAdapter;
    ArrayList<BookDetail> items = new ArrayList<BookDetail>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        tabIndex = getArguments().getInt("custfragmentid", 0);
        // Inflated once, with the pager only for layout params and not attached; the same rootView
        // is returned on every onCreateView.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_forum_channel, (ViewGroup) getActivity().findViewById(R.id.pager), false);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must contain R.id.pager. The posted runnables also cast it to
        // List_Index_Act.
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        // The pager keeps neighbouring pages resumed too, so this comparison limits the work to
        // the visible tab.
        currentTab = viewPager.getCurrentItem();
        if (currentTab == tabIndex) {
            if (currentTab == 0) {
                // The global flag acts as a one-shot trigger: it is cleared before the delayed
                // work, so one resume consumes it.
                if (MyApp.isNightMode) {
                    // blockView covers the page until showIfLoaded hides it after a load has been
                    // marked.
                    blockView.setVisibility(View.VISIBLE);
                    MyApp.isNightMode = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may be gone by the time the 300 ms delay ends; the
                            // other tabs' runnables have no such check.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().getWindow().setWindowAnimations(R.anim.backgroundchanged);
                            getActivity().getTheme().applyStyle(R.style.Theme_Transparent_NeedActionBar, true);
                            // Setting the pager's own adapter again makes it rebuild its pages
                            // under the new theme. setCurrentItem with false then returns to the
                            // same tab without a scroll animation.
                            viewPager.setAdapter(viewPager.getAdapter());
                            viewPager.setCurrentItem(currentTab, false);
                            ((List_Index_Act) getActivity()).initTitleBar();
                        }
                    }, 300);
                }
                // The tab's first page is requested until it has loaded.
                if (!tabLoaded0) {
                    // Posted rather than run inline, so the load starts after onResume returns;
                    // the runnable gets this fragment.
                    new Handler(Looper.getMainLooper()).post(new ListFragmentRunnable1(this));
                }
            } else if (currentTab == 1) {
                // Same pattern as tab 0, keyed to a different global flag.
                if (MyApp.isAutoScroll) {
                    blockView.setVisibility(View.VISIBLE);
                    MyApp.isAutoScroll = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().getWindow().setWindowAnimations(R.anim.backgroundchanged);
                            getActivity().getTheme().applyStyle(R.style.Theme_Transparent_NeedActionBar, true);
                            viewPager.setAdapter(viewPager.getAdapter());
                            viewPager.setCurrentItem(currentTab, false);
                            ((List_Index_Act) getActivity()).initTitleBar();
                        }
                    }, 300);
                }
                // The tab's first page is requested until it has loaded.
                if (!tabLoaded1) {
                    new Handler(Looper.getMainLooper()).post(new ListFragmentRunnable2(this));
                }
            } else if (currentTab == 2) {
                // Same pattern for tab 2, keyed to its own flag.
                if (MyApp.isVoiceOn) {
                    blockView.setVisibility(View.VISIBLE);
                    MyApp.isVoiceOn = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().getWindow().setWindowAnimations(R.anim.backgroundchanged);
                            getActivity().getTheme().applyStyle(R.style.Theme_Transparent_NeedActionBar, true);
                            viewPager.setAdapter(viewPager.getAdapter());
                            viewPager.setCurrentItem(currentTab, false);
                            ((List_Index_Act) getActivity()).initTitleBar();
                        }
                    }, 300);
                }
                // The tab's first page is requested until it has loaded.
                if (!tabLoaded2) {
                    new Handler(Looper.getMainLooper()).post(new ListFragmentRunnable3(this));
                }
            } else if (currentTab == 3) {
                // Same pattern for tab 3.
                if (MyApp.isVibrateOn) {
                    blockView.setVisibility(View.VISIBLE);
                    MyApp.isVibrateOn = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().getWindow().setWindowAnimations(R.anim.backgroundchanged);
                            getActivity().getTheme().applyStyle(R.style.Theme_Transparent_NeedActionBar, true);
                            viewPager.setAdapter(viewPager.getAdapter());
                            viewPager.setCurrentItem(currentTab, false);
                            ((List_Index_Act) getActivity()).initTitleBar();
                        }
                    }, 300);
                }
                // The tab's first page is requested until it has loaded.
                if (!tabLoaded3) {
                    new Handler(Looper.getMainLooper()).post(new ListFragmentRunnable4(this));
                }
            } else if (currentTab == 4) {
                // Same pattern for tab 4.
                if (MyApp.isPushOn) {
                    blockView.setVisibility(View.VISIBLE);
                    MyApp.isPushOn = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().getWindow().setWindowAnimations(R.anim.backgroundchanged);
                            getActivity().getTheme().applyStyle(R.style.Theme_Transparent_NeedActionBar, true);
                            viewPager.setAdapter(viewPager.getAdapter());
                            viewPager.setCurrentItem(currentTab, false);
                            ((List_Index_Act) getActivity()).initTitleBar();
                        }
                    }, 300);
                }
                // The tab's first page is requested until it has loaded.
                if (!tabLoaded4) {
                    new Handler(Looper.getMainLooper()).post(new ListFragmentRunnable5(this));
                }
            } else if (currentTab == 5) {
                // Same pattern for tab 5.
                if (MyApp.isFirstLaunch) {
                    blockView.setVisibility(View.VISIBLE);
                    MyApp.isFirstLaunch = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().getWindow().setWindowAnimations(R.anim.backgroundchanged);
                            getActivity().getTheme().applyStyle(R.style.Theme_Transparent_NeedActionBar, true);
                            viewPager.setAdapter(viewPager.getAdapter());
                            viewPager.setCurrentItem(currentTab, false);
                            ((List_Index_Act) getActivity()).initTitleBar();
                        }
                    }, 300);
                }
                // The tab's first page is requested until it has loaded.
                if (!tabLoaded5) {
                    new Handler(Looper.getMainLooper()).post(new ListFragmentRunnable6(this));
                }
            } else if (currentTab == 6) {
                // Same pattern for tab 6; this one clears MyApp.isLoggedIn when it fires.
                if (MyApp.isLoggedIn) {
                    blockView.setVisibility(View.VISIBLE);
                    MyApp.isLoggedIn = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().getWindow().setWindowAnimations(R.anim.backgroundchanged);
                            getActivity().getTheme().applyStyle(R.style.Theme_Transparent_NeedActionBar, true);
                            viewPager.setAdapter(viewPager.getAdapter());
                            viewPager.setCurrentItem(currentTab, false);
                            ((List_Index_Act) getActivity()).initTitleBar();
                        }
                    }, 300);
                }
                // The tab's first page is requested until it has loaded.
                if (!tabLoaded6) {
                    new Handler(Looper.getMainLooper()).post(new ListFragmentRunnable7(this));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keyed on tabIndex, not currentTab, so each fragment only judges its own tab's load
        // state.
        if (tabIndex == 0) {
            if (!tabLoaded0) {
                //网络请求锁死
                if (sendHandler != null) {
                    sendHandler.cancel();
                }
                // Leaving a load unfinished shows the error layout, so on return the user sees the
                // refresh button rather than an empty list.
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else if (tabIndex == 1) {
            if (!tabLoaded1) {
                //网络请求锁死
                if (sendHandler != null) {
                    sendHandler.cancel();
                }
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else if (tabIndex == 2) {
            if (!tabLoaded2) {
                //网络请求锁死
                if (sendHandler != null) {
                    sendHandler.cancel();
                }
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else if (tabIndex == 3) {
            if (!tabLoaded3) {
                //网络请求锁死
                if (sendHandler != null) {
                    sendHandler.cancel();
                }
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else if (tabIndex == 4) {
            if (!tabLoaded4) {
                //网络请求锁死
                if (sendHandler != null) {
                    sendHandler.cancel();
                }
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else if (tabIndex == 5) {
            if (!tabLoaded5) {
                //网络请求锁死
                if (sendHandler != null) {
                    sendHandler.cancel();
                }
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else if (tabIndex == 6) {
            if (!tabLoaded6) {
                //网络请求锁死
                if (sendHandler != null) {
                    sendHandler.cancel();
                }
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initViews() {
        blockView = (RelativeLayout) rootView.findViewById(R.id.block_view_rl);
        listView = (ListView) rootView.findViewById(R.id.more_search_listview);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.load_error);
        refreshButton = (Button) rootView.findViewById(R.id.network_refresh);
        listView.setOnItemClickListener(new ListFragmentItemClickListener(this));
        refreshButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused across onCreateView calls, and a view can have only one parent, so it
        // is detached from any earlier container first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return rootView;
    }

    protected void markLoaded() {
        // Uses currentTab, the last pager position seen in onResume. For example, a tab-2 fragment
        // resumed while the pager shows page 2 sets tabLoaded2.
        switch (currentTab) {
            case 0:
                tabLoaded0 = true;
                break;
            case 1:
                tabLoaded1 = true;
                break;
            case 2:
                tabLoaded2 = true;
                break;
            case 3:
                tabLoaded3 = true;
                break;
            case 4:
                tabLoaded4 = true;
                break;
            case 5:
                tabLoaded5 = true;
                break;
            case 6:
                tabLoaded6 = true;
                break;
        }
    }

    protected void showIfLoaded() {
        // Hides the cover only once this fragment's own tab has been marked loaded.
        if (tabIndex == 0) {
            if (tabLoaded0) {
                blockView.setVisibility(View.GONE);
            }
        } else if (tabIndex == 1) {
            if (tabLoaded1) {
                blockView.setVisibility(View.GONE);
            }
        } else if (tabIndex == 2) {
            if (tabLoaded2) {
                blockView.setVisibility(View.GONE);
            }
        } else if (tabIndex == 3) {
            if (tabLoaded3) {
                blockView.setVisibility(View.GONE);
            }
        } else if (tabIndex == 4) {
            if (tabLoaded4) {
                blockView.setVisibility(View.GONE);
            }
        } else if (tabIndex == 5) {
            if (tabLoaded5) {
                blockView.setVisibility(View.GONE);
            }
        } else if (tabIndex == 6) {
            if (tabLoaded6) {
                blockView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_refresh:
                // Hide the error panel before retrying; onPause shows it again if this load does
                // not finish first.
                errorLayout.setVisibility(View.GONE);
                loadTab(tabIndex);
                break;
        }
    }

    private HttpHandler<String> sendHandler;

    final void loadTab(int index) {
        HttpUtils httpUtils = new HttpUtils();
        // The first tab's URL is the default, so an index outside 0 to 6 loads the first tab's
        // list.
        String url = AppContext.getAppConfig().firstTabListUrl;
        switch (index) {
            case 0:
                url = AppContext.getAppConfig().firstTabListUrl;
                break;
            case 1:
                url = AppContext.getAppConfig().secondTabListUrl;
                break;
            case 2:
                url = AppContext.getAppConfig().thirdTabListUrl;
                break;
            case 3:
                url = AppContext.getAppConfig().fourthTabListUrl;
                break;
            case 4:
                url = AppContext.getAppConfig().fifthTabListUrl;
                break;
            case 5:
                url = AppContext.getAppConfig().sixthTabListUrl;
                break;
            case 6:
                url = AppContext.getAppConfig().seventhTabListUrl;
                break;
        }
        System.out.println(url);
        // Sent with no body parameters; the callback gets this fragment and the tab index, and
        // sendHandler is kept so onPause can cancel it.
        sendHandler = httpUtils.send(HttpRequest.HttpMethod.POST, url, new ListFragmentHttpCallback(this,index));
    }

}
