/*
 * Shows the same kind of session list as HistoryListAdapter, but for LiveListData rows and the
 * second row layout, with its own pill widths, colors, backgrounds and card images. Binding reads
 * every field from rows.get(position) and styles the status pill and card by status. It then sets
 * the divider and connects throttled taps on the pill and on the whole row to one
 * OnHistoryClickListener2. Unlike the first history list, only the last row shows a divider.
 * setData swaps the list and rebinds all rows, and the listener may be set at any time.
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
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

/**
 * @file name :  HistoryListAdapter2.java
 * @brief 历史课程列表适配器
 **/
public class HistoryListAdapter2 extends RecyclerView.Adapter<HistoryListAdapter2.HistoryViewHolder2> {
    /**
     * Begins empty, so the adapter has zero rows until setData.
     */
    private List<LiveListData.DataBean.RowBean> rows=new ArrayList<>();
    private OnHistoryClickListener2 clickListener;
    /**
     * Binds the six views of view_holder_history_2, using the same ids as HistoryViewHolder.
     */
    static class HistoryViewHolder2 extends RecyclerView.ViewHolder{
        private TextView timeView;
        private TextView titleView;
        private TextView teacherView;
        private TextView statusView;
        private ImageView cardView;
        private View divider;

        public HistoryViewHolder2(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.image_view_card);
            titleView=itemView.findViewById(R.id.text_view_title);
            teacherView=itemView.findViewById(R.id.text_view_teacher_name);
            statusView=itemView.findViewById(R.id.text_view_live_status);
            timeView=itemView.findViewById(R.id.text_view_live_time);
            divider=itemView.findViewById(R.id.view_divider);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder2 holder, int position) {
        holder.timeView.setText(DateUtils.formatDateTime(rows.get(position).liveStartTime));
        holder.titleView.setText(rows.get(position).liveName);
        holder.teacherView.setText(rows.get(position).teacherName);

        // The pill width is written into this existing layout params object, with the value chosen
        // per status.
        ViewGroup.LayoutParams layoutParams =holder.statusView.getLayoutParams();

        // Statuses 1 and 3 show finished and 6 shows waiting, both at 56 dp with the waiting
        // background and the plain card. Status 4 shows the finished-in-playing text at 68 dp with
        // the playing card. Status 5 shows in review at 68 dp with the plain card. For example,
        // status 4 gets history_playing_bg, its own text color and playing_card_background. Any
        // other status changes none of these.
        if (rows.get(position).status==3||rows.get(position).status==1){
            layoutParams.width= DensityUtils.dpToPx(56.0F);
            holder.statusView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_play_bg));
            holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished));
            holder.statusView.setTextColor(Color.parseColor("#7C8199"));
            holder.cardView.setBackgroundResource(R.mipmap.card_background_2);

        }else
        if (rows.get(position).status==4){
            layoutParams.width=DensityUtils.dpToPx(68.0F);
            holder.statusView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_playing_bg));
            holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.history_finished_in_playing));
            holder.statusView.setTextColor(Color.parseColor("#FF5E94"));
            holder.cardView.setBackgroundResource(R.mipmap.playing_card_background);
        }else
        if (rows.get(position).status==5){
            layoutParams.width=DensityUtils.dpToPx(68.0F);
            holder.statusView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_finished_bg));
            holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.history_in_review));
            holder.statusView.setTextColor(Color.parseColor("#6880FE"));
            holder.cardView.setBackgroundResource(R.mipmap.card_background_2);
        }else
        if (rows.get(position).status==6){
            layoutParams.width=DensityUtils.dpToPx(56.0F);
            holder.statusView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.history_wait_play_bg));
            holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.history_wait));
            holder.statusView.setTextColor(Color.parseColor("#7C8199"));
            holder.cardView.setBackgroundResource(R.mipmap.card_background_2);
        }
        // The divider appears only under the final row and is GONE elsewhere, taking no space:
        // with 3 rows, only position 2 satisfies 2+1==3. Both branches are needed because holders
        // move between last and non-last positions.
        if (position+1==rows.size()){
            holder.divider.setVisibility(View.VISIBLE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }
        /**
         * 点击事件
         */
        RxView.clicks(holder.statusView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // Each subscription lets the first tap through and ignores further taps for
                    // one second.
                    @Override
                    public void accept(Object o) throws Exception {
                        if (clickListener!=null){
                            // The row is looked up by the bind-time position when the tap arrives.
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
     * Keeps the given list itself rather than a copy, then redraws every row; getItemCount and the
     * last-row divider check both follow this list.
     */
    public void setData(List<LiveListData.DataBean.RowBean> data){
        this.rows=data;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Count of the list last passed to setData.
        return rows.size();
    }

    @NonNull
    @Override
    public HistoryListAdapter2.HistoryViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // RecyclerView attaches the inflated row itself, so attachToRoot is false.
      View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_history_2,parent,false);
      return new HistoryListAdapter2.HistoryViewHolder2(itemView);

    }

    /**
     * Gets the RowBean of the tapped row from either tap path.
     */
    public interface OnHistoryClickListener2{
        void onItemClick(LiveListData.DataBean.RowBean data);
    }

    /**
     * Replaces the previous listener; null means taps reach no listener.
     */
    public void setLiveListClickListener(OnHistoryClickListener2 clickListener){
        this.clickListener=clickListener;
    }

}
