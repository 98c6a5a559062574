/*
 * Binds live and recorded lesson rows through BaseQuickAdapter, which calls convert for each row
 * it shows with that row's RowBean; LoadMoreModule adds the library's load-more paging. convert
 * first resets every view it may later change: the action background, the text colors, and the tip
 * and action visibility. Then, if the layout has an item_time view, it picks the width, drawable,
 * label and colors from liveType and, for live rows, status. Recorded rows get one fixed look and
 * a date-only start time.
 */
package com.selsanor.onlineedu.widget.course;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.DensityUtils;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;

public class LiveListAdapter3 extends BaseQuickAdapter<LiveListData.DataBean.RowBean, BaseViewHolder> implements LoadMoreModule {


    public LiveListAdapter3(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListData.DataBean.RowBean item) {
        // Clearing the action background to 0 and resetting colors and visibility undoes what an
        // earlier item left on this reused holder. The status branches then set only what differs.
        helper.setBackgroundResource(R.id.item_action, 0);
        helper.setText(R.id.item_live_time, DateUtils.formatMonthDayTime(item.liveStartTime));
        helper.setText(R.id.item_title, item.liveName);
        helper.setText(R.id.item_teacher, item.teacherName);
        helper.setTextColor(R.id.item_title, Color.parseColor("#474954"));
        helper.setTextColor(R.id.item_room, Color.parseColor("#7C8199"));
        helper.setTextColor(R.id.item_teacher, Color.parseColor("#7C8199"));
        helper.setTextColor(R.id.item_live_time, Color.parseColor("#7C8199"));
        // setGone hides item_tips and removes its space. setVisible restores item_action, which a
        // status-4 row hides.
        helper.setGone(R.id.item_tips, true);
        helper.setVisible(R.id.item_action, true);
        // findView returns null when the layout has no item_time view, and then only the resets
        // and texts above apply. This view is cast to Button and is the same view every helper
        // call on R.id.item_time below changes.
        Button statusButton = helper.findView(R.id.item_time);
        if (statusButton != null) {
            ViewGroup.LayoutParams lp = statusButton.getLayoutParams();
            // TextUtils.equals accepts null, so a null liveType matches neither branch and the row
            // keeps only the defaults.
            if (TextUtils.equals("1", item.liveType)) {
                // Statuses 1 and 3 get 56dp, the history_finished label and the enter_classroom
                // action. Their title, room, teacher, time and status texts fade to #80474954,
                // which is #474954 with alpha 0x80.
                if (item.status == 3
                        || item.status == 1) {
                    lp.width = DensityUtils.dpToPx(56.0F);
                    statusButton.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.history_wait_play_bg, null));
                    helper.setText(R.id.item_time, getContext().getResources().getString(R.string.history_finished));
                    helper.setTextColor(R.id.item_time, Color.parseColor("#474954"));
                    helper.setTextColor(R.id.item_action, Color.parseColor("#474954"));
                    helper.setText(R.id.item_action, getContext().getResources().getString(R.string.enter_classroom));
                    helper.setBackgroundResource(R.id.item_action, R.drawable.live_action_enter_bg);
                    helper.setTextColor(R.id.item_title, Color.parseColor("#80474954"));
                    helper.setTextColor(R.id.item_room, Color.parseColor("#80474954"));
                    helper.setTextColor(R.id.item_teacher, Color.parseColor("#80474954"));
                    helper.setTextColor(R.id.item_live_time, Color.parseColor("#80474954"));
                    helper.setTextColor(R.id.item_time, Color.parseColor("#80474954"));
                } else if (item.status == 4) {
                    // Status 4 widens the status view to 68dp. It is the only case that makes
                    // item_action GONE and shows item_tips, and it keeps the default, unfaded text
                    // colors.
                    lp.width = DensityUtils.dpToPx(68.0F);
                    statusButton.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.history_playing_bg, null));
                    helper.setText(R.id.item_time, getContext().getResources().getString(R.string.history_finished_in_playing));
                    helper.setTextColor(R.id.item_time, Color.parseColor("#FF5E94"));
                    helper.setBackgroundResource(R.id.item_action, R.drawable.live_action_living_bg);
                    helper.setGone(R.id.item_action, true);
                    helper.setVisible(R.id.item_tips, true);
                } else if (item.status == 5) {
                    // Status 5 also uses 68dp and switches the action to watch_replay on the
                    // replay background, with status and action text in #6880FE.
                    lp.width = DensityUtils.dpToPx(68.0F);
                    statusButton.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.history_finished_bg, null));
                    helper.setText(R.id.item_time, getContext().getResources().getString(R.string.history_in_review));
                    helper.setTextColor(R.id.item_time, Color.parseColor("#6880FE"));
                    helper.setTextColor(R.id.item_action, Color.parseColor("#6880FE"));
                    helper.setText(R.id.item_action, getContext().getResources().getString(R.string.watch_replay));
                    helper.setBackgroundResource(R.id.item_action, R.drawable.live_action_replay_bg);
                } else if (item.status == 2 || item.status == 6) {
                    lp.width = DensityUtils.dpToPx(56.0F);
                    statusButton.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.history_wait_play_bg, null));
                    helper.setText(R.id.item_time, getContext().getResources().getString(R.string.history_wait));
                    helper.setTextColor(R.id.item_time, Color.parseColor("#7C8199"));
                    helper.setTextColor(R.id.item_action, Color.parseColor("#80474954"));
                    helper.setText(R.id.item_action, getContext().getResources().getString(R.string.enter_classroom));
                    helper.setBackgroundResource(R.id.item_action, R.drawable.live_action_enter_bg);
                    helper.setTextColor(R.id.item_title, Color.parseColor("#80474954"));
                    helper.setTextColor(R.id.item_room, Color.parseColor("#80474954"));
                    helper.setTextColor(R.id.item_teacher, Color.parseColor("#80474954"));
                    helper.setTextColor(R.id.item_live_time, Color.parseColor("#80474954"));
                    helper.setTextColor(R.id.item_time, Color.parseColor("#80474954"));
                }
            } else if (TextUtils.equals("2", item.liveType)){
                // Recorded rows overwrite the start time set above with DateUtils.formatMonthDay.
                // At 82dp they get the widest status view of any case.
                helper.setText(R.id.item_live_time, DateUtils.formatMonthDay(item.liveStartTime));
                lp.width = DensityUtils.dpToPx(82.0F);
                statusButton.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.history_finished_bg, null));
                helper.setText(R.id.item_time, getContext().getResources().getString(R.string.recorded_course));
                helper.setTextColor(R.id.item_time, Color.parseColor("#6880FE"));
                helper.setTextColor(R.id.item_action, Color.parseColor("#6880FE"));
                helper.setText(R.id.item_action, getContext().getResources().getString(R.string.watch_video));
                helper.setBackgroundResource(R.id.item_action, R.drawable.live_action_replay_bg);
            }
        }
    }
}
