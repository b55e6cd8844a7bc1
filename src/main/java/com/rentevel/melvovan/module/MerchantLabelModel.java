/*
 * Data holder that pairs a merchant label's id with its name.
 */
package com.rentevel.melvovan.module;

public class MerchantLabelModel {

    public int id;

    public String name;
}
