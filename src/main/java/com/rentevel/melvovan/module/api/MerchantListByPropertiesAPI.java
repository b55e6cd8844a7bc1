/*
 * Request and response shapes for listing merchants filtered by place ids at several levels, by
 * type and by speciality, paged by startPageNo and count. Place can also be sent as city and
 * province codes or as coordinates, along with a target merchant id.
 */
package com.rentevel.melvovan.module.api;

import com.rentevel.melvovan.module.MerchantModel;

import java.util.List;

public class MerchantListByPropertiesAPI {

    public static final class Req {

        public int startPageNo;

        public int landmarkId;

        public int cityId;

        public int districtId;

        public int provinceId;

        public int countryId;

        public int type;

        public int speciality;



        public int baiduCityCode;

        public int baiduProvinceCode;



        public double latitude;

        public double longitude;



        public int targetMerchantId;

        public int count;
    }

    public static final class Resp extends AbstractResp {

        public List<MerchantModel> merchants;
    }

}
