// Stand-in for the Baidu SDK class com.baidu.pplatform.comapi.a.b: the panorama engine's message handler for an a.
package com.baidu.pplatform.comapi.a;

import android.os.Handler;
import android.os.Looper;

class b extends Handler {
	b(a a) {
		super(Looper.getMainLooper());
	}
}
