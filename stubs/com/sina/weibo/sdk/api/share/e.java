// Stand-in for the Weibo SDK's share request: transaction id and message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.h;

public class e {
    public String a;
    public h b;
}
