/*
 * Request and response shapes for removing a favourite, with the same fields as AddFavouriteAPI.
 */
package com.rentevel.melvovan.module.api;

public class DeleteFavouriteAPI {

    public static final class Req {
        public long targetId;

        public int targetType;

        public String token;
    }

    public static final class Resp extends AbstractResp {
    }
}
