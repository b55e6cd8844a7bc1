/*
 * Request and response shapes for listing favourites with a token, a target and a startId/count
 * window. The response splits results into merchants and recommendations.
 */
package com.rentevel.melvovan.module.api;

import com.rentevel.melvovan.module.MerchantModel;
import com.rentevel.melvovan.module.RecommendationModel;

import java.util.List;

public class FavouriteListAPI {

    public static final class Req {

        public String token;

        public long targetId;

        public int targetType;

        public int startId;

        public int count;
    }

    public static final class Resp extends AbstractResp {

        public List<MerchantModel> favouriteMerchants;

        public List<RecommendationModel> favouriteRecommendations;
    }
}
