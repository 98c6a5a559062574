/*
 * Binds each UserMessage of a list into one text row. The adapter keeps the caller's list object
 * itself, so the caller changes that list and calls notify; none of these methods notify on their
 * own.
 */
package com.selsanor.onlineedu.widget.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.model.entity.UserMessage;

import java.util.ArrayList;

/**
 * Chat rows of the live room, one "name：text" line per message. The list is kept by reference, so
 * the owner adds to it and notifies.
 */
public class ChatMessAdapter extends RecyclerView.Adapter<ChatMessAdapter.Holder> {
    private ArrayList<UserMessage> messages;

    public ChatMessAdapter(ArrayList<UserMessage> messages) {
        this.messages = messages;
    }

    public ArrayList<UserMessage> getMessages() {
        return messages;
    }

    /**
     * Swaps the list without a notify call, so the caller must refresh the view afterwards.
     */
    public void setMessages(ArrayList<UserMessage> messages) {
        this.messages = messages;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserMessage message = messages.get(position);
        // Name and text are joined by a full-width colon, so user1 and hello give "user1：hello".
        holder.text.setText(message.getUserName() + "：" + message.getDetails());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read here.
        return messages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text_chat_item);
        }
    }
}
