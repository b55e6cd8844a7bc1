/*
 * Request and response shapes for a keyword merchant search, paged by startPageNo and count, with
 * a latitude and longitude sent along.
 */
package com.rentevel.melvovan.module.api;

import com.rentevel.melvovan.module.MerchantModel;

import java.util.List;

public class MerchantListByKeywordAPI {

    public static final class Req {
        public int count;

        public int startPageNo;

        public String keyword;

        public double latitude;

        public double longitude;
    }

    public static final class Resp extends AbstractResp {

        public List<MerchantModel> merchants;
    }
}
