/*
 * Request and response shapes for adding a comment to a target identified by id and type; the
 * response carries a CommentModel.
 */
package com.rentevel.melvovan.module.api;

import com.rentevel.melvovan.module.CommentModel;

public class AddCommentAPI {

    public static final class Req {
        public long targetId;

        public int targetType;

        public String content;

        public String token;
    }

    public static final class Resp extends AbstractResp {

        public CommentModel comment;
    }
}
