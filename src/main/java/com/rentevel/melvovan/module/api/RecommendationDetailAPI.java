/*
 * Request and response shapes for fetching one recommendation's detail by its int id.
 */
package com.rentevel.melvovan.module.api;

import com.rentevel.melvovan.module.RecommendationDetailModel;

public class RecommendationDetailAPI {

    public static final class Req {

        public int recommendationId;
    }

    public static final class Resp extends AbstractResp {

        public RecommendationDetailModel recommendation;
    }

}
