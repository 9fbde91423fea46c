/*
 * A plain mutable holder for one video's title, link and preview, filled field by field through
 * setters.
 */
package com.dalriro.helpers;

public class VideoHelper {

	private String mTitle;

	private String mLink;

	private String mPreview;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getLink() {
		return mLink;
	}

	public void setLink(String link) {
		mLink = link;
	}

	public void setPreview(String preview) {
		mPreview = preview;
	}
}
