/*
 * Lazily builds one shared AppDataEngine and forwards panorama lookups to it: by longitude and
 * latitude, by integer coordinates, by pid through getPanoramaByPId or getPanoramaByIId, and
 * indoor recommendations from a JSON string. Setup in b() creates the engine first, then registers
 * a handler with MessageProxy for message 65289. The lookup methods assume a() returned non-null.
 */
package com.baidu.pplatform.comapi.a;

import android.os.Handler;

import com.baidu.pplatform.comjni.engine.MessageProxy;
import com.baidu.pplatform.comjni.map.dataengine.AppDataEngine;

public class a {
	private static a b = null;

	private AppDataEngine a = null;

	d c = null;

	private Handler d = null;

	private a() {
	}

	/**
	 * Returns the shared instance, building it on first call. If setup fails, the field is reset
	 * to null, so this returns null and the next call tries again.
	 */
	public static a a() {
		if (b == null) {
			b = new a();
			if (!b.b())
				b = null;
		}
		return b;
	}

	public String a(double longitude, double latitude) {
		return a.getPanoramaByLocation(longitude, latitude);
	}

	public String a(int x, int y) {
		return a.getPanoramaByLocation(x, y);
	}

	public String a(String pid) {
		return a.getPanoramaByPId(pid);
	}

	public String b(String pid) {
		return a.getPanoramaByIId(pid);
	}

	/**
	 * Runs once per instance. A Create() result of 0 counts as failure and leaves the engine
	 * unset, so a later call can retry.
	 */
	boolean b() {
		if (this.a == null) {
			this.a = new AppDataEngine();
			if (this.a.Create() == 0) {
				this.a = null;
				return false;
			}
			this.c = new d();
			this.d = new b(this);
			MessageProxy.registerMessageHandler(65289, this.d);
		}

		return true;
	}

	/**
	 * Reads the engine without a null check, so only call this on an instance returned by a().
	 */
	public String c(String json) {
		return this.a.getIndoorPanoramaRecommendInfo(json);
	}
}
