/*
 * Lists live sessions from LiveCalendarList rows, showing start time, title, teacher, a status
 * pill, and a card background chosen by status. Binding reads every field through
 * rows.get(position). Taps on the status pill and on the whole row are each throttled and sent to
 * the same OnHistoryClickListener. Every row except the last keeps its divider, so the list ends
 * without a trailing line. setData replaces the list and rebinds everything, and the listener from
 * setLiveListClickListener is checked for null when each tap arrives.
 */
package com.selsanor.onlineedu.widget.course;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.DensityUtils;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveCalendarList;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

/**
 * @file name :  HistoryListAdapter.java
 * @brief 历史课程列表适配器
 **/
public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder> {
    /**
     * Starts as an empty list so the adapter reports zero rows before setData.
     */
    private List<LiveCalendarList.DataBean.RowBean> rows = new ArrayList<>();
    /**
     * Shared by both tap subscriptions of every row; null until setLiveListClickListener is
     * called.
     */
    private HistoryListAdapter.OnHistoryClickListener clickListener;
    /**
     * Looks up the six views of view_holder_history once per inflated row.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder{
        private TextView timeView;
        private  TextView titleView;
        private TextView teacherView;
        private TextView statusView;
        private ImageView cardView;
        private View divider;
        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.image_view_card);
            titleView=itemView.findViewById(R.id.text_view_title);
            teacherView=itemView.findViewById(R.id.text_view_teacher_name);
            statusView=itemView.findViewById(R.id.text_view_live_status);
            timeView=itemView.findViewById(R.id.text_view_live_time);
            divider=itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * Fills a row in three steps: the text fields, then status-specific styling of the pill and
     * card, then the divider and tap handling.
     */
    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        holder.timeView.setText(DateUtils.formatDateTime(rows.get(position).liveStartTime));
        holder.titleView.setText(rows.get(position).liveName);
        holder.teacherView.setText(rows.get(position).teacherName);

        // The pill width is changed on this existing layout params object, with the value chosen
        // per status below.
        ViewGroup.LayoutParams layoutParams =holder.statusView.getLayoutParams();

        // Statuses 1 and 3 share the finished look, and 6 shows waiting with the same grey text
        // and background. Status 4 is playback, with white text and the playback card. Status 5 is
        // in review, with white text and a 56 dp pill against 46 dp for the others. For example,
        // status 3 gives 46 dp, history_wait_bg, the finished text and card_background. Values
        // other than 1, 3, 4, 5 and 6 leave the pill and card untouched.
        if (rows.get(position).status==3||rows.get(position).status==1){
            layoutParams.width=DensityUtils.dpToPx(46.0F);
            holder.statusView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_bg));
            holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished));
            holder.statusView.setTextColor(Color.parseColor("#666666"));
            holder.cardView.setBackgroundResource(R.mipmap.card_background);

        }else
        if (rows.get(position).status==4){
            layoutParams.width=DensityUtils.dpToPx(46.0F);
            holder.statusView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_playback_bg));
            holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.history_playback));
            holder.statusView.setTextColor(Color.WHITE);
            holder.cardView.setBackgroundResource(R.mipmap.playback_card_background);
        }else
        if (rows.get(position).status==5){
            layoutParams.width=DensityUtils.dpToPx(56.0F);
            holder.statusView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_in_review_bg));
            holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.history_in_review));
            holder.statusView.setTextColor(Color.WHITE);
            holder.cardView.setBackgroundResource(R.mipmap.card_background);
        }else
        if (rows.get(position).status==6){
            layoutParams.width=DensityUtils.dpToPx(46.0F);
            holder.statusView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_bg));
            holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.history_wait));
            holder.statusView.setTextColor(Color.parseColor("#666666"));
            holder.cardView.setBackgroundResource(R.mipmap.card_background);
        }
        // Hides the divider only on the last row. With 5 rows, position 4 gives 4+1==5, so the
        // divider becomes INVISIBLE and still keeps its space, while positions 0 to 3 show it. The
        // else branch is needed because a holder last bound to the final row is reused for other
        // positions.
        if (position+1==rows.size()){
            holder.divider.setVisibility(View.INVISIBLE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        /**
         * 点击事件
         */
        RxView.clicks(holder.statusView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // The pill has its own throttled subscription that reports the same row as a
                    // tap on the whole row.
                    @Override
                    public void accept(Object o) throws Exception {
                        if (clickListener!=null){
                            // position is the index captured at bind time, and the row is fetched
                            // from the current list when the tap arrives.
                            clickListener.onItemClick(rows.get(position));
                        }
                    }
                });

        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (clickListener!=null){
                            clickListener.onItemClick(rows.get(position));
                        }
                    }
                });

    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row.
     */
    public void setData(List<LiveCalendarList.DataBean.RowBean> data){
        this.rows=data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Size of the list last set, which also decides which row counts as last for the divider.
        return rows.size();
    }

    @NonNull
    @Override
    public HistoryListAdapter.HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches rows itself.
        View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_history,parent,false);
        return new HistoryListAdapter.HistoryViewHolder(itemView);
    }
    /**
     * Receives the RowBean of the tapped row, whether the tap hit the pill or the row.
     */
    public interface OnHistoryClickListener {
        void onItemClick(LiveCalendarList.DataBean.RowBean data);
    }

    /**
     * Replaces any earlier listener; both tap paths read this field when a tap arrives.
     */
    public void setLiveListClickListener(HistoryListAdapter.OnHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
