/*
 * Drives the settings screen reached through the sixth drawer row, and the feedback screens it
 * opens, under Robolectric. setUp starts StubServer, opens MainActivity, clicks drawer position 5
 * and opens the activity that click started, so both tests begin on a live SettingActivity. One
 * test walks the settings buttons, the push checkbox and the back button. The other sends a
 * feedback reply and follows it through the conversation list to the detail thread. The private
 * find and all methods search a view tree for the first view of a given class.
 */
package com.rentevel.melvovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.youmeng.ConversationDetailActivity;
import com.rentevel.melvovan.youmeng.ConversationListActivity;
import com.rentevel.melvovan.youmeng.CustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings from the drawer, and the feedback screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFeedbackTest {
	/**
	 * Opened fresh by setUp before each test, so one test's clicks never carry into the other.
	 */
	private SettingActivity settings;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.openDrawer();
		ListView drawer = main.findViewById(R.id.left_drawer);
		// performItemClick needs a row view, so one is built from the adapter for position 5 and
		// passed with both position and id set to 5.
		drawer.performItemClick(drawer.getAdapter().getView(5, null, drawer), 5, 5);
		// Robolectric only records a started activity and does not launch it, so the intent the
		// drawer click started is opened here.
		settings = AppRun.open(AppRun.nextStarted(5000));
	}

	@Test
	public void settingsCheckUpdateRateFeedbackPushAndBack() {
		settings.findViewById(R.id.settting_1).performClick();
		// The toast is polled for rather than read at once, so the result of the update check may
		// arrive after the click returns.
		assertTrue(AppRun.waitFor(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()), 10000));
		settings.findViewById(R.id.settting_3).performClick();
		Intent store = AppRun.nextStarted(5000);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Rating opens the store page for this app's own package through a market: URI.
		assertEquals("market://details?id=com.rentevel.melvovan", store.getDataString());
		settings.findViewById(R.id.settting_5).performClick();
		assertEquals(CustomActivity.class.getName(), AppRun.nextStarted(5000).getComponent().getClassName());
		CheckBox push = settings.findViewById(R.id.push_switcher);
		// Push starts enabled, and the stored enabled flag in the umeng_push preferences agrees
		// with the checkbox.
		assertTrue(push.isChecked());
		assertTrue(settings.getSharedPreferences("umeng_push", 0).getBoolean("enabled", false));
		// After the click only the checkbox state is checked; the stored flag is not read again.
		push.performClick();
		assertFalse(push.isChecked());
		settings.findViewById(R.id.back).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void feedbackReplyIsListedAndShownInTheConversations() throws Exception {
		settings.findViewById(R.id.settting_5).performClick();
		CustomActivity feedback = AppRun.open(AppRun.nextStarted(5000));
		View screen = feedback.findViewById(android.R.id.content);
		// nanoTime makes the reply unique, so the list lookup below cannot match a reply that is
		// already stored.
		String reply = "reply " + System.nanoTime();
		// The screen is searched by class rather than by id: the first EditText and the first
		// Button in its tree are used, so a layout that puts another of either class before them
		// changes which one is filled and clicked.
		find(screen, EditText.class).setText(reply);
		find(screen, android.widget.Button.class).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(screen).contains(reply), 5000));

		Activity list = AppRun.open(new Intent(feedback, ConversationListActivity.class));
		ListView rows = list.findViewById(android.R.id.list);
		int row = -1;
		// The loop keeps the last row whose item's toString equals the reply; row stays -1 when
		// none does.
		for (int i = 0; i < rows.getCount(); i++)
			row = reply.equals(rows.getItemAtPosition(i).toString()) ? i : row;
		assertTrue(row >= 0);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		Intent detail = AppRun.nextStarted(5000);
		assertEquals(ConversationDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The reply must turn up inside the detail screen's container view, which is searched with
		// AppRun.texts.
		View thread = AppRun.open(detail).findViewById(R.id.container);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(thread).contains(reply), 5000));
	}

	/**
	 * Returns the first view, in the order built by all, that is an instance of type, or null when
	 * none is; the callers use the result without a null check.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		for (View v : all(root))
			if (type.isInstance(v))
				return type.cast(v);
		return null;
	}

	/**
	 * Builds a pre-order list: root first, then each child's subtree in child order. A view that
	 * is not a ViewGroup yields a list holding only itself, and the recursion goes as deep as the
	 * tree.
	 */
	private static java.util.List<View> all(View root) {
		java.util.List<View> out = new java.util.ArrayList<>();
		out.add(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			out.addAll(all(((ViewGroup) root).getChildAt(i)));
		return out;
	}
}
