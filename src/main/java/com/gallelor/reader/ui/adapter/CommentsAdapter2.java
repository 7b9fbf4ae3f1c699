/*
 * Reuses ChannelListAdapter's empty set of rows under a separate type for the comment detail list.
 */
package com.gallelor.reader.ui.adapter;

import android.content.Context;

/**
 * The comment detail page is one ListView whose content (the comment and its replies) is its
 * header view, added with addHeaderView before setAdapter; like ChannelListAdapter, this adapter
 * gives that list no rows of its own.
 */
public class CommentsAdapter2 extends ChannelListAdapter {

	public CommentsAdapter2(Context context) {
		super(context);
	}
}
