// Stand-in for Tencent IM (com.tencent.imsdk 4.x, not served by any registry here): one element of
// a message.
package com.tencent.imsdk;

public class TIMElem {
}
