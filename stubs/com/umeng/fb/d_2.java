// Stand-in for the Umeng feedback sync listener: told the replies that a sync sent.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface d_2 {
    void a(List<Reply> replies);
}
