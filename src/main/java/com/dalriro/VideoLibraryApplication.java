/*
 * Keeps a static reference to the running Application, set when the system constructs it, so any
 * code can reach the shared video list without a Context.
 */
package com.dalriro;

import android.app.Application;

import com.dalriro.helpers.VideoHelper;

import java.util.List;

/**
 * Holds the parsed video list so the video screen can read the video the list opened.
 */
public class VideoLibraryApplication extends Application {

	private static VideoLibraryApplication instance;

	private List<VideoHelper> mVideoList;

	public VideoLibraryApplication() {
		instance = this;
	}

	public static VideoLibraryApplication getInstance() {
		return instance;
	}

	public List<VideoHelper> getVideoList() {
		// Null until setVideoList has been called.
		return mVideoList;
	}

	public void setVideoList(List<VideoHelper> videoList) {
		mVideoList = videoList;
	}
}
