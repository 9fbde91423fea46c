/*
 * Drives the list and video screens under Robolectric. Background parsing waits on a paused
 * executor until a test releases it, and the main looper is idled or moved ahead by hand, so
 * splash delays, ad callbacks and dialogs come in a set order. The parsed list is read back from
 * the Application, FeedActivity swaps in custom feeds, and dialogs are checked through
 * ShadowDialog. Tests cover the splash, locale choice, parsing and errors, offline and online
 * entry, rating and interstitial pacing, sharing and the back key.
 */
package com.ixnenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalriro.helpers.AppiraterHelper;
import com.dalriro.helpers.ProgressDialogHelper;
import com.dalriro.helpers.VideoHelper;
import com.google.android.gms.ads.AdView;
import com.ixnenex.list.ListActivity;
import com.ixnenex.video.VideoActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import karaoke.cancionesgratis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KaraokeTest {

	/** A list screen reading its XML from {@link #sFeed}. */
	public static class FeedActivity extends ListActivity {
		/**
		 * Static, so each test sets it before building the activity. A null value throws in
		 * getInputStream.
		 */
		static String sFeed;

		@Override
		protected InputStream getInputStream() {
			return new ByteArrayInputStream(sFeed.getBytes());
		}
	}

	/**
	 * Holds AsyncTask work until runAll, so a test can look at the screen before and after
	 * parsing.
	 */
	private final PausedExecutorService mExecutor = new PausedExecutorService();

	/**
	 * Saved when the test object is built and restored after each test, because
	 * spanishDeviceGetsSpanishList changes the JVM-wide default.
	 */
	private final Locale mLocale = Locale.getDefault();

	@Before
	public void setUp() {
		// Must run before any activity starts, so that tasks on AsyncTask's default executor queue
		// on mExecutor.
		ShadowPausedAsyncTask.overrideExecutor(mExecutor);
	}

	@After
	public void tearDown() {
		Locale.setDefault(mLocale);
	}

	/**
	 * Creates, starts and resumes the activity, runs the queued parse, then idles the main looper
	 * so posted results land. The clock is not moved, so the 2-second splash is still running.
	 */
	private <T extends ListActivity> T start(Class<T> activityClass) {
		T activity = Robolectric.buildActivity(activityClass).setup().get();
		mExecutor.runAll();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/**
	 * Clearing the active network makes ConnectionHelper report false. The 2-second advance ends
	 * the splash, so the enter button is visible when it is clicked.
	 */
	private ListActivity enter(boolean online) {
		if (!online) {
			shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		ListActivity activity = start(ListActivity.class);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.findViewById(R.id.enter_button).performClick();
		return activity;
	}

	/**
	 * Whatever the last parse stored in the Application, shared by every activity built in the
	 * test.
	 */
	private static List<VideoHelper> videos() {
		return KaraokeApplication.getInstance().getVideoList();
	}

	/**
	 * The loading dialog and any closed dialog count as no alert, so a test can ask whether a
	 * prompt is up right now.
	 */
	private static AlertDialog shownAlert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialogHelper || !dialog.isShowing() ? null
				: (AlertDialog) dialog;
	}

	/**
	 * Idles after the click so anything the listener posts to the main looper runs before the next
	 * check.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void startParsesEnglishListThenShowsEnterButton() {
		ListActivity activity = start(ListActivity.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		View enter = activity.findViewById(R.id.enter_button);
		assertTrue(loading.isShowing());
		assertEquals(View.GONE, enter.getVisibility());
		assertEquals(4, videos().size());
		assertTrue(titles().contains("Amazing Grace"));

		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(loading.isShowing());
		assertEquals(View.VISIBLE, enter.getVisibility());
	}

	@Test
	public void spanishDeviceGetsSpanishList() {
		// The locale is set before start because the parse runs inside start.
		Locale.setDefault(new Locale("es", "MX"));
		start(ListActivity.class);
		assertTrue(titles().contains("Las Mañanitas"));
	}

	/**
	 * Joins titles with ';' so one contains() call searches every title.
	 */
	private static String titles() {
		String titles = "";
		for (VideoHelper video : videos()) {
			titles += video.getTitle() + ";";
		}
		return titles;
	}

	@Test
	public void parseTrimsKnownFieldsOfEachItem() {
		FeedActivity.sFeed = "<rss><item><other>x</other><title> A </title>"
				+ "<link>\n http://a </link><enclosure>p</enclosure></item></rss>";
		start(FeedActivity.class);
		assertEquals("A", videos().get(0).getTitle());
		assertEquals("http://a", videos().get(0).getLink());
	}

	@Test
	public void emptyOrBrokenListShowsErrorWhoseOkCloses() {
		// An empty feed and an item with an empty title both count as failed parses. Each run
		// builds a new activity that must finish when OK is pressed.
		for (String feed : new String[] {"<rss></rss>", "<rss><item><title/></item></rss>"}) {
			FeedActivity.sFeed = feed;
			FeedActivity activity = start(FeedActivity.class);
			AlertDialog error = shownAlert();
			assertEquals(activity.getString(R.string.text_generic_error),
					shadowOf(error).getMessage());
			click(error, DialogInterface.BUTTON_POSITIVE);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void closingDuringSplashDismissesLoadingAndDropsEnter() {
		// Destroying after the parse but inside the splash must dismiss the loading dialog and
		// cancel the pending reveal, so moving time ahead afterwards still leaves enter hidden.
		ActivityController<ListActivity> controller = Robolectric.buildActivity(
				ListActivity.class).setup();
		mExecutor.runAll();
		controller.destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE,
				controller.get().findViewById(R.id.enter_button).getVisibility());
	}

	@Test
	public void enterOnlineShowsListAfterFailedInterstitial() {
		ListActivity activity = enter(true);
		View list = activity.findViewById(R.id.post_splash_view);
		assertEquals(View.GONE, list.getVisibility());
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.getVisibility());
		ListView videoList = activity.findViewById(R.id.video_list);
		assertEquals(videos().size(), videoList.getCount());
		for (int i = 0; i < videos().size(); i++) {
			assertEquals(videos().get(i).getTitle(),
					((TextView) videoList.getAdapter().getView(i, null, videoList)).getText());
		}
		LinearLayout publish = (LinearLayout) activity.findViewById(R.id.publish_layout);
		assertTrue(publish.getChildAt(0) instanceof AdView);
	}

	@Test
	public void enterOfflineCountsOpeningsAndAsksRatingFromThird() {
		for (int opening = 1; opening <= 4; opening++) {
			ListActivity activity = enter(false);
			assertEquals(View.VISIBLE,
					activity.findViewById(R.id.post_splash_view).getVisibility());
			assertEquals(opening == 3, shownAlert() != null);
			if (opening == 3) {
				click(shownAlert(), DialogInterface.BUTTON_NEGATIVE);
			}
		}
	}

	@Test
	public void rateOpensStorePageAndLaterAsksAgain() {
		// "Later" leaves the flag unset, so shouldRateApp stays true. Rating then sends
		// ACTION_VIEW to this package's store page and turns prompts off.
		ListActivity activity = start(ListActivity.class);
		AppiraterHelper.rateApp(activity);
		click(shownAlert(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(AppiraterHelper.shouldRateApp(activity));

		AppiraterHelper.rateApp(activity);
		click(shownAlert(), DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=karaoke.cancionesgratis", store.getDataString());
		assertFalse(AppiraterHelper.shouldRateApp(activity));
	}

	@Test
	public void rowOpensItsVideoWithoutBanner() {
		ListActivity activity = enter(false);
		ListView videoList = activity.findViewById(R.id.video_list);
		// Position 2 with id 2 opens the third video for a result. That intent then builds the
		// video screen, which must load that row's link and add no banner.
		videoList.performItemClick(null, 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup()
				.get();
		WebView webView = (WebView) video.findViewById(R.id.video_view);
		assertEquals(videos().get(2).getLink(), shadowOf(webView).getLastLoadedUrl());
		assertEquals(0, ((LinearLayout) video.findViewById(R.id.publish_layout))
				.getChildCount());
	}

	@Test
	public void backFromVideosPacesInterstitialsAndRatePrompt() {
		ListActivity activity = enter(false);
		Object interstitial = null;
		for (int views = 1; views <= 4; views++) {
			((ListView) activity.findViewById(R.id.video_list)).performItemClick(null, 0, 0);
			ShadowActivity shadow = shadowOf(activity);
			shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 0, null);
			Object current = ReflectionHelpers.getField(activity, "mInterstitialAd");
			if (views % 2 == 0) {
				assertNotSame(interstitial, current);
			} else {
				assertEquals(interstitial, current);
			}
			interstitial = current;
			assertEquals(views == 3, shownAlert() != null);
			if (views == 3) {
				click(shownAlert(), DialogInterface.BUTTON_NEUTRAL);
			}
		}
	}

	@Test
	public void shareSendsAppTextBySystemShareSheet() {
		ListActivity activity = enter(false);
		activity.findViewById(R.id.share_button).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		String text = activity.getString(R.string.text_share_app);
		assertEquals(text, ((TextView) share.findViewById(R.id.share_text)).getText());

		share.findViewById(R.id.share_send).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(share.isShowing());
	}

	@Test
	public void backClosesOnceExitAdFailsOrAtOnceOffline() {
		ListActivity online = enter(true);
		online.onBackPressed();
		assertFalse(online.isFinishing());
		shadowOf(getMainLooper()).idle();
		assertTrue(online.isFinishing());

		ListActivity offline = enter(false);
		offline.onBackPressed();
		assertTrue(offline.isFinishing());
	}
}
