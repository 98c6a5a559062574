/*
 * Callback interface whose implementers receive the sent text and the leftover draft as plain
 * strings.
 */
package com.selsanor.onlineedu.widget.live.controller;

/**
 * Receives what CommentDialog sends and the draft it leaves behind when it closes.
 */
public interface CommentListener {
    void onSend(String content);

    void onInputTextChanged(String text);
}
