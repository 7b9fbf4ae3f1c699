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
}
