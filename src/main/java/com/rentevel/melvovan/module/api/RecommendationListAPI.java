/*
 * Request and response shapes for the recommendation list: the request sends a version, and the
 * response returns a version along with the list.
 */
package com.rentevel.melvovan.module.api;

import com.rentevel.melvovan.module.RecommendationModel;

import java.util.List;

public class RecommendationListAPI {

    public static final class Req {

        public long version;
    }

    public static final class Resp extends AbstractResp {

        public long version;

        public List<RecommendationModel> recommendations;
    }
}
