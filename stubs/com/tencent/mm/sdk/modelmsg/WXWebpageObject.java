// Stand-in for the WeChat SDK's web page object: the shared link.
package com.tencent.mm.sdk.modelmsg;

public final class WXWebpageObject {
    public final String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
