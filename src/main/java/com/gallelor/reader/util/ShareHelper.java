/*
 * Sets up the Umeng social share service for QQ, Qzone, WeChat friends and WeChat Moments, then
 * loads per-platform share content into it. initController must be called first: it creates the
 * shared service, stores the activity that handlers and images are built with, and registers the
 * platforms. Without it, the setters dereference a null service. The setters each attach one
 * content object per platform through setShareMedia, and each then blanks the "sharedGetMSUrl"
 * preference.
 */
package com.gallelor.reader.util;

import android.app.Activity;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Random;

public class ShareHelper {

    /**
     * A single service instance is kept across calls. initController and getShareController both
     * create it lazily with the same descriptor string.
     */
    private static UMSocialService shareController = null;
    /**
     * Holds the activity passed to handlers, UMImage and resource lookups. Each initController
     * call replaces it, so content is built with the last activity that was initialised.
     */
    private static Activity activity;

    /**
     * Calling this again keeps the existing service but re-registers every platform handler with
     * the new activity.
     */
    public static void initController(Activity activity){
        if(shareController == null){
            shareController = UMServiceFactory.getUMSocialService("com.gallelor.reader");
        }
        ShareHelper.activity = activity;
        configPlatforms();
    }

    /**
     * Returns the same instance as initController, but does not register platforms. Content set
     * through it only works if initController has already run.
     */
    public static UMSocialService getShareController(){
        if(shareController == null){
            shareController = UMServiceFactory.getUMSocialService("com.gallelor.reader");
        }
        return shareController;
    }

