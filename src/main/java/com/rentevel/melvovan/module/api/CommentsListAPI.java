/*
 * Request and response shapes for fetching a target's comments from a start id, with a count. The
 * response returns a total count and one batch of comments.
 */
package com.rentevel.melvovan.module.api;

import com.rentevel.melvovan.module.CommentModel;

import java.util.List;

public class CommentsListAPI {

    public static final class Req {
        public long targetId;

        public int targetType;

        public int startId;

        public int count;
    }

    public static final class Resp extends AbstractResp {

        public int totalCount;

        public List<CommentModel> comments;
    }
}
