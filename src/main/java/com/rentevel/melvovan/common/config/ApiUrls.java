/*
 * Endpoint addresses for the backend API, each made by appending an action path to a base string.
 * The derived fields are final and computed once at class initialization, so reassigning
 * apiBaseUrl or mediaBaseUrl afterwards leaves them unchanged.
 */
package com.rentevel.melvovan.common.config;

public final class ApiUrls {
	public static String mediaBaseUrl = "http://api.service.example/";
	public static String apiBaseUrl = "http://api.service.example/";
	public final static String configUrl = apiBaseUrl + "config.do";
	public final static String merchantListUrl = apiBaseUrl + "merchantList.do";
	public final static String loginUrl = apiBaseUrl + "login.do";
	public final static String merchantDetailUrl = apiBaseUrl
			+ "merchantDetail.do";
	public final static String recommendationListUrl = apiBaseUrl
			+ "recommendationList.do";
	public final static String recommendationDetailUrl = apiBaseUrl
			+ "recommendationDetail.do";
	public final static String commentListUrl = apiBaseUrl
			+ "commentList.do";
	public final static String addCommentUrl = apiBaseUrl
			+ "addComment.do";
	public final static String addFavouriteUrl = apiBaseUrl
			+ "addFavourite.do";
	public final static String delFavouriteUrl = apiBaseUrl
			+ "delFavourite.do";
	public final static String favouriteListUrl = apiBaseUrl
			+ "favouriteList.do";
	
	/**
	 * Ends with the query key, so callers append the merchant id.
	 */
	public final static String logoUrl = mediaBaseUrl + "logo.do?merchantId=";
}
