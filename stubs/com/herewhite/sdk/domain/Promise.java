// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): an asynchronous result.
package com.herewhite.sdk.domain;

public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
