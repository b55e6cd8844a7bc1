// Stand-in for the Baidu SDK class com.baidu.pplatform.comjni.engine.MessageProxy: keeps the handlers registered per message id.
package com.baidu.pplatform.comjni.engine;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageProxy {
	static final Map<Integer, List<Handler>> handlers = new HashMap<>();

	public static void registerMessageHandler(int id, Handler handler) {
		handlers.computeIfAbsent(id, k -> new ArrayList<>()).add(handler);
	}
}
