/*
 * Shows one comment in full with its replies, and lets the user reply to it or praise it. onCreate
 * takes the comment, its replies and the paging values from the launching intent, then fills a
 * header view that initImageOptions inflates and adds to the comments list. initImageOptions must
 * run first because it binds every view the rest of the class writes to. Replying and praising
 * each show a non-cancelable loading dialog and post to an endpoint from the app config, and a
 * callback object handles the answer. userId is read from preferences in onCreate and again in
 * onResume. Both actions send a user with no stored uid to the login screen.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.AppContext;
import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentsAdapter2;
import com.gallelor.reader.ui.adapter.ReplyCommentsAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.ui.bean.RepInfo;
import com.gallelor.reader.ui.custom.MyListView;
import com.gallelor.reader.ui.custom.RoundImageView;
import com.gallelor.reader.ui.dialog.LoadingAnimDialog;
import com.gallelor.reader.util.ImageLoaderConfig;
import com.gallelor.reader.util.SystemUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Comments_Detail_Act extends MainBaseActivity {

    public static final String EXTRA_COMMENTS_INFO = "commentsinfolist";

    private TextView titleView2;
    int offset = 0;
    int pageSize = 10;

    MyListView repliesListView;
    ReplyCommentsAdapter repliesAdapter;

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    /**
     * Static and shared by all instances of this activity; onRefreshComplete sets it back to
     * TYPE_ZERO.
     */
    public static int loadingMore = TYPE_ZERO;
    LoadingAnimDialog loadingDialog;
    ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
    private ArrayList<RepInfo> replies = new ArrayList<RepInfo>();

    View headerView;
    private SwipeRefreshLayout refreshLayout;

    private ListView commentsListView;

    String praiseNum, bookId;
    /**
     * order defaults to "1", but onCreate overwrites it with the intent's "order" string, which is
     * null when the caller leaves it out.
     */
    private String order = "1", commentId;

    ArrayList<RepInfo> replyCache = new ArrayList<RepInfo>();
    private LinearLayout replyLayout;
    private RelativeLayout praiseLayout;

    CommentInfo commentInfo;

    private RoundImageView userHeadImage;
    private TextView personNameView;
    private TextView timeView ;
    private TextView contentView ;
    private EditText replyEditText ;
    TextView toastView;
    private TextView replyCountView;
    private TextView commentsCountView ;
    TextView praiseView;
    private String userId;
    private boolean showImage;

    private ImageLoader imageLoader2;

    private DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_detail_layout);
        initTitleBar();
        initImageOptions();

        // Bundle.getInt returns 0 for a missing key, so offset and pageSize become 0 when the
        // caller does not supply them.
        offset = getIntent().getExtras().getInt("offset");
        pageSize = getIntent().getExtras().getInt("page_size");
        order = getIntent().getExtras().getString("order");
        userId = MyApp.getPreference("uid");
        showImage = MyApp.getBPreference("isShowImage");

        // The intent must carry a CommentInfo under EXTRA_COMMENTS_INFO, because the next three
        // lines dereference it.
        commentInfo = (CommentInfo) getIntent().getSerializableExtra(EXTRA_COMMENTS_INFO);
        bookId = commentInfo.getBookId();
        commentId = commentInfo.getId();
        praiseNum = commentInfo.getPraise_num();

        // With showImage true the default head icon is always used. Otherwise the avatar URL is
        // loaded, and the default is used only when the URL is the empty string.
        if(showImage) {
            userHeadImage.setBackgroundResource(R.drawable.user_headicon_default);
        } else {
            if("".equals(commentInfo.getAvatar())) {
                userHeadImage.setBackgroundResource(R.drawable.user_headicon_default);
            }else {
                imageLoader2.displayImage(commentInfo.getAvatar(), userHeadImage, displayOptions);
            }
        }
        personNameView.setText(commentInfo.getUname());
        timeView.setText(SystemUtils.changeTimeFormatsWeb(commentInfo.getAddtime()));
        replyEditText.setHint("回复:" + commentInfo.getUname());

        // A missing "REPLY" extra leaves replies null, and the hint text view is then shown in
        // place of the replies list.
        replies = (ArrayList<RepInfo>) getIntent().getSerializableExtra("REPLY");

        if (replies == null) {
            toastView.setVisibility(View.VISIBLE);
            repliesListView.setVisibility(View.GONE);
        } else {
            toastView.setVisibility(View.GONE);
            repliesListView.setVisibility(View.VISIBLE);
        }
        // "".equals(null) is false, so a null title falls through to the explicit null check and
        // is hidden as well.
        if ("".equals(commentInfo.getTitle()) || commentInfo.getTitle() == null) {
            titleView2.setVisibility(View.GONE);
        } else {
            titleView2.setVisibility(View.VISIBLE);
        }
        // With no content, the title view gets a fixed text and the content view is hidden.
        // Otherwise each "<br />" is turned into CRLF so the TextView breaks lines there.
        if ("".equals(commentInfo.getContent()) || commentInfo.getContent() == null) {
            titleView2.setText("求作者速度更新！");
            contentView.setVisibility(View.GONE);
        } else {
            titleView2.setText(commentInfo.getTitle());
            String content = commentInfo.getContent().replaceAll("<br />", "\r\n");
            contentView.setText(content);
        }

        // The count view and the reply header both show the same reply count from the comment.
        commentsCountView.setText(commentInfo.getRepcount());
        replyCountView.setText("回复  " + commentInfo.getRepcount());

        // The adapter is given replies even when that list is null.
        repliesAdapter = new ReplyCommentsAdapter(this ,replies);
        repliesListView.setAdapter(repliesAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reading the uid again here picks up a login made in User_Login_Act after goToLogin.
        userId = MyApp.getPreference("uid");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initImageOptions() {
        imageLoader2 = ImageLoaderConfig.getImageLoader();
        displayOptions = ImageLoaderConfig.getOptions();

        // The header is inflated without a parent and added to the ListView before setAdapter, the
        // order ListView needs on older Android versions.
        headerView = getLayoutInflater().inflate(R.layout.view_comments_detail_layout, null);
        commentsListView = (ListView) findViewById(R.id.comments_detail_listview);
        commentsListView.addHeaderView(headerView);
        CommentsAdapter2 commentsAdapter = new CommentsAdapter2(this);
        commentsListView.setAdapter(commentsAdapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.comments_detail_swiperefreshlayout);
        // The same color is passed for all four slots of the refresh spinner.
        refreshLayout.setColorSchemeResources(R.color.button_color, R.color.button_color, R.color.button_color, R.color.button_color);
        refreshLayout.setOnRefreshListener(new CommentsDetailRefreshListener(this));
        userHeadImage = (RoundImageView) headerView.findViewById(R.id.user_head_img);
        personNameView = (TextView) headerView.findViewById(R.id.comments_person_name_tv);
        timeView = (TextView) headerView.findViewById(R.id.comment_time_tv);
        contentView = (TextView) headerView.findViewById(R.id.comments_content_tv);
        // The reply box and send row are looked up in the activity layout. Every other view below
        // is found inside the header.
        replyEditText = (EditText) findViewById(R.id.reply_comments_et);
        replyLayout = (LinearLayout) findViewById(R.id.comments_reply_ll);

        repliesListView = (MyListView) headerView.findViewById(R.id.rep_listview);
        toastView = (TextView) headerView.findViewById(R.id.comment_toast_tv);
        replyCountView = (TextView) headerView.findViewById(R.id.reply_count_tv);
        commentsCountView = (TextView) headerView.findViewById(R.id.comments_count_tv);
        praiseView = (TextView) headerView.findViewById(R.id.comments_praise_tv);
        titleView2 = (TextView) headerView.findViewById(R.id.comments_title_tv);
        praiseLayout = (RelativeLayout) headerView.findViewById(R.id.comments_praise_rl);

        // Both clicks go to onClick, which dispatches on the view id.
        replyLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comments_reply_ll:
                // The reply path checks network first, then non-blank text, then login. The praise
                // path below checks login before network.
                if(isNetworkAvailable()) {
                    if (!"".equals(replyEditText.getText().toString().trim())) {
                        // A uid that is empty or null counts as logged out.
                        if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
                            goToLogin();
                        } else {
                            submitReply();
                        }
                    } else {
                        ToastUtils.show(this, "请输入内容", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.comments_praise_rl:
                if ("".equals(MyApp.getPreference("uid")) || MyApp.getPreference("uid") == null) {
                    goToLogin();
                } else {
                    if(isNetworkAvailable()) {
                        // Uses the commentId field taken from the intent's CommentInfo.
                        praise(commentId);
                    } else {
                        ToastUtils.show(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(Comments_Detail_Act.this, User_Login_Act.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * Fetches the book's comments up to the whole list's paging point. No dialog is shown and no
     * handle is kept.
     */
    final void loadComments() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("bid", bookId);
        params.addBodyParameter("offset", String.valueOf(offset));
        params.addBodyParameter("page_size", String.valueOf(pageSize));
        params.addBodyParameter("order", order);

        // Posts to the bt endpoint; bookId, offset, pageSize and order all come from the values
        // onCreate read from the intent.
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().bt, params, new CommentsDetailCallback(this));
    }

    protected void praise(String commentId) {
        loadingDialog = new LoadingAnimDialog(Comments_Detail_Act.this, R.style.Dialog, "正在点赞~~~");
        loadingDialog.show();
        // Because it is not cancelable, the dialog stays up until dismissLoadingDialog is called.
        loadingDialog.setCancelable(false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", userId);
        // Sends the stored uid together with the app config's token under the app_uid key.
        params.addBodyParameter("app_uid", AppContext.getAppConfig().getToken());
        params.addBodyParameter("cid", commentId);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().af, params, new CommentsDetailReplyCallback(this));
    }

    private void submitReply() {
        showReplyDialog();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("pid", commentId);
        // The text sent is untrimmed, even though the emptiness check used the trimmed text.
        params.addBodyParameter("content", replyEditText.getText().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, AppContext.getAppConfig().ag, params,
                new CommentsDetailDeleteCallback(this));
    }

    private void showReplyDialog() {
        loadingDialog = new LoadingAnimDialog(Comments_Detail_Act.this, R.style.Dialog, "正在回复中");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    final void dismissLoadingDialog() {
        // Setting the field to null makes a second call do nothing.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void onRefreshComplete() {
        loadingMore = TYPE_ZERO;
        // Clearing setRefreshing stops the spinner, and setEnabled(true) allows pull-to-refresh
        // again. The null check lets this run safely before the layout is bound.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        }
    }

    private void initTitleBar() {
        initTitleViews();

        setMiddleTitle("评论详情");
        setRightButtonVisible(true);

        setRightButtonVisible(true);
        setRightTitleVisible(true);
        setLeftClickListener(new CommentsDetailBackClickListener(this));
    }
}
