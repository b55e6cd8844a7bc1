/*
 * Data holder that pairs a cooking style's id with its name.
 */
package com.rentevel.melvovan.module;

public class CookingStyleModel {

    public int id;

    public String name;
}
