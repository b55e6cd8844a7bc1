// Stand-in for the WeChat SDK's request base: what an app asks of WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
