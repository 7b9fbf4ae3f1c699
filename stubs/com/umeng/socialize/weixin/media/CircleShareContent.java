/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): content for one platform.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
