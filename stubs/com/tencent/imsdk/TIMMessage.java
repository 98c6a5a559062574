// Stand-in for Tencent IM (com.tencent.imsdk 4.x, not served by any registry here): a message, a
// list of elements, stamped with its sender when it is sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender;

    /** Returns 0, the IM SDK's success code. */
    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    @Override
    public String toString() {
        return "TIMMessage{sender=" + sender + ", elements=" + elements.size() + "}";
    }
}
