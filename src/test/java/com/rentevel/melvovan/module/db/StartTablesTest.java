/*
 * Checks the app's start-up and RecommendDBHandler under Robolectric against the stub server. The
 * start test empties the recommend and land config tables, launches the app, and waits until
 * MainActivity is started, the config prefs reach version 1 and five recommendations are stored.
 * The other tests use new handlers or the shared singleton. They collect answers through recorder
 * and load, which wait for the first callback, and read the table directly through column. Rows
 * with ids above 9000 belong to the tests and are deleted before each assertion, so later tests
 * see only the network's rows.
 */
package com.rentevel.melvovan.module.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.R;
import com.rentevel.melvovan.SeekApplication;
import com.rentevel.melvovan.activity.MainActivity;
import com.rentevel.melvovan.activity.SceneListTest;
import com.rentevel.melvovan.common.util.SeekPrefs;
import com.rentevel.melvovan.module.MerchantScenarioModel;
import com.rentevel.melvovan.module.RecommendationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The start and the recommendation table's look-up by type. */
@RunWith(RobolectricTestRunner.class)
public class StartTablesTest {
	private Context app;
	/**
	 * The singleton handler; its helper's database is the one every test here reads and writes.
	 */
	private RecommendDBHandler recs;

	@Before
	public void setUp() {
		// Started before every test because the handlers fetch from it whenever their table is
		// empty.
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		recs = RecommendDBHandler.getInstance(app);
	}

	/**
	 * Runs raw SQL on the shared handler's database and returns the first column of each row as a
	 * string, in cursor order; a query with no rows gives an empty list. The cursor is closed
	 * before returning.
	 */
	private List<String> column(String sql, String... args) {
		List<String> out = new ArrayList<>();
		Cursor c = recs.mDBHelper.getReadableDatabase().rawQuery(sql, args);
		while (c.moveToNext())
			out.add(c.getString(0));
		c.close();
		return out;
	}

	@Test
	public void startFillsTablesAndPrefsBlursSplashAndOpensMain() throws Exception {
		// Emptying both tables forces the start to fetch them again, so the counts, cities and
		// titles below come from the stub server.
		recs.mDBHelper.getWritableDatabase().delete("recommend", null, null);
		LandConfigDBHandler land = LandConfigDBHandler.getInstance(app);
		land.clearDBData();
		AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Waits up to 10000 ms for the next activity the app starts.
		Intent next = AppRun.nextStarted(10000);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Both conditions are polled together for up to 10000 ms, since the tables may fill after
		// MainActivity has already started.
		assertTrue(AppRun.waitFor(() -> SeekPrefs.getServerConfigVersion(app) == 1
				&& column("select id from recommend").size() == 5, 10000));
		assertEquals(1, SeekPrefs.getConstantConfigVersion(app));
		assertEquals(4, land.getCityByName("深圳").id);
		assertEquals(2, land.getCityByName("上海").belongsTo);
		assertEquals("http://api.service.example/", SeekPrefs.getApiServerHost(app));
		assertTrue(AppRun.waitFor(() -> SeekPrefs.getRecommendationVersion(recs.mContext) == 1, 5000));
		assertEquals(Arrays.asList("本周精选：胡同里的老味道", "约会餐厅指南", "商务宴请不踩雷", "深夜食堂", "周末带娃吃什么"),
				column("select title from recommend order by id"));
		// merchanttype_id holds the type ids, each followed by a comma, so recommendation 1 with
		// types 3 and 4 is stored as 3,4,.
		assertEquals("3,4,", column("select merchanttype_id from recommend where id = ?", "1").get(0));
		// one of the splash screens, its blurred copy kept
		assertTrue(Arrays.asList(R.drawable.screen_1, R.drawable.screen_2, R.drawable.screen_3, R.drawable.screen_4)
				.contains(SeekApplication.getInstance().counter));
		assertNotNull(SeekApplication.getInstance().bitmap);
	}

	/**
	 * Builds a recommendation whose title and cover URL are both r plus the id, with types named t
	 * plus the type id. For example, model(9002, 2, 12) gives title r9002 and types 2 and 12,
	 * which are stored as 2,12,.
	 */
	private static RecommendationModel model(int id, int... types) {
		RecommendationModel m = new RecommendationModel();
		m.id = id;
		m.title = m.coverPicUrl = "r" + id;
		m.types = new ArrayList<>();
		for (int type : types) {
			MerchantScenarioModel s = new MerchantScenarioModel();
			s.id = type;
			s.name = "t" + type;
			m.types.add(s);
		}
		return m;
	}

	/** Records each answer: the list, or "error". */
	private static RecommendDBHandler.OnGetRecommendationList recorder(List<Object> into) {
		// The list is shared with the thread that waits on it, so callers pass a
		// CopyOnWriteArrayList.
		return new RecommendDBHandler.OnGetRecommendationList() {
			@Override
			public void onSuccess(List<RecommendationModel> list) {
				into.add(list);
			}

			@Override
			public void onError() {
				into.add("error");
			}
		};
	}

