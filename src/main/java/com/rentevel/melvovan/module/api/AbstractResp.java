/*
 * Base class for API responses, carrying an error code and an error text.
 */
package com.rentevel.melvovan.module.api;

public class AbstractResp {

    public int errorCode;

    public String errorString;
}
