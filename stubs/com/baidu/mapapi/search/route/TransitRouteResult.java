// Stand-in for the Baidu SDK class com.baidu.mapapi.search.route.TransitRouteResult (the stand-in search plans walking routes only).
package com.baidu.mapapi.search.route;

public final class TransitRouteResult {
}
