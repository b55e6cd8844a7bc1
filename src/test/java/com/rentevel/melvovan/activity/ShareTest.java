/*
 * Opens the recommendation detail from the home screen's bottom tip and shares it to each of the
 * four targets in the share sheet's grid. Each target is judged by what it leaves behind: either a
 * log line under the target's tag that ends with the expected text, or the latest toast.
 */
package com.rentevel.melvovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Share: the recommendation detail that the home screen's tip opens, shared to each target. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	@Test
	public void shareToWeChatMomentsFriendQqAndWeibo() throws Exception {
		MainActivity main = AppRun.launch();
		assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.bottomtips).isShown(), 10000));
		main.findViewById(R.id.bottomtips).performClick();
		DetailActivity detail = AppRun.open(AppRun.nextStarted(5000));
		String title = detail.getIntent().getStringExtra("title");
		String url = "http://m.shareapp.example/share/recommendation.do?id=1";
		detail.findViewById(R.id.rightbtn).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		GridView grid = sheet.findViewById(R.id.grid);
		assertEquals(4, grid.getCount());
		// Each entry is tag:text. Its order matches the grid positions 0 to 3, and the title is
		// taken from the detail's own intent.
		String[] expected = {"wechat:shared to scene 1: " + title + " " + url + " with thumbnail",
				"wechat:shared to scene 0: " + title + " " + url + " with thumbnail", "toast:分享成功",
				"weibo:我在@翻地儿 发现了精彩攻略「" + title + "」，分享给热爱生活的你~" + url + " with image"};
		for (int i = 0; i < 4; i++) {
			// split with a limit of 2 cuts at the first colon only, so the colons in the url stay
			// in the text. The tag toast means the latest toast must equal the text; any other tag
			// means some log under that tag must end with it.
			String[] want = expected[i].split(":", 2);
			// Logs and toasts are cleared before each click, so a match can only come from the
			// target just clicked.
			ShadowLog.clear();
			ShadowToast.reset();
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			assertTrue(expected[i], AppRun.waitFor(() -> want[0].equals("toast") ? want[1].equals(ShadowToast.getTextOfLatestToast())
					: ShadowLog.getLogsForTag(want[0]).stream().anyMatch(l -> l.msg.endsWith(want[1])), 10000));
		}
	}
}
