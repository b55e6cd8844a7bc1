// Stand-in for the Umeng feedback reply: one message the user wrote, and whether a sync has sent it.
package com.umeng.fb.model;

public final class Reply {
    public final String content;
    public final long time;
    public boolean sent;

    public Reply(String content, long time, boolean sent) {
        this.content = content;
        this.time = time;
        this.sent = sent;
    }

    @Override
    public String toString() {
        return content;
    }
}
