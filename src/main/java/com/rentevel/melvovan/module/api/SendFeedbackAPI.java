/*
 * Request and response shapes for sending feedback text with a token, OS version and phone model.
 */
package com.rentevel.melvovan.module.api;

public class SendFeedbackAPI {

    public static final class Req {
        public String token;

        public String feedback;

        public String osVersion;

        public String phoneModel;
    }

    public static final class Resp extends AbstractResp {

    }
}
