// Stand-in for the Weibo SDK's exception: a failed request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(Throwable cause) {
        super(cause);
    }
}
