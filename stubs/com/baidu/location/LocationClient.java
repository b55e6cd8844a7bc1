// Stand-in for the Baidu SDK class com.baidu.location.LocationClient: reports the device's fix to its listeners on the main looper after start().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		// One fix per start; the SDK's client repeats at the option's scan span.
		handler.post(() -> {
			for (BDLocationListener l : listeners)
				if (started)
					l.onReceiveLocation(new BDLocation());
		});
	}

	public void stop() {
		started = false;
	}
}
