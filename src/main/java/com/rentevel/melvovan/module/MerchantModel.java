/*
 * Data holder for a merchant's listing: cover, photo count, name, description, landmark, address,
 * phone, hours, average spending, labels, scenarios, a single speciality, cooking styles and
 * coordinates.
 */
package com.rentevel.melvovan.module;

import java.util.List;

public class MerchantModel {

    public int id;

    public String coverPicUrl;

    public int photoCount;

    public String name;

    public String desc;

    public int landmarkId;

    public String landmarkName;

    public String address;

    public String telephone;

    public String businessHours;

    public int averageConsumption;

    public List<MerchantLabelModel> labels;

    /**
     * A list, unlike speciality below, which holds a single object.
     */
    public List<MerchantScenarioModel> scenarios;

    public MerchantSpecialityModel speciality;

    public List<CookingStyleModel> styles;

    public double latitude;

    public double longitude;

}
