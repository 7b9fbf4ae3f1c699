/*
 * Shows a share panel with four platform buttons and posts shared content through the Umeng social
 * service. onCreate wires each button to onClick and sets the heading from shareType. A click maps
 * the button to a SHARE_MEDIA value, and validateAndShare hands content, title, a book link and
 * the image to ShareHelper. Only when that returns true does postShare start the post with a
 * ShareListener, which toasts the result and dismisses this dialog.
 */
package com.gallelor.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.util.ShareHelper;
import com.gallelor.reader.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 自定义分享窗口
 */
public class ShareBoardDialog extends Dialog implements View.OnClickListener {
	private TextView shareText;
	private final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.gallelor.reader");
	/**
	 * Left package-private so ShareListener can show its result toasts on this activity.
	 */
	Activity activity;
	private String bookId;
	private String title;
	private String content;
	private String imageUrl;
	private String shareType;

	public ShareBoardDialog(int theme, Activity context, String bId, String title, String content, String imgUrl,
			String shareType) {
		super(context, theme);
		activity = context;
		bookId = bId;
		this.title = title;
		this.content = content;
		this.imageUrl = imgUrl;
		this.shareType = shareType;
	}

	/**
	 * Leaves bookId, title, content, imageUrl and shareType null, so onCreate matches neither type
	 * and keeps the layout's own heading.
	 */
	public ShareBoardDialog(Activity context) {
		super(context);
		activity = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_share_board);
		findViewById(R.id.wechat).setOnClickListener(this);
		findViewById(R.id.wechat_circle).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.sina).setOnClickListener(this);
		shareText = (TextView) findViewById(R.id.share_text);
		if ("shareBook".equals(shareType)) {
			shareText.setText("分享小说至：");
		} else if ("shareApp".equals(shareType)) {
			shareText.setText("分享APP至：");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sina:// 新浪
			share(SHARE_MEDIA.SINA);
			break;
		case R.id.qq:// qq
			share(SHARE_MEDIA.QQ);
			break;
		case R.id.wechat:// 微信
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_circle:// 微信朋友圈
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		}
		// Runs after every click, so the panel closes as soon as a share has been started or
		// refused.
		dismiss();
	}

	private void share(SHARE_MEDIA media) {
		validateAndShare(media);
	}

	private void validateAndShare(SHARE_MEDIA media) {
		boolean isShareObj;
		isShareObj = ShareHelper.setShareContent(content, title,
				"http://www.reader.example/book" + "/" + bookId, imageUrl, shareType);
		if (isShareObj) {
			postShare(media);
		} else {
			ToastUtils.show(activity, "参数丢失,无法分享", Toast.LENGTH_SHORT);
			dismiss();
		}
	}

	private void postShare(SHARE_MEDIA media) {
		socialService.postShare(activity, media, new ShareListener(this));
	}

	public interface ChoiceCallback {
		void choose(boolean cancel);
	}
}
