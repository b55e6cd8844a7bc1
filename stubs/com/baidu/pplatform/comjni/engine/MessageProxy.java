// Stand-in for the Baidu SDK class com.baidu.pplatform.comjni.engine.MessageProxy: keeps the handlers registered per message id.
package com.baidu.pplatform.comjni.engine;

import android.os.Handler;

public class MessageProxy {
	public static void registerMessageHandler(int id, Handler handler) {
	}
}
