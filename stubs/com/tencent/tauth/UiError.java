// Stand-in for the QQ SDK's error answer; the app only names the type.
package com.tencent.tauth;

public class UiError {
}
