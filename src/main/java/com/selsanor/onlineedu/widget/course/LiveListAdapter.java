/*
 * Shows live lesson rows from the item_live_list layout in a RecyclerView. Each row's status sets
 * the status view's label, background, text color and width, and the card image. setData swaps in
 * the caller's list and rebinds everything. onBindViewHolder formats the start time with
 * DateUtils.formatDateTime and connects both the row and the status view to one throttled
 * LiveListClickListener. Every status branch sets the same five properties, so a handled status
 * fully overwrites what a reused holder showed before.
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

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveListViewHolder> {

    /**
     * Empty until setData is called, so getItemCount is 0 before the first call.
     */
    private List<LiveListData.DataBean.RowBean> rowList = new ArrayList<>();
    /**
     * Null until setLiveListClickListener is called. Taps made before then are ignored.
     */
    private LiveListClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull LiveListViewHolder holder, final int position) {
        holder.timeText.setText(DateUtils.formatDateTime(rowList.get(position).liveStartTime));
        holder.titleText.setText(rowList.get(position).liveName);
        holder.teacherText.setText(rowList.get(position).teacherName);
        // lp is the status view's own LayoutParams object, so assigning lp.width changes it in
        // place without a setLayoutParams call. The new width takes effect when the row is next
        // laid out.
        ViewGroup.LayoutParams lp = holder.statusButton.getLayoutParams();
        // Statuses 1 and 3 share the history_finished look at 46dp. Statuses 4 and 6 are also
        // 46dp, and status 5 is the only one at 56dp.
        if (rowList.get(position).status == 3
                || rowList.get(position).status == 1) {
            lp.width = DensityUtils.dpToPx(46.0F);
            holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_bg));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished));
            holder.statusButton.setTextColor(Color.parseColor("#666666"));
            // statusIcon is the ImageView with id item_action. Every status except 4 gives it
            // card_background.
            holder.statusIcon.setBackgroundResource(R.mipmap.card_background);
        } else if (rowList.get(position).status == 4) {
            lp.width = DensityUtils.dpToPx(46.0F);
            holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_playback_bg));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_playback));
            holder.statusButton.setTextColor(Color.WHITE);
            holder.statusIcon.setBackgroundResource(R.mipmap.playback_card_background);
        } else if (rowList.get(position).status == 5) {
            lp.width = DensityUtils.dpToPx(56.0F);
            holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_in_review_bg));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_in_review));
            holder.statusButton.setTextColor(Color.WHITE);
            holder.statusIcon.setBackgroundResource(R.mipmap.card_background);
        } else if (rowList.get(position).status == 6) {
            lp.width = DensityUtils.dpToPx(46.0F);
            holder.statusButton.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_bg));
            holder.statusButton.setText(holder.itemView.getContext().getResources().getString(R.string.history_wait));
            holder.statusButton.setTextColor(Color.parseColor("#666666"));
            holder.statusIcon.setBackgroundResource(R.mipmap.card_background);
        }
        // throttleFirst lets at most one row tap per second reach the listener: the first tap
        // passes and the rest in that second are dropped. A new subscription is made on every
        // bind.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (clickListener != null) {
                            // Uses the position captured at bind time and reads rowList when the
                            // tap happens.
                            clickListener.onItemClick(rowList.get(position));
                        }
                    }
                });
        // Taps on the status view go to the same callback, so both targets report the same row.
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
    public LiveListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false resolves the layout's params for the
        // parent, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list, parent, false);
        return new LiveListViewHolder(view);
    }

    /**
     * statusButton is the view with id item_time, statusIcon is item_action and timeText is
     * item_live_time.
     */
    static class LiveListViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private TextView timeText;
        private TextView titleText;
        private TextView teacherText;
        private TextView statusButton;

        public LiveListViewHolder(@NonNull View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.item_action);
            titleText = itemView.findViewById(R.id.item_title);
            teacherText = itemView.findViewById(R.id.item_teacher);
            statusButton = itemView.findViewById(R.id.item_time);
            timeText = itemView.findViewById(R.id.item_live_time);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns tap reporting off.
     */
    public void setLiveListClickListener(LiveListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the tapped RowBean itself, not its position.
     */
    public interface LiveListClickListener {

        void onItemClick(LiveListData.DataBean.RowBean rowBean);
    }
}
