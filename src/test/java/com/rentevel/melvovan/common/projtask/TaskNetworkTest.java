/*
 * Exercises the request scheduler and the failed-task store. It covers requests that fail because
 * nothing listens at their address, saving them to disk, sending them again when a connectivity
 * broadcast reports a network, retry counts, merging of a duplicate queued request, and download
 * failures. Probe tasks post to the static server field, which a test may point at the dead port
 * and back again, and runs counts every Probe run. Each test's Probes are recorded in made and
 * removed from FailedTaskDiskManager afterwards, and told collects the listener's data and error
 * calls in order.
 */
package com.rentevel.melvovan.common.projtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;

import com.rentevel.melvovan.AppRun;
import com.rentevel.melvovan.common.config.ApiUrls;
import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.DownloadCallback;
import com.rentevel.melvovan.common.projtask.net.FileDownloadTask;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.common.projtask.net.ListenerTask;
import com.rentevel.melvovan.common.projtask.net.UrlTask;
import com.rentevel.melvovan.common.projtask.request.RecommendationListRequest;
import com.rentevel.melvovan.module.api.RecommendationListAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** The network change, failed tasks kept on disk and sent again, and the task retry rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskNetworkTest {
	/** Where a Probe is sent: no server listens on port 1, as in an outage. */
	static volatile String server;
	/**
	 * Counts every Probe.run call, automatic retries included; setUp resets it to 0.
	 */
	static final AtomicInteger runs = new AtomicInteger();

	/** A request that opts into the failed-task store, posting its body to server + path. */
	static final class Probe extends ListenerTask {
		private final String path, body;

		Probe(String path, String body, int failedType) {
			this.path = path;
			this.body = body;
			// url is set here and again in run, so a Probe saved while server pointed at port 1
			// goes to whatever server holds when it is run again.
			url = server + path;
			mTaskFailedType = failedType;
			// Opting into the disk store is what lets stored() find a failed Probe and lets a
			// network change resend it.
			isTaskFailedSaveToDisk = true;
		}

		@Override
		public void run() {
			runs.incrementAndGet();
			url = server + path;
			super.run();
		}

		@Override
		protected String createBody() {
			return body;
		}

		@Override
		public String getMethod() {
			return "POST";
		}
	}

	/** Holds one of the four workers until released. */
	static final class Blocker extends UrlTask {
		final CountDownLatch busy, release;

		Blocker(int n, CountDownLatch busy, CountDownLatch release) {
			url = "blocker" + n;
			this.busy = busy;
			this.release = release;
		}

		@Override
		public void run() {
			// busy is counted down once this worker is taken, and the worker then stays occupied
			// until release reaches zero; an interrupt ends the wait early.
			busy.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
			}
		}
	}

	private Context app;
	private final List<Probe> made = new ArrayList<>();
	private final List<String> told = new CopyOnWriteArrayList<>();
	private final ConnectionListener listener = recorder(told);

	/**
	 * Records only which callback fired, as data or error, so the tests compare the whole sequence
	 * as a string such as [error].
	 */
	private static ConnectionListener recorder(List<String> into) {
		return new ConnectionListener() {
			@Override
			public void onConnectionRecieveData(HttpTask task, String data, long len) {
				into.add("data");
			}

			@Override
			public void onConnectionError(HttpTask task, Exception e) {
				into.add("error");
			}
		};
	}

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		server = ApiUrls.apiBaseUrl;
		runs.set(0);
	}

	@After
	public void forgetProbes() {
		for (Probe probe : made)
			FailedTaskDiskManager.getInstance().remove(probe.getTaskKey());
	}

	/**
	 * Posts json straight to the API base with HttpURLConnection, outside the scheduler, and
	 * returns the answer body. IO failures are rethrown as UncheckedIOException so the method can
	 * be called inside a waitFor lambda.
	 */
	private static String post(String path, String json) {
		try {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.apiBaseUrl + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Lists the task keys that FailedTaskDiskManager currently holds.
	 */
	private static List<String> stored() {
		List<String> keys = new ArrayList<>();
		for (HttpTask task : FailedTaskDiskManager.getInstance().getAll())
			keys.add(task.getTaskKey());
		return keys;
	}

	/**
	 * Dispatches a Probe and waits until its listener has been told something. The Probe is added
	 * to made before the wait, so forgetProbes removes it even when the wait fails.
	 */
	private Probe failed(String path, String body, int failedType) {
		Probe probe = new Probe(path, body, failedType);
		made.add(probe);
		probe.setConnectionListener(listener);
		TaskScheduler.getInstance().dispatch(probe);
		assertTrue(AppRun.waitFor(() -> !told.isEmpty(), 10000));
		return probe;
	}

	@Test
	public void networkBackSendsSavedFailedTasksAgain() throws Exception {
		// nanoTime makes the userId new on every run, and the regex keeps only the userToken value
		// from the login answer.
		String token = post("login.do", "{\"logType\":1,\"userId\":\"net" + System.nanoTime() + "\",\"thirdPartyToken\":\"t\"}")
				.replaceAll(".*\"userToken\":\"([^\"]+)\".*", "$1");
		String favourite = "{\"token\":\"" + token + "\",\"targetType\":0,\"targetId\":3}";
		// With server on port 1 the Probe fails, and because it is NO_RETRY it is run once and
		// must then be in the store.
		server = "http://127.0.0.1:1/";
		Probe probe = failed("addFavourite.do", favourite, BaseTask.NO_RETRY);
		assertTrue(stored().contains(probe.getTaskKey()));

		// server is restored before the broadcast, because the resent Probe rebuilds its url from
		// it in run.
		server = ApiUrls.apiBaseUrl;
		boolean[] available = { false };
		NetworkStateForConfig.addListener(a -> available[0] = a);
		// With Robolectric's default connectivity state the broadcast reports a network, so the
		// saved Probe is sent again; the next test disconnects both network types to get the
		// opposite.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Success is seen from the server's side, when the favourite list holds target 3, and then
		// the Probe's key must be gone from the store.
		assertTrue(AppRun.waitFor(() -> post("favouriteList.do", favourite).contains("\"id\":3,"), 10000));
		assertTrue(available[0]);
		assertFalse(stored().contains(probe.getTaskKey()));
	}

	@Test
	public void noNetworkLeavesSavedTasksOnDisk() throws Exception {
		Probe probe = failed("nothing.do", "{}", BaseTask.NO_RETRY);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi are set to DISCONNECTED, so no network type reports a connection.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, true, State.DISCONNECTED));
		// heard[0] marks that the listener ran; heard[1] starts as true, so only a false passed in
		// can make the assert below pass.
		boolean[] heard = { false, true };
		NetworkStateForConfig.addListener(a -> {
			heard[0] = true;
			heard[1] = a;
		});
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppRun.waitFor(() -> heard[0], 5000));
		assertFalse(heard[1]);
		assertTrue(stored().contains(probe.getTaskKey()));
		// remove reports true here because the Probe was still stored.
		assertTrue(FailedTaskDiskManager.getInstance().remove(probe.getTaskKey()));
		assertFalse(stored().contains(probe.getTaskKey()));
	}

	@Test
	public void taskWithoutRetryFailsOnceAndTellsItsListener() {
		failed("nothing.do", "{}", BaseTask.NO_RETRY);
		// failed returns at the first listener call, and by then the single run has happened.
		assertEquals(1, runs.get());
		assertEquals("[error]", told.toString());
	}

	@Test
	public void autoRetryTaskIsSentUpToTheLimitThenTellsItsListener() {
		failed("nothing.do", "{}", BaseTask.AUTO_RETRY);
		// An AUTO_RETRY task runs MAX_AUTO_FAILED_TIME times in all before its listener hears a
		// single error.
		assertEquals(BaseTask.MAX_AUTO_FAILED_TIME, runs.get());
		assertEquals("[error]", told.toString());
	}

	/** A request equal to one still queued is not sent again: the queued one answers the newer listener. */
	@Test
	public void duplicateOfQueuedRequestAnswersTheNewerListener() throws Exception {
		// Four Blockers occupy the four workers. busy reaches zero only once each of them has
		// started, so the requests dispatched next have to wait in the queue.
		CountDownLatch busy = new CountDownLatch(4), release = new CountDownLatch(1);
		for (int i = 0; i < 4; i++)
			TaskScheduler.getInstance().dispatch(new Blocker(i, busy, release));
		assertTrue(busy.await(10, TimeUnit.SECONDS));
		List<String> first = new CopyOnWriteArrayList<>();
		// Two equal requests, both with version 42, are dispatched while the workers are held:
		// first the one reporting into first, then the one reporting into told.
		for (ConnectionListener l : new ConnectionListener[] { recorder(first), listener }) {
			RecommendationListAPI.Req req = new RecommendationListAPI.Req();
			req.version = 42;
			RecommendationListRequest request = new RecommendationListRequest(req);
			request.setConnectionListener(l);
			TaskScheduler.getInstance().dispatch(request);
		}
		// queued behind the request once the duplicate has been handled
		Blocker after = new Blocker(4, busy, release);
		TaskScheduler.getInstance().dispatch(after);
		// Seeing after in normalExecutor's queue shows that both requests were handled before the
		// workers are freed.
		assertTrue(AppRun.waitFor(() -> TaskScheduler.normalExecutor.getQueue().contains(after), 10000));
		release.countDown();
		assertTrue(AppRun.waitFor(() -> !told.isEmpty(), 10000));
		// Only the newer listener hears data and first stays empty, so the two dispatches were
		// answered by one request.
		assertEquals("[data]", told.toString());
		assertEquals("[]", first.toString());
	}

	/** A download whose file can't be put in place (a folder takes its name), or with a secure address it does not fetch, reports failure. */
	@Test
	public void downloadTellsItsCallbackOfFailure() {
		File taken = new File(app.getCacheDir(), "taken");
		// mkdirs returns false when the folder already exists, so this assert needs a cache
		// directory without it.
		assertTrue(taken.mkdirs());
		List<Boolean> results = new CopyOnWriteArrayList<>();
		DownloadCallback callback = results::add;
		for (String url : new String[] { ApiUrls.apiBaseUrl + "img/red.png", "https://api.service.example/img/red.png" }) {
			FileDownloadTask task = new FileDownloadTask(taken.getPath(), url);
			task.setCallback(callback);
			// run is called directly on the calling thread, so each result is already in results
			// when the loop ends.
			task.run();
		}
		// Both results are false, in url order.
		assertEquals("[false, false]", results.toString());
	}
}