	@SuppressWarnings("unchecked")
	private static List<RecommendationModel> load(RecommendDBHandler handler, boolean byType) {
		List<Object> answers = new CopyOnWriteArrayList<>();
		if (byType)
			handler.getmRecommendationListByTypeId(2, recorder(answers));
		else
			handler.getRecommendationList(recorder(answers));
		assertTrue(AppRun.waitFor(() -> !answers.isEmpty(), 10000));
		return (List<RecommendationModel>) answers.get(0);
	}

	/** An empty table is filled from the network; a new handler then reads the table, newest first. */
	@Test
	public void emptyTableIsFilledFromNetworkThenRead() {
		// A handler built here instead of the singleton; its table is emptied so the first load
		// must go to the network.
		RecommendDBHandler fresh = new RecommendDBHandler(app);
		fresh.mDBHelper.getWritableDatabase().delete("recommend", null, null);
		// The network's answer lists recommendation 1 first.
		assertEquals(1, load(fresh, false).get(0).id);
		List<Integer> ids = new ArrayList<>();
		// A second new handler finds the table filled and returns the rows by descending id, 5
		// down to 1.
		for (RecommendationModel m : load(new RecommendDBHandler(app), false))
			ids.add(m.id);
		assertEquals(Arrays.asList(5, 4, 3, 2, 1), ids);
	}

	/** With the table empty and the network down, the caller is told of the error. */
	@Test
	public void emptyTableWithNetworkDownReportsError() {
		RecommendDBHandler fresh = new RecommendDBHandler(app);
		fresh.mDBHelper.getWritableDatabase().delete("recommend", null, null);
		List<Object> answers = new CopyOnWriteArrayList<>();
		// The network is cut inside try so that finally restores it even if the wait fails;
		// otherwise the following tests would run offline.
		SceneListTest.offline(true);
		try {
			fresh.getRecommendationList(recorder(answers));
			assertTrue(AppRun.waitFor(() -> !answers.isEmpty(), 10000));
		} finally {
			SceneListTest.offline(false);
		}
		// The string form checks both that exactly one answer came and that it was the error.
		assertEquals("[error]", answers.toString());
	}

	/** A type query asked while the full list is pending leaves each caller its own answer. */
	@Test
	public void typeQueryWhileListIsPendingAnswersEachCaller() {
		RecommendDBHandler fresh = new RecommendDBHandler(app);
		List<Object> all = new CopyOnWriteArrayList<>(), typed = new CopyOnWriteArrayList<>();
		synchronized (fresh) { // the list's task waits on the handler before it answers
			fresh.getRecommendationList(recorder(all));
			fresh.getmRecommendationListByTypeId(2, recorder(typed));
		}
		// Both callers must be answered. The counts then show that the list request got only its
		// own single answer, holding five recommendations.
		assertTrue(AppRun.waitFor(() -> all.size() + typed.size() == 2, 10000));
		assertEquals(1, all.size());
		assertEquals(5, ((List<?>) all.get(0)).size());
	}

	/** Type 2 is found as a whole id only: in "2,12," and "1,2," but not in "12," or "21,". */
	@Test
	public void typeLookupMatchesWholeIdsOnly() {
		// Ids above 9000 keep these rows apart from the network's. Only 9002 and 9003 hold type 2
		// as a whole id; 9001 and 9004 hold 12 and 21.
		recs.insertRecommendation(Arrays.asList(model(9001, 12), model(9002, 2, 12), model(9003, 1, 2), model(9004, 21)));
		List<RecommendationModel> found = load(recs, true);
		// The test rows are deleted before any assertion, so a failing check still leaves no rows
		// above 9000 for later tests.
		recs.mDBHelper.getWritableDatabase().delete("recommend", "id > ?", new String[] {"9000"});
		List<String> ours = new ArrayList<>();
		for (RecommendationModel m : found)
			if (m.id > 9000)
				ours.add(m.title + ":" + m.types.get(0).id + "," + m.types.get(1).id);
		assertEquals(Arrays.asList("r9002:2,12", "r9003:1,2"), ours);
	}

	/** A refresh's changed recommendation replaces the stored row of its id. */
	@Test
	public void changedRecommendationReplacesItsRow() {
		recs.insertRecommendation(Arrays.asList(model(9005, 1)));
		RecommendationModel changed = model(9005, 2);
		changed.title = "changed";
		// Inserting the same id again must replace the row rather than add a second one.
		recs.insertRecommendation(Arrays.asList(changed));
		// Title and type string are joined, so the changed row reads changed2,. A single element
		// shows that only one row has id 9005.
		List<String> row = column("select title || merchanttype_id from recommend where id = ?", "9005");
		recs.mDBHelper.getWritableDatabase().delete("recommend", "id > ?", new String[] {"9000"});
		assertEquals(Arrays.asList("changed2,"), row);
	}
}
