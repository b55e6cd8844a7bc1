/*
 * Request and response shapes for one merchant's detail by id. The field named merchants holds a
 * single model, not a list.
 */
package com.rentevel.melvovan.module.api;

import com.rentevel.melvovan.module.MerchantDetailModel;

public class MerchantDetailAPI {

    public static final class Req {

        public int merchantId;
    }

    public static final class Resp extends AbstractResp {

        public MerchantDetailModel merchants;
    }

}
