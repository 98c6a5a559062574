/*
 * Holds one page of chat history: the page limit as a string and a list of UserMessage rows, set
 * through the constructor or the setters.
 */
package com.selsanor.onlineedu.mvp.model.entity;

import java.util.ArrayList;

public final class HistoryMsgBean {
    private String pagelimit;
    /**
     * The list reference is stored and returned as given, so changes a caller makes to it show up
     * here.
     */
    private ArrayList<UserMessage> row;
    public HistoryMsgBean(String pagelimit, ArrayList<UserMessage> row) {
        this.pagelimit =pagelimit;
        this.row = row;
    }
    public final String getPagelimit() {
        return this.pagelimit;
    }
    public final void setPagelimit(String pagelimit) {
        this.pagelimit = pagelimit;
    }

    public final ArrayList<UserMessage> getRow() {
        return this.row;
    }
    public final void setRow(ArrayList<UserMessage> row) {
        this.row = row;
    }

}
