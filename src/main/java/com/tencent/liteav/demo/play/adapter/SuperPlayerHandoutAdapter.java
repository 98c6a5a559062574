/*
 * Feeds a RecyclerView with handout entries: each row shows an icon chosen from the entry's
 * lectureType and the entry's courseware name, and a tap hands that entry to the registered click
 * listener. The adapter starts with an empty list, so it shows zero rows until setData swaps in a
 * caller's list and redraws every row. The listener may be set or replaced at any time, because
 * each click reads the field only when it fires.
 */
package com.tencent.liteav.demo.play.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;

import java.util.ArrayList;
import java.util.List;

public class SuperPlayerHandoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, and must not be null, because getItemCount calls
     * size on it.
     */
    private List<TCHandOutListInfo.DataBean> data;
    /**
     * Null until setClickListener is called, and until then taps do nothing.
     */
    private OnHandoutItemClickListener       onHandoutItemClickListener;

    public SuperPlayerHandoutAdapter() {
        data = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates HandoutViewHolder instances.
        HandoutViewHolder handoutViewHolder = ((HandoutViewHolder) holder);
        // lectureType values 1 to 7 each pick an icon. Any other value clears the background, so
        // a recycled holder does not keep the icon of the item it showed before.
        switch (data.get(position).office365Data.lectureType) {
            case 1:
                handoutViewHolder.handoutType.setBackgroundResource(R.drawable.ico_live_lecture_doc);
                break;
            case 2:
                handoutViewHolder.handoutType.setBackgroundResource(R.drawable.ico_live_lecture_ppt);
                break;
            case 3:
                handoutViewHolder.handoutType.setBackgroundResource(R.drawable.ico_live_lecture_pdf);
                break;
            case 4:
                handoutViewHolder.handoutType.setBackgroundResource(R.drawable.ico_live_lecture_png);
                break;
            case 5:
                handoutViewHolder.handoutType.setBackgroundResource(R.drawable.ico_live_lecture_mp4);
                break;
            case 6:
                handoutViewHolder.handoutType.setBackgroundResource(R.drawable.ico_live_lecture_mp3);
                break;
            case 7:
                handoutViewHolder.handoutType.setBackgroundResource(R.drawable.ico_live_lecture_txt);
                break;
            default:
                handoutViewHolder.handoutType.setBackgroundResource(0);
                break;
        }
        handoutViewHolder.handoutTitle.setText(data.get(position).coursewareName);
        // Each bind sets a new listener, which replaces the one left from the holder's previous
        // item.
        handoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHandoutItemClickListener != null) {
                    onHandoutItemClickListener.onClick(data.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.superplayer_handout_item, parent, false);
        return new HandoutViewHolder(itemView);
    }

    public void setClickListener(OnHandoutItemClickListener listener) {
        onHandoutItemClickListener = listener;
    }

    /**
     * The list is taken by reference and all rows are redrawn. Later in-place edits to it show up
     * only after the adapter is notified again.
     */
    public void setData(List<TCHandOutListInfo.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding does not repeat
     * findViewById.
     */
    private static class HandoutViewHolder extends RecyclerView.ViewHolder {
        private ImageView handoutType;
        private TextView  handoutTitle;

        private HandoutViewHolder(@NonNull View itemView) {
            super(itemView);
            handoutType = itemView.findViewById(R.id.handout_type);
            handoutTitle = itemView.findViewById(R.id.handout_title);
        }
    }

    /**
     * Implemented by the owner of the list and given the tapped entry.
     */
    public interface OnHandoutItemClickListener {
        void onClick(TCHandOutListInfo.DataBean item);
    }
}
