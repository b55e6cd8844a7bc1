/*
 * Data holder that pairs a speciality's id with its name.
 */
package com.rentevel.melvovan.module;

public class MerchantSpecialityModel {
    public int id;

    public String name;
}
