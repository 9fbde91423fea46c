/*
 * Drives the video list screen: a background task parses an XML list of videos, shuffles it, hands
 * it to the application object and, two seconds later, reveals an enter button. Pressing it, after
 * an interstitial when online, swaps the splash for the list, a banner and an open-count rating
 * check. Row clicks start the video screen and count views; each return chooses between an
 * interstitial and a rating prompt. Going back while online shows an exit ad before finishing.
 * Subclasses replace the ad unit ids, the video activity and the XML source.
 */
package com.dalriro.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalriro.R;
import com.dalriro.VideoLibraryApplication;
import com.dalriro.helpers.ActivityHelper;
import com.dalriro.helpers.AppiraterHelper;
import com.dalriro.helpers.ConnectionHelper;
import com.dalriro.helpers.PreferencesHelper;
import com.dalriro.helpers.ProgressDialogHelper;
import com.dalriro.helpers.ShareHelper;
import com.dalriro.helpers.VideoHelper;
import com.dalriro.video.VideoActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ListActivity extends ActivityHelper implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		Handler.Callback {

	private ListView mListView;

	private ImageView mShareButton;
	
	protected Button mEnterButton;

	private List<VideoHelper> mVideoList;

	private Handler mLoadingHandler;

	/**
	 * Videos opened in this activity instance; onActivityResult uses it to choose between an ad
	 * and a rating prompt.
	 */
	private int mViewsCounter;

	private Animation mEnterAnimation;

	public ListActivity() {
		mViewsCounter = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		mEnterButton = findViewById(R.id.enter_button);
		mEnterButton.setTypeface(mBoldTypeface);

		mEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
		mLoadingHandler = new Handler(this);

		// Parsing starts at once; its loading dialog stays up until handleMessage or the
		// empty-list branch dismisses it.
		new ParseTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Counted before launching, so on the return from the second video the counter is already
		// 2.
		mViewsCounter++;
		Intent intent = getVideoIntent(position);
		// The intent carries only the row position; the list itself was handed to the application
		// object after parsing.
		startActivityForResult(intent, 200);
	}

	@Override
	public void onClick(View v) {
		if (v == mShareButton) {
			showShareDialog(false, getString(R.string.text_share_app));
		} else if (v == mEnterButton) {
			// Online, the post-splash view appears only after the custom interstitial closes or
			// fails to load; offline it appears at once.
			if (ConnectionHelper.isInternetOnline(this)) {
				showInterstitial(true);
			} else {
				setPostSplashView();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (ConnectionHelper.isInternetOnline(this)) {
			showExitAd();
		} else {
			finish();
			overrideTransition();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every returning activity triggers this choice, whatever the request code. Returns after
		// views 2 and 4 give even counts and load an interstitial; after view 3 the count is odd,
		// so the rating prompt shows if AppiraterHelper allows it.
		super.onActivityResult(requestCode, resultCode, data);

		if (shouldShowMobeleader()) {
			showInterstitial(false);
		} else if (shouldShowAppirater()) {
			AppiraterHelper.rateApp(this);
		}

	}

	protected void setUpView() {
		// Hides the splash and the enter button; the adapter gets the same list that was shuffled
		// and stored in the application.
		findViewById(R.id.splash_screen).setVisibility(View.GONE);
		mEnterButton.setVisibility(View.GONE);
		findViewById(R.id.post_splash_view).setVisibility(View.VISIBLE);
		mShareButton = findViewById(R.id.share_button);
		mListView = findViewById(R.id.video_list);
		ListAdapter adapter = new ListAdapter(this, mVideoList, mLightTypeface);
		mListView.setAdapter(adapter);
		mShareButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		((TextView) findViewById(R.id.header_text)).setTypeface(mBoldTypeface);
	}

	protected boolean shouldShowAppirater() {
		return mViewsCounter == 3 && AppiraterHelper.shouldRateApp(this);
	}

	/**
	 * True for even counts such as 2 and 4, so an interstitial follows every second video.
	 */
	protected boolean shouldShowMobeleader() {
		return mViewsCounter % 2 == 0;
	}

	private boolean shouldShowShareDialog() {
		return mViewsCounter >= 2;
	}

	protected void showShareDialog(boolean isBackAction, String text) {
		Dialog shareDialog = new ShareHelper(this, text);
		if (isBackAction) {
			shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
					overrideTransition();
				}
			});
		}

		shareDialog.show();
	}

	/**
	 * With postSplash true, the loaded interstitial's close or failure opens the list; with false,
	 * the base loader only shows the ad.
	 */
	protected void showInterstitial(boolean postSplash) {
		if (postSplash) {
			showCustomInterstitial("YOUR_LIBRARY_INTERSTITIAL_AD_UNIT_ID");
		} else {
			setUpInterstitial("YOUR_LIBRARY_INTERSTITIAL_AD_UNIT_ID");
		}

	}

	protected Intent getVideoIntent(int position) {
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("position", position);

		return intent;
	}

	protected InputStream getInputStream() {
		return getResources().openRawResource(R.raw.video_list);
	}

	/**
	 * Builds one VideoHelper per item element from the trimmed text of its title, link and
	 * enclosure children; other children, such as whitespace text nodes, are skipped, and a
	 * missing field keeps its VideoHelper default. Example: an item whose title text is " Song "
	 * yields the title "Song".
	 */
	private void parseXML(InputStream is) {
		mVideoList = new ArrayList<VideoHelper>();

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc = db.parse(new InputSource(is));
			// Normalizing merges adjacent text nodes, so getFirstChild returns each property's
			// whole text.
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("item");

			for (int i = 0; i < nodeList.getLength(); i++) {
				Node item = nodeList.item(i);
				NodeList properties = item.getChildNodes();

				VideoHelper video = new VideoHelper();

				for (int j = 0; j < properties.getLength(); j++) {
					Node property = properties.item(j);
					String name = property.getNodeName();

					if (name.equals("title")) {
						video.setTitle(property.getFirstChild().getNodeValue()
								.trim());
					} else if (name.equals("link")) {
						video.setLink(property.getFirstChild().getNodeValue()
								.trim());
					} else if (name.equals("enclosure")) {
						video.setPreview(property.getFirstChild()
								.getNodeValue().trim());
					}
				}

				mVideoList.add(video);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			// Parsing the same stream again fails the same way: an empty list shows the error.
			mVideoList.clear();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending reveal message so handleMessage cannot touch views after destruction.
		mLoadingHandler.removeMessages(0);
		mLoadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}

		mEnterButton.setOnClickListener(this);
		mEnterButton.startAnimation(mEnterAnimation);
		mEnterButton.setVisibility(View.VISIBLE);

		return false;
	}

	protected class ParseTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The activity may have been destroyed while parsing ran, in which case no UI is
			// touched.
			if (isDestroyed()) {
				return;
			}
			// An empty list covers both a parse failure and a file with no item elements; the
			// error dialog's OK button closes the activity.
			if (mVideoList.size() != 0) {
				Collections.shuffle(mVideoList);
				VideoLibraryApplication.getInstance().setVideoList(mVideoList);
				mLoadingHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				mLoadingDialog.dismiss();
					AlertDialog dialog = new AlertDialog.Builder(ListActivity.this)
							.setCancelable(true)
							.setMessage(getString(R.string.text_generic_error))
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
												finish();
												overrideTransition();
										}
									}).create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = ProgressDialogHelper.show(ListActivity.this, "", "");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Try-with-resources closes the stream after parsing; parse errors are caught inside
			// parseXML itself.
			try (InputStream is = getInputStream()) {
				parseXML(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	protected void showCustomInterstitial(String interId) {
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(interId);
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(interstitialRequest);

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				mInterstitialAd.show();				
			}

			public void onAdFailedToLoad(int error) {
				setPostSplashView();
			}

			public void onAdOpened() {
			}

			public void onAdClosed() {
				setPostSplashView();
			}

			public void onAdLeftApplication() {
			}
		});
	}

	protected void setPostSplashView() {
		setUpView();
		setUpPublish("YOUR_LIBRARY_BANNER_AD_UNIT_ID");
		setUpOpenedControl();
	}

	/**
	 * The stored open count grows each time the list opens; from the third opening on, the rating
	 * prompt shows whenever AppiraterHelper allows it.
	 */
	protected void setUpOpenedControl() {
		PreferencesHelper.getInstance(this).incrementTimesOpened();
		if (PreferencesHelper.getInstance(this).getTimesOpened() >= 3
				&& AppiraterHelper.shouldRateApp(this)) {
			AppiraterHelper.rateApp(this);
		}
	}

	/**
	 * The activity finishes with the slide transition once the ad closes or fails to load.
	 */
	protected void showExitAd() {
		
		mInterstitialAd = new InterstitialAd(this);
		// getInterstitialId lets subclasses choose the exit ad unit.
		mInterstitialAd.setAdUnitId(getInterstitialId());
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(interstitialRequest);

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (mInterstitialAd != null) {
					mInterstitialAd.show();
				}
			}

			public void onAdFailedToLoad(int error) {
				finish();
				overrideTransition();
			}

			public void onAdOpened() {
			}

			public void onAdClosed() {
				finish();
				overrideTransition();
			}

			public void onAdLeftApplication() {
			}
		});
	}
	
	protected String getInterstitialId() {
		return "YOUR_LIBRARY_INTERSTITIAL_AD_UNIT_ID";
	}

}
