// Stand-in for the Weibo SDK's request listener: the response text, or the failure.
package com.sina.weibo.sdk.net;

public interface d {
    void a(String response);

    void a(Exception e);
}
