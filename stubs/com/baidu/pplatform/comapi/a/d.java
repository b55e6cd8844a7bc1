// Stand-in for the Baidu SDK class com.baidu.pplatform.comapi.a.d: a makes and keeps one; nothing is called on it.
package com.baidu.pplatform.comapi.a;

class d {
}
