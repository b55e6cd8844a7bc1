/*
 * Test-side helpers that play the system's role in a Robolectric run. waitFor drives the main
 * looper and polls a condition, so callbacks posted by background threads actually run on the test
 * thread. nextStarted takes the next activity intent the app started, and open builds that
 * activity through its full lifecycle. Together they let tests follow the app from screen to
 * screen, with launch doing this from the launcher. texts flattens a visible view tree into its
 * non-empty strings for assertions.
 */
package com.rentevel.melvovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentevel.melvovan.common.util.SeekPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part in a run: opens the activities the app starts and lets its work finish. */
public final class AppRun {

	private AppRun() {
	}

	/** Runs the main looper, letting background work post back, until the condition holds. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		// The deadline is wall-clock time, because background threads run in real time and not on
		// the paused looper clock.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Idling before each check lets work posted to the main thread run first, and the
			// condition is always tested at least once, even with a timeout of 0.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				// A short sleep gives background threads real time to finish and post back before
				// the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure, the same as a timeout.
				return false;
			}
		}
	}

	/** The next activity intent that the app has started, waiting for it. */
	public static Intent nextStarted(long timeoutMs) {
		Intent[] next = new Intent[1];
		// The assignment inside the lambda saves the intent that was taken, since
		// getNextStartedActivity removes it from the queue.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null, timeoutMs);
		// Null if nothing was started before the timeout.
		return next[0];
	}

	/** Creates, starts and resumes the activity that the intent names, as the system does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, post-create, resume and visible, the
		// same order the system uses.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the app from its launcher activity and opens the screen that it starts next. */
	public static <T extends Activity> T launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is opened only to make it start the next screen, and its instance
		// is not kept.
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Intent next = nextStarted(10000);
		// the splash screen's config sync fills the place tables that the next screen looks up
		waitFor(() -> SeekPrefs.getConstantConfigVersion(app) > 0, 10000);
		return open(next);
	}

	/** The texts of the visible text views under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
		}
		// Children are visited depth-first in child order, which gives the layout order that tests
		// compare against.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
