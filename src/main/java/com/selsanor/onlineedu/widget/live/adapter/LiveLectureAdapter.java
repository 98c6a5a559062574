/*
 * Shows each LiveLectureBean's lecture name with an icon chosen by its lecture type. Clicks go to
 * an OnItemClickListener as the row's current adapter position. setData swaps the list without
 * notifying, so the caller refreshes the view.
 */
package com.selsanor.onlineedu.widget.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.model.entity.LiveLectureBean;
import com.selsanor.onlineedu.mvp.model.entity.Office365DataBean;

import java.util.ArrayList;

/**
 * Lectures (courseware) of the live room: name and type icon per row; a tap reports the row index.
 */
public class LiveLectureAdapter extends RecyclerView.Adapter<LiveLectureAdapter.Holder> {
    /** Icons of lectureType 1 to 7: doc, ppt, pdf, png, mp4, mp3, txt. */
    private static final int[] TYPE_ICONS = {R.drawable.ico_live_lecture_doc, R.drawable.ico_live_lecture_ppt,
            R.drawable.ico_live_lecture_pdf, R.drawable.ico_live_lecture_png, R.drawable.ico_live_lecture_mp4,
            R.drawable.ico_live_lecture_mp3, R.drawable.ico_live_lecture_txt};

    /**
     * Starts empty so that the adapter reports no rows before setData is called.
     */
    private ArrayList<LiveLectureBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Keeps the caller's list itself, and no notify call is made here.
     */
    public void setData(ArrayList<LiveLectureBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_lecture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Office365DataBean lecture = data.get(position).getOffice365Data();
        // A row with no Office365 data gets type 0 and an empty name.
        int type = lecture == null ? 0 : lecture.getLectureType();
        holder.name.setText(lecture == null ? "" : lecture.getLectureName());
        // Types 1 to 7 index the table at type - 1, so type 3 shows TYPE_ICONS[2]. Type 0, type 8
        // or a negative type gives resource 0, which leaves the image empty.
        holder.type.setImageResource(type >= 1 && type <= TYPE_ICONS.length ? TYPE_ICONS[type - 1] : 0);
        // A new click handler is set on each bind, and the position is read at click time, so a
        // row that has moved reports its current index. The position can be
        // RecyclerView.NO_POSITION (-1) if the row has just been removed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView type;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_live_ppt_name);
            type = itemView.findViewById(R.id.image_lecture_type);
        }
    }
}
