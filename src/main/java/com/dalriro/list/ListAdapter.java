/*
 * Feeds a ListView from a list of videos and uses the index as both position and item id. Rows are
 * single-text platform rows, reused when the ListView passes one back.
 */
package com.dalriro.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalriro.helpers.VideoHelper;

import java.util.List;

/**
 * One row per video, showing its title in the given typeface.
 */
public class ListAdapter extends BaseAdapter {

	private final Context mContext;

	private final List<VideoHelper> mVideoList;

	private final Typeface mTypeface;

	public ListAdapter(Context context, List<VideoHelper> videoList, Typeface typeface) {
		mContext = context;
		mVideoList = videoList;
		mTypeface = typeface;
	}

	@Override
	public int getCount() {
		return mVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the typeface, so it is set only on a freshly inflated row.
		// The text is set every time because a reused row may have shown another video.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(mContext).inflate(
					android.R.layout.simple_list_item_1, parent, false);
			view.setTypeface(mTypeface);
		}
		view.setText(mVideoList.get(position).getTitle());
		return view;
	}
}
