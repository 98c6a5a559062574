// Stand-in for Tencent IM (com.tencent.imsdk 4.x, not served by any registry here): the result of
// an operation with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
