/*
 * Request and response shapes for favouriting a target; the response has only the shared error
 * fields.
 */
package com.rentevel.melvovan.module.api;

public class AddFavouriteAPI {

    public static final class Req {
        public long targetId;

        public int targetType;

        public String token;
    }

    public static final class Resp extends AbstractResp {
    }
}
