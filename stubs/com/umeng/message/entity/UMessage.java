/*
 * Plain stand-in for the Umeng push SDK (no registry serves it): one pushed message, with the
 * fields the app reads.
 */
package com.umeng.message.entity;

public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public String custom;
    public int builder_id;
    /** "notification" (shown by the message handler) or "custom" (handed to dealWithCustomMessage). */
    public String display_type;
    /** What a tap opens: "go_app", "go_url" (url), "go_activity" (activity, a class name) or "go_custom". */
    public String after_open;
    public String url;
    public String activity;
}
