// Stand-in for the Baidu SDK class com.baidu.pplatform.comapi.a.d: a_2 makes and keeps one; nothing is called on it.
package com.baidu.pplatform.comapi.a;

class d {
}
