// Stand-in for the Baidu SDK class com.baidu.mapapi.search.core.SearchResult.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO { NO_ERROR, AMBIGUOUS_ROURE_ADDR }

	public ERRORNO error = ERRORNO.NO_ERROR;
}
