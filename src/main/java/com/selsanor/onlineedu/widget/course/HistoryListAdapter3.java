/*
 * Binds live and recorded lesson rows from the item_history_list layout into a RecyclerView, and
 * reports taps through one listener. setItems swaps in the caller's list and rebinds every row.
 * onBindViewHolder resets each recycled row to default colors and visibility, then picks labels,
 * drawables and colors from the row's liveType and, for live rows, its status. Both the whole row
 * and its status view send throttled taps to the same HistoryListAdapter3ClickListener. Taps are
 * only delivered once a listener has been set with setLiveListClickListener.
 */
package com.selsanor.onlineedu.widget.course;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryListAdapter3 extends RecyclerView.Adapter<HistoryListAdapter3.HistoryListAdapter3ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. After that call it holds
     * the caller's own list object.
     */
    private List<LiveListData.DataBean.RowBean> rowList = new ArrayList<>();
    /**
     * Stays null until setLiveListClickListener is called, and the null checks in the click
     * handlers drop taps made before then.
     */
    private HistoryListAdapter3ClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull HistoryListAdapter3ViewHolder holder, final int position) {
        holder.timeText.setText(DateUtils.formatDateTime(rowList.get(position).liveStartTime));
        holder.titleText.setText(rowList.get(position).liveName);
        holder.teacherText.setText(rowList.get(position).teacherName);
        // These defaults run on every bind because RecyclerView reuses holders. A reused holder
        // may still show the tip, a hidden action or the faded colors of the row it held before,
        // and the branches below only override what differs from these values.
        holder.tipView.setVisibility(View.GONE);
        holder.timeText.setTextColor(Color.parseColor("#7C8199"));
        holder.titleText.setTextColor(Color.parseColor("#474954"));
        holder.teacherText.setTextColor(Color.parseColor("#7C8199"));
        holder.roomText.setTextColor(Color.parseColor("#7C8199"));
        holder.dateText.setTextColor(Color.parseColor("#474954"));
        holder.dateText.setText(DateUtils.formatTime(rowList.get(position).liveStartTime));
        holder.actionText.setVisibility(View.VISIBLE);
        // liveType must be non-null here, since equals is called on it. Live rows ("1") choose
        // their look from status, recorded rows ("2") get one fixed look, and any other liveType
        // keeps only the defaults above.
        if (rowList.get(position).liveType.equals("1")) {
            holder.dateText.setVisibility(View.VISIBLE);
            // Statuses 1 and 3 share one look: the history_finished label and the enter_classroom
            // action on the live_action_enter_bg background.
            if (rowList.get(position).status == 3 || rowList.get(position).status == 1) {
                holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_play_bg));
                holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished));
                holder.statusButton.setTextColor(Color.parseColor("#7C8199"));
                holder.actionText.setText(holder.itemView.getContext().getResources().getString(R.string.enter_classroom));
                holder.actionText.setBackgroundResource(R.drawable.live_action_enter_bg);
                holder.actionText.setTextColor(Color.parseColor("#80474954"));
            } else if (rowList.get(position).status == 4) {
                holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_playing_bg));
                holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished_in_playing));
                holder.statusButton.setTextColor(Color.parseColor("#FF5E94"));
                holder.tipView.setVisibility(View.VISIBLE);
                holder.actionText.setText(holder.itemView.getContext().getResources().getString(R.string.enter_classroom));
                holder.actionText.setBackgroundResource(R.drawable.live_action_living_bg);
                holder.actionText.setTextColor(Color.parseColor("#FF5E94"));
                holder.actionText.setVisibility(View.INVISIBLE);
            } else if (rowList.get(position).status == 5) {
                holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_finished_bg));
                holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_in_review));
                holder.statusButton.setTextColor(Color.parseColor("#6880FE"));
                holder.actionText.setTextColor(Color.parseColor("#6880FE"));
                holder.actionText.setText(holder.itemView.getContext().getResources().getString(R.string.watch_replay));
                holder.actionText.setBackgroundResource(R.drawable.live_action_replay_bg);
            } else if (rowList.get(position).status == 6) {
                holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_play_bg));
                holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_wait));
                holder.statusButton.setTextColor(Color.parseColor("#7C8199"));
                holder.actionText.setTextColor(Color.parseColor("#80474954"));
                holder.actionText.setText(holder.itemView.getContext().getResources().getString(R.string.enter_classroom));
                holder.actionText.setBackgroundResource(R.drawable.live_action_enter_bg);
            }

            // Only statuses 1, 3 and 6 dim the whole row
            if (rowList.get(position).status == 3 || rowList.get(position).status == 1
                    || rowList.get(position).status == 6) {
                // #80474954 is #474954 with an alpha of 0x80, about half opacity, so faded rows
                // keep the same hue at lower strength.
                holder.timeText.setTextColor(Color.parseColor("#80474954"));
                holder.titleText.setTextColor(Color.parseColor("#80474954"));
                holder.teacherText.setTextColor(Color.parseColor("#80474954"));
                holder.roomText.setTextColor(Color.parseColor("#80474954"));
                holder.statusButton.setTextColor(Color.parseColor("#80474954"));
                holder.dateText.setTextColor(Color.parseColor("#80474954"));
            }
        } else if (rowList.get(position).liveType.equals("2")) {
            // Recorded rows hide dateText completely, so only timeText shows the start. Their
            // status label and action are the same whatever the status value.
            holder.dateText.setVisibility(View.GONE);
            holder.statusButton.setBackground(ResourcesCompat.getDrawable(holder.itemView.getContext().getResources(), R.drawable.history_finished_bg, null));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.recorded_course));
            holder.statusButton.setTextColor(Color.parseColor("#6880FE"));
            holder.actionText.setTextColor(Color.parseColor("#6880FE"));
            holder.actionText.setText(holder.itemView.getContext().getResources().getString(R.string.watch_video));
            holder.actionText.setBackgroundResource(R.drawable.live_action_replay_bg);
        }
        // With 3 rows, position 2 gives 2 + 1 == 3, so its divider is hidden while positions 0 and
        // 1 show theirs. The else branch restores the divider on a holder that last showed the
        // final row.
        if (position + 1 == rowList.size()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // throttleFirst passes the first click and drops the rest for one second. Taps at 0 ms and
        // 400 ms reach the listener once, and a tap at 1200 ms gets through again. A new
        // subscription is made on every bind.
        RxView.clicks(holder.statusButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (clickListener != null) {
                            // The row is read from the current rowList when the tap arrives, using
                            // the position captured when the row was bound.
                            clickListener.onItemClick(rowList.get(position));
                        }
                    }
                });
        // Taps anywhere else on the row go to the same callback, so the listener gets the same
        // RowBean whether the status view or the row was tapped.
        RxView.clicks(holder.itemView)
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
     * Keeps a reference to dataList instead of copying it, and notifyDataSetChanged rebinds every
     * visible row. dataList must be non-null because getItemCount calls size on it. An empty list
     * shows no rows.
     */
    public void setItems(List<LiveListData.DataBean.RowBean> dataList) {
        this.rowList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rowList.size();
    }

    @NonNull
    @Override
    public HistoryListAdapter3ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
        return new HistoryListAdapter3ViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated layout so that binding can reuse them.
     */
    static class HistoryListAdapter3ViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;
        private final TextView titleText;
        private final TextView teacherText;
        private final TextView statusButton;
        private final View divider;
        private final TextView actionText;
        private final View tipView;
        private final TextView roomText;
        private final TextView dateText;


        public HistoryListAdapter3ViewHolder(@NonNull View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.item_action);
            titleText = itemView.findViewById(R.id.item_title);
            teacherText = itemView.findViewById(R.id.item_teacher);
            // statusButton is the view with id item_time, and timeText is the one with id
            // item_live_time.
            statusButton = itemView.findViewById(R.id.item_time);
            timeText = itemView.findViewById(R.id.item_live_time);
            divider = itemView.findViewById(R.id.divider);
            tipView = itemView.findViewById(R.id.item_tips);
            roomText = itemView.findViewById(R.id.item_room);
            dateText = itemView.findViewById(R.id.item_date);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops taps from being reported.
     */
    public void setLiveListClickListener(HistoryListAdapter3ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Row taps and status-view taps share this one callback, which receives the RowBean itself
     * rather than its position.
     */
    public interface HistoryListAdapter3ClickListener {

        void onItemClick(LiveListData.DataBean.RowBean rowBean);
    }
}
