/*
 * Data holder that pairs a scenario's id with its name; RecommendationModel reuses it for its
 * types.
 */
package com.rentevel.melvovan.module;

public class MerchantScenarioModel {

    public int id;

    public String name;
}
