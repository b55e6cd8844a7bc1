/*
 * Request and response shapes for pulling a message by version; the response returns a version,
 * title, description and recommendation id.
 */
package com.rentevel.melvovan.module.api;

public class PullMessageAPI {

    public static final class Req {

        public long version;
    }

    public static final class Resp extends AbstractResp {

        public long version;

        public String title;

        public int recommendationId;

        public String desc;
    }

}
