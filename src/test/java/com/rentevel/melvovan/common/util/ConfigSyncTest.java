/*
 * Checks how ConfigFetcher applies the server's config blocks. sync stores both config versions
 * and the api host in seek_sharedpreference, fetches, and waits for the listener to report
 * success. The land tables are read through LandConfigDBHandler, and addStale inserts rows the
 * server does not list, so a test can see whether a sync replaced them. The last test sends the
 * answer of a url that is not JSON through ConfigSyncCallback and expects failure.
 */
package com.rentevel.melvovan.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.module.api.ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark;
import com.rentevel.melvovan.module.api.ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province;
import com.rentevel.melvovan.module.db.LandConfigDBHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/** The config sync's version rules (the server's blocks are at version 1) and a config answer that is not JSON. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
	private Context app;
	private LandConfigDBHandler land;
	/**
	 * A one-element array lets the anonymous listener set the outcome. Callers null it before each
	 * fetch and poll until it changes.
	 */
	private final String[] outcome = new String[1];
	private final ConfigFetcher.ConfigListener listener = new ConfigFetcher.ConfigListener() {
		@Override
		public void onSuccess() {
			outcome[0] = "success";
		}

		@Override
		public void onFailure() {
			outcome[0] = "failure";
		}
	};

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		land = LandConfigDBHandler.getInstance(app);
		// Syncing from version 0 in setUp starts every test with the tables as the server lists
		// them.
		sync(0, null);
	}

	private void sync(long version, String host) {
		// commit writes synchronously, so the fetch below reads these versions and this host.
		app.getSharedPreferences("seek_sharedpreference", 0).edit().putLong("constant_config_version", version)
				.putLong("server_config_version", version).putString("api_server_host", host).commit();
		outcome[0] = null;
		ConfigFetcher.fetchConfigWithVersions(app, listener);
		assertTrue(AppRun.waitFor(() -> outcome[0] != null, 10000));
		assertEquals("success", outcome[0]);
	}

	/** Adds a province and a landmark (looked up once) that the server does not list. */
	private void addStale() {
		Province stale = new Province();
		stale.id = 99;
		stale.name = "旧省";
		stale.belongsTo = 1;
		land.insertProvinceList(Collections.singletonList(stale));
		Landmark gone = new Landmark();
		gone.id = 99;
		gone.name = "旧地标";
		gone.belongsTo = 1;
		land.insertLandmarkList(Collections.singletonList(gone));
		// The landmark lookup for id 1 gives 3 rows: the server's two plus the stale one.
		assertEquals(3, land.getLandmarkListById(1).size());
	}

	@Test
	public void newerBlocksReplaceTheLandTablesAndStoredHost() {
		addStale();
		// A stored version of 0 is older than the server's 1, so both blocks apply: the stale rows
		// go, both versions become 1 and the stored host is replaced.
		sync(0, null);
		assertNull(land.getProvinceByName("旧省"));
		assertEquals(2, land.getLandmarkListById(1).size());
		assertEquals(3, land.getProvinceByName("广东").id);
		assertEquals(4, land.getCityByName("深圳").id);
		assertEquals(1, SeekPrefs.getConstantConfigVersion(app));
		assertEquals(1, SeekPrefs.getServerConfigVersion(app));
		assertEquals("http://api.service.example/", SeekPrefs.getApiServerHost(app));
	}

	@Test
	public void blocksNotNewerThanStoredAreLeftAlone() {
		addStale();
		// A stored version of 1 equals the server's, so neither block applies and the stale rows
		// and old host remain.
		sync(1, "http://old.example/");
		assertNotNull(land.getProvinceByName("旧省"));
		assertEquals(3, land.getLandmarkListById(1).size());
		assertEquals("http://old.example/", SeekPrefs.getApiServerHost(app));
		sync(0, null); // leaves the tables as the server lists them
	}

	@Test
	public void answerThatIsNotJsonIsReportedAsFailure() {
		// The request is an anonymous ListenerTask that only sets a url, and that url points at an
		// image, so its answer cannot be parsed as JSON.
		ListenerTask request = new ListenerTask() {
			{
				url = "http://api.service.example/img/red.png";
			}
		};
		request.setConnectionListener(new ConfigSyncCallback(app, listener));
		outcome[0] = null;
		TaskScheduler.getInstance().dispatch(request);
		assertTrue(AppRun.waitFor(() -> outcome[0] != null, 10000));
		assertEquals("failure", outcome[0]);
	}
}
