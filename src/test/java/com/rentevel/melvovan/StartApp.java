/*
 * Runs the app from its launcher activity against the stub server, as a Robolectric run rather
 * than a test. It follows each activity the app starts until none starts within 10 s. It then
 * waits until the last screen's visible texts stay unchanged for 3 s, with a 30 s limit. Finally
 * it prints those texts and draws the screen into target/main-screen.png. NATIVE graphics mode is
 * needed so that drawing produces real pixels for the PNG.
 */
package com.rentevel.melvovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: launches the manifest's launcher activity with the server stand-in running, follows
 * the activities the app starts, then prints what the last screen shows and saves a screenshot.
 * Not a test; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = null;
		// Each opened activity may start the next one, and the loop ends when nextStarted returns
		// null after its 10 s timeout.
		while (intent != null) {
			System.out.println("Opening " + intent.getComponent().getShortClassName());
			activity = AppRun.open(intent);
			intent = AppRun.nextStarted(10000);
		}
		View screen = activity.getWindow().getDecorView();
		// One-element arrays let the polling lambda update the last seen texts and the time they
		// last changed.
		List<String>[] shown = new List[] { AppRun.texts(screen) };
		long[] since = { System.currentTimeMillis() };
		AppRun.waitFor(() -> {
			List<String> now = AppRun.texts(screen);
			if (!now.equals(shown[0])) {
				shown[0] = now;
				since[0] = System.currentTimeMillis();
			}
			// The wait ends after 3 s without a change in the texts, so content that arrives late
			// still reaches the printout.
			return System.currentTimeMillis() - since[0] > 3000;
		}, 30000);
		System.out.println("Main screen (" + activity.getClass().getSimpleName() + ") shows:");
		for (String text : shown[0]) {
			System.out.println("  " + text);
		}
		// The decor view is measured and laid out at exactly 480 by 800 px before drawing, so it
		// fills the bitmap created below.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			// A quality of 100 is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-screen.png");
	}
}
