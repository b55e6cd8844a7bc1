/*
 * Summary of one recommendation; RecommendationHeader serializes it with Gson and shows its cover
 * and title.
 */
package com.rentevel.melvovan.module;

import java.util.List;

public class RecommendationModel {
    public int id;

    public String coverPicUrl;

    public String title;

    public String desc;

    public int landmarkId;

    public List<MerchantScenarioModel> types;
}
