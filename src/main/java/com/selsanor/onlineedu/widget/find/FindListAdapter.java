/*
 * Shows a list of public live sessions in a RecyclerView, one row per RowBean, with start time,
 * name, teacher and a status label. Callers fill the list through setData, which replaces it, or
 * addData, which appends to it; both redraw every row. Each bind styles the label from the row's
 * status and wires a throttled click on the row, which hands the row's bean to the listener set
 * through setItemClickListener.
 */
package com.selsanor.onlineedu.widget.find;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.app.utils.DensityUtils;
import com.selsanor.onlineedu.mvp.model.entity.find.PublicLiveInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindListAdapter extends RecyclerView.Adapter<FindListAdapter.FindListViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any data arrives; after setData it is the
     * caller's own list object.
     */
    private List<PublicLiveInfo.DataBean.RowBean> dataList = new ArrayList<>();

    public void addData(List<PublicLiveInfo.DataBean.RowBean> data) {
        // Appends to whatever list is current, so after setData this writes into the list the
        // caller passed in.
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FindListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_list,parent,false);
        return  new FindListViewHolder(view);
    }


    public void setData(List<PublicLiveInfo.DataBean.RowBean> data) {
        // Stores the given list itself, not a copy, so it must not be null: getItemCount calls
        // size() on it.
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final FindListViewHolder holder, final int position) {
        holder.timeText.setText(DateUtils.formatMonthDayTime(dataList.get(position).liveStartTime));
        holder.nameText.setText(dataList.get(position).liveName);
        holder.teacherText.setText(dataList.get(position).teacherName);
        ViewGroup.LayoutParams params = holder.statusText.getLayoutParams();
        // Reset first because holders are reused: a status 5 row with no recording hides the
        // label, and the next row bound to that holder would otherwise stay hidden.
        holder.statusText.setVisibility(View.VISIBLE);
        // label text, background and width follow the live status
        if (dataList.get(position).status == 3 || dataList.get(position).status == 1){
            // Status 1 and 3 share the narrow 56dp finished style, while status 5 and 4 use a
            // wider 68dp label; the width is changed on the label's existing LayoutParams object.
            params.width = DensityUtils.dpToPx(56.0F);
            holder.statusText.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_play_bg));
            holder.statusText.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished));
            holder.statusText.setTextColor(Color.parseColor("#7C8199"));
        }else if(dataList.get(position).status == 5){
            params.width = DensityUtils.dpToPx(68.0F);
            holder.statusText.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_finished_bg));
            holder.statusText.setText(holder.itemView.getContext().getResources().getString(R.string.history_in_review));
            holder.statusText.setTextColor(Color.parseColor("#6880FE"));
            // INVISIBLE rather than GONE, so a status 5 row without a recording keeps the label's
            // space and lines up with the other rows.
            if (!dataList.get(position).recordFlag){
                holder.statusText.setVisibility(View.INVISIBLE);
            }
        }else if(dataList.get(position).status == 2 || dataList.get(position).status == 6){
            // Status 2 and 6 get the same 56dp width, background and grey color as finished rows,
            // only with the waiting text.
            params.width = DensityUtils.dpToPx(56.0F);
            holder.statusText.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_play_bg));
            holder.statusText.setText(holder.itemView.getContext().getResources().getString(R.string.history_wait));
            holder.statusText.setTextColor(Color.parseColor("#7C8199"));
        } else if (dataList.get(position).status == 4) {
            params.width = DensityUtils.dpToPx(68.0F);
            holder.statusText.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_playing_bg));
            holder.statusText.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished_in_playing));
            holder.statusText.setTextColor(Color.parseColor("#FF5E94"));
        }

        // throttleFirst passes the first click and drops further clicks for the next second, so a
        // double tap fires once; the listener field is read when the click happens, so a listener
        // set after binding still receives it.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(dataList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, with no header or footer rows.
        return dataList.size();
    }

    static class FindListViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row, so binding does not search the view tree again.
         */
        private TextView nameText, teacherText, statusText, timeText;

        public FindListViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.find_title);
            teacherText = itemView.findViewById(R.id.find_teacher);
            statusText = itemView.findViewById(R.id.find_state_button);
            timeText = itemView.findViewById(R.id.find_time);
        }
    }

    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void onItemClick(PublicLiveInfo.DataBean.RowBean item);
    }

}
