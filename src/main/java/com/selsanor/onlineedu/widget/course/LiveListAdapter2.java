/*
 * Shows live lesson rows from the same item_live_list layout as LiveListAdapter, but with its own
 * drawables, colors, widths and card images. The start time is formatted with
 * DateUtils.formatMonthDayTime. setData swaps in the caller's list and rebinds everything.
 * onBindViewHolder picks the status view's width, background, label, text color and the card image
 * from each row's status. It also connects the row and the status view to one throttled
 * LiveListAdapter2ClickListener.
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

import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.DensityUtils;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveListAdapter2 extends RecyclerView.Adapter<LiveListAdapter2.LiveListAdapter2ViewHolder> {

    /**
     * Empty until setData is called, so getItemCount is 0 before the first call.
     */
    private List<LiveListData.DataBean.RowBean> rowList = new ArrayList<>();
    /**
     * Null until setLiveListAdapter2ClickListener is set through setLiveListClickListener. Taps
     * before then are dropped by the null checks.
     */
    private LiveListAdapter2ClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull LiveListAdapter2ViewHolder holder, final int position) {
        holder.timeText.setText(DateUtils.formatMonthDayTime(rowList.get(position).liveStartTime));
        holder.titleText.setText(rowList.get(position).liveName);
        holder.teacherText.setText(rowList.get(position).teacherName);
        // Writing lp.width changes the status view's LayoutParams object in place, and the new
        // width applies on the row's next layout pass.
        ViewGroup.LayoutParams lp = holder.statusButton.getLayoutParams();
        // Statuses 1 and 3 share the history_finished label at 56dp, with card_background_2 as the
        // card image.
        if (rowList.get(position).status == 3
                || rowList.get(position).status == 1) {
            lp.width = DensityUtils.dpToPx(56.0F);
            holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_play_bg));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished));
            holder.statusButton.setTextColor(Color.parseColor("#7C8199"));
            holder.statusIcon.setBackgroundResource(R.mipmap.card_background_2);
        } else if (rowList.get(position).status == 4) {
            lp.width = DensityUtils.dpToPx(68.0F);
            holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_playing_bg));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_playback));
            holder.statusButton.setTextColor(Color.parseColor("#FF5E94"));
            holder.statusIcon.setBackgroundResource(R.mipmap.playing_card_background);
        } else if (rowList.get(position).status == 5) {
            lp.width = DensityUtils.dpToPx(68.0F);
            holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_finished_bg));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_in_review));
            holder.statusButton.setTextColor(Color.parseColor("#6880FE"));
            holder.statusIcon.setBackgroundResource(R.mipmap.card_background_2);
        } else if (rowList.get(position).status == 2 || rowList.get(position).status == 6) {
            lp.width = DensityUtils.dpToPx(56.0F);
            holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_play_bg));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_wait));
            holder.statusButton.setTextColor(Color.parseColor("#7C8199"));
            holder.statusIcon.setBackgroundResource(R.mipmap.card_background_2);
        }
        // throttleFirst passes the first row tap and drops the rest for one second. Taps at 0 ms
        // and 300 ms report once, and a tap at 1100 ms reports again.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (clickListener != null) {
                            // The position is captured at bind time, and the row is read from
                            // rowList only when the tap arrives.
                            clickListener.onItemClick(rowList.get(position));
                        }
                    }
                });
        // Status-view taps go to the same callback, so the listener cannot tell which target was
        // tapped.
        RxView.clicks(holder.statusButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (clickListener != null) {
                            clickListener.onItemClick(rowList.get(position));
                        }
                    }
                });
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row.
     */
    public void setData(List<LiveListData.DataBean.RowBean> data) {
        this.rowList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rowList.size();
    }

    @NonNull
    @Override
    public LiveListAdapter2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false resolves the layout's params against parent, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list, parent, false);
        return new LiveListAdapter2ViewHolder(view);
    }

    /**
     * The fields are final and set once in the constructor, so each holder keeps the same child
     * views for its whole life.
     */
    static class LiveListAdapter2ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView statusIcon;
        private final TextView timeText;
        private final TextView titleText;
        private final TextView teacherText;
        private final TextView statusButton;

        public LiveListAdapter2ViewHolder(@NonNull View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.item_action);
            titleText = itemView.findViewById(R.id.item_title);
            teacherText = itemView.findViewById(R.id.item_teacher);
            // statusButton is the view with id item_time, statusIcon is item_action and timeText
            // is item_live_time.
            statusButton = itemView.findViewById(R.id.item_time);
            timeText = itemView.findViewById(R.id.item_live_time);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops taps from being reported.
     */
    public void setLiveListClickListener(LiveListAdapter2ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the tapped RowBean itself, not its position.
     */
    public interface LiveListAdapter2ClickListener {

        void onItemClick(LiveListData.DataBean.RowBean rowBean);
    }
}
