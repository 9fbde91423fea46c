/*
 * Builds whatever activity the manifest marks as launcher, waits until the enter button shows,
 * then prints the application and activity class names and the whole view tree. Unlike KaraokeTest
 * it does not pause the AsyncTask executor, so it must sleep between idles for that work to
 * finish.
 */
package com.ixnenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its host, Robolectric: opens the launcher activity with the manifest's
 * application, waits out the splash and prints the screen. Run by: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// Resolves the launcher through the package manager, so the test follows the manifest
		// instead of naming a class.
		Intent intent = application.getPackageManager().getLaunchIntentForPackage(
				application.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
		View enter = activity.findViewById(karaoke.cancionesgratis.R.id.enter_button);
		// The list parses on a real background thread, then the splash stays 2 s.
		for (int i = 0; i < 100 && enter.getVisibility() != View.VISIBLE; i++) {
			// Each round is 50 ms of real sleep plus 500 ms of looper time. Over at most 100
			// rounds that is 5 s of wall time and 50 s of looper time, after which the screen is
			// printed even if enter never showed.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		System.out.println(application.getClass().getName() + " started "
				+ activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Each line shows the class, the resource entry name when the id is positive, a TextView's
		// text, and a hidden mark. Children of hidden groups are not printed.
		System.out.println(indent + view.getClass().getSimpleName()
				+ (view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "")
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
				+ (view.isShown() ? "" : " (hidden)"));
		if (view instanceof ViewGroup && view.isShown()) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
