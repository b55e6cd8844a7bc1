// Stand-in for the WeChat SDK's answer to a message request from WeChat; the app only names the type.
package com.tencent.mm.sdk.modelmsg;

public final class GetMessageFromWX {

    public static class Resp {
    }
}