    /**
     * Relies on shareController being non-null. It is only called from initController after the
     * service has been created.
     */
    private static void configPlatforms(){
        /** 去除友盟提示 */
        shareController.getConfig().closeToast();

        /** 添加QQ平台 */
        String appId = MyApp.qqAppIdB;
        String appKey = MyApp.qqAppKeyB;
        // The QQ friends handler carries its own target URL. The Qzone handler below reuses the
        // same app id and key.
        UMQQSsoHandler qqSsoHanlder = new UMQQSsoHandler(activity, appId, appKey);
        qqSsoHanlder.setTargetUrl("http://wap.bookapp.example/");
        qqSsoHanlder.addToSocialSDK();

        /** 添加QQ空间客户端 */
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();

        /** 注册微信 */
        String wxAppId = MyApp.wxAppId;
        String wxAppSecret = MyApp.wxAppSecret;

        /** 微信好友 */
        UMWXHandler wxHandler = new UMWXHandler(activity, wxAppId, wxAppSecret);
        wxHandler.addToSocialSDK();
        /** 解决缩略图压缩提示 */
        wxHandler.showCompressToast(false);

        /** 微信朋友圈 */
        UMWXHandler wxCircleHandler = new UMWXHandler(activity,wxAppId,wxAppSecret);
        // A second WeChat handler with the same credentials. setToCircle(true) makes it the
        // Moments target, kept apart from the friends handler registered above.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * Returns false and changes nothing if the image URL, text or link is null; title and
     * shareType may be null. shareType "shareBook" wraps the title in a fixed phrase, "shareApp"
     * uses it as is, and any other value leaves the title unset on every platform except Sina.
     */
    public static boolean setShareContent(String bookPicUrlTwo, String shareInfo, String sharedUrl, String title, String shareType){
        boolean status = false;

        if(bookPicUrlTwo != null && shareInfo != null && sharedUrl != null){
            // A non-empty stored URL replaces the sharedUrl argument for every platform. The
            // preference is blanked at the end, so the override applies to one content load only.
            String url = MyApp.getStringPreference("sharedGetMSUrl", "");
            if(!"".equals(url)){
                sharedUrl = url;
            }

            /**
             * 分享给QQ好友内容
             */
            QQShareContent qqShareContent = new QQShareContent();
            // One UMImage is built from the picture URL and reused as the media for every platform
            // below.
            UMImage qqImage = new UMImage(activity, bookPicUrlTwo);
            qqShareContent.setShareContent(shareInfo);
            if("shareBook".equals(shareType)){
                qqShareContent.setTitle("我发现了一本好书《" + title + "》");
            } else if("shareApp".equals(shareType)){
                qqShareContent.setTitle(title);
            }
            qqShareContent.setTargetUrl(sharedUrl);
            qqShareContent.setShareMedia(qqImage);
            shareController.setShareMedia(qqShareContent);

            /**
             * 分享到QQ空间内容设置
             */
            QZoneShareContent qZoneshareContent = new QZoneShareContent();
            qZoneshareContent.setShareContent(shareInfo);
            qZoneshareContent.setTargetUrl(sharedUrl);
            if("shareBook".equals(shareType)){
                qZoneshareContent.setTitle("我发现了一本好书《" + title + "》");
            } else if("shareApp".equals(shareType)){
                qZoneshareContent.setTitle(title);
            }
            qZoneshareContent.setShareMedia(qqImage);
            shareController.setShareMedia(qZoneshareContent);

            /**
             * 微信分享内容
             */
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(shareInfo);
            if("shareBook".equals(shareType)){
                weixinContent.setTitle("我发现了一本好书《" + title + "》");
            } else if("shareApp".equals(shareType)){
                weixinContent.setTitle(title);
            }
            weixinContent.setTargetUrl(sharedUrl);
            weixinContent.setShareMedia(qqImage);
            shareController.setShareMedia(weixinContent);

            /**
             * 朋友圈分享内容设置
             */
            CircleShareContent circleShareContent = new CircleShareContent();
            circleShareContent.setShareContent(shareInfo);
            if("shareBook".equals(shareType)){
                circleShareContent.setTitle("我发现了一本好书《" + title + "》");
            } else if("shareApp".equals(shareType)){
                circleShareContent.setTitle(title);
            }
            circleShareContent.setShareMedia(qqImage);
            circleShareContent.setTargetUrl(sharedUrl);
            shareController.setShareMedia(circleShareContent);

            // Picks one phrase uniformly from the string-array resource for the Sina text. An
            // empty array would make nextInt(0) throw IllegalArgumentException.
            String defaultString[] = activity.getResources().getStringArray(R.array.share_default_conent);
            Random random = new Random();
            String str = defaultString[random.nextInt(defaultString.length)];

            /** 新浪微博分享内容 */
            SinaShareContent sinaContent = new SinaShareContent();
            if("shareBook".equals(shareType)){
                // Sina gets a single text line that joins the random phrase, the title phrase, the
                // share info and the URL. Any shareType other than the two handled ones leaves
                // Sina without text.
                sinaContent.setShareContent(str + " " + "快来围观《" + title + "》" + "  " + shareInfo + " " + sharedUrl);
            } else if("shareApp".equals(shareType)){
                sinaContent.setShareContent(str + "~ " + title + "~" + shareInfo + " " + sharedUrl);
            }
            sinaContent.setShareImage(qqImage);
            shareController.setShareMedia(sinaContent);

            /** 清空url */
            MyApp.putPreference("sharedGetMSUrl", "");

            status = true;
        }
        return status;
    }

    /**
     * A narrower variant that loads content only for QQ friends and WeChat friends. shareType "qq"
     * and "shareApp" both set the plain title, and any other value leaves the title unset. It
     * honours and blanks the same URL override.
     */
    public static boolean setShareContentTwo(String bookPicUrlTwo, String shareInfo, String sharedUrl, String title, String shareType){
        boolean status = false;

        if(bookPicUrlTwo != null && shareInfo != null && sharedUrl != null){
            String url = MyApp.getStringPreference("sharedGetMSUrl", "");
            if(!"".equals(url)){
                sharedUrl = url;
            }

            /**
             * 分享给QQ好友内容
             */
            QQShareContent qqShareContent = new QQShareContent();
            UMImage qqImage = new UMImage(activity, bookPicUrlTwo);
            qqShareContent.setShareContent(shareInfo);
            if("qq".equals(shareType)){
                qqShareContent.setTitle(title);
            } else if("shareApp".equals(shareType)){
                qqShareContent.setTitle(title);
            }
            qqShareContent.setTargetUrl(sharedUrl);
            qqShareContent.setShareMedia(qqImage);
            shareController.setShareMedia(qqShareContent);

            /**
             * 微信分享内容
             */
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(shareInfo);
            if("qq".equals(shareType)){
                weixinContent.setTitle(title);
            } else if("shareApp".equals(shareType)){
                weixinContent.setTitle(title);
            }
            weixinContent.setTargetUrl(sharedUrl);
            weixinContent.setShareMedia(qqImage);
            shareController.setShareMedia(weixinContent);

            /** 清空url */
            MyApp.putPreference("sharedGetMSUrl", "");

            status = true;
        }
        return status;
    }

    /**
     * Loads content for all five platforms using the given title and link. It does not read the
     * URL override, but it still blanks that preference.
     */
    public static boolean setRedPacketShareContent(String bookPicUrlTwo, String shareInfo, String sharedUrl, String title){
        boolean status = false;

        if(bookPicUrlTwo != null && shareInfo != null && sharedUrl != null){
            /**
             * 分享给QQ好友内容
             */
            QQShareContent qqShareContent = new QQShareContent();
            UMImage qqImage = new UMImage(activity, bookPicUrlTwo);
            qqShareContent.setShareContent(shareInfo);
            qqShareContent.setTitle(title);
            qqShareContent.setTargetUrl(sharedUrl);
            qqShareContent.setShareMedia(qqImage);
            shareController.setShareMedia(qqShareContent);

            /**
             * 分享到QQ空间内容设置
             */
            QZoneShareContent qZoneshareContent = new QZoneShareContent();
            qZoneshareContent.setShareContent(shareInfo);
            qZoneshareContent.setTargetUrl(sharedUrl);
            qZoneshareContent.setTitle(title);
            qZoneshareContent.setShareMedia(qqImage);
            shareController.setShareMedia(qZoneshareContent);

            /**
             * 微信分享内容
             */
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(shareInfo);
            weixinContent.setTitle(title);
            weixinContent.setTargetUrl(sharedUrl);
            weixinContent.setShareMedia(qqImage);
            shareController.setShareMedia(weixinContent);

            /**
             * 朋友圈分享内容设置
             */
            CircleShareContent circleShareContent = new CircleShareContent();
            circleShareContent.setShareContent(shareInfo);
            circleShareContent.setTitle(title);
            circleShareContent.setShareMedia(qqImage);
            circleShareContent.setTargetUrl(sharedUrl);
            shareController.setShareMedia(circleShareContent);

            /** 新浪微博分享内容 */
            SinaShareContent sinaContent = new SinaShareContent();
            // The Sina text is a fixed promotional phrase plus the link; shareInfo and the title
            // are not used here.
            sinaContent.setShareContent("快来下载书海小说APP吧~" + " " + sharedUrl);
            sinaContent.setShareImage(qqImage);
            shareController.setShareMedia(sinaContent);

            /** 清空url */
            MyApp.putPreference("sharedGetMSUrl", "");

            status = true;
        }
        return status;
    }
}
