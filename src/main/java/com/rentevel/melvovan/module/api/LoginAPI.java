/*
 * Request and response shapes for login. The user id goes in as a String and comes back as a long,
 * together with a user token.
 */
package com.rentevel.melvovan.module.api;

public class LoginAPI {

    public static final class Req {

        public String thirdPartyToken;

        public int logType;

        public String userId;
    }

    public static final class Resp extends AbstractResp {

        public String userToken;

        public long userId;
    }

}
