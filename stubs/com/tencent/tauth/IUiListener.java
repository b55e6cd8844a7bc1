// Stand-in for the QQ SDK's listener of a sign-in or share answer.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
