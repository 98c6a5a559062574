/*
 * Shows course lessons in a RecyclerView, one row per CourseListData, with the lesson name, a
 * status pill styled by lessonStatus and a public or not-public label. setData swaps in the
 * backing list and triggers a full rebind. onCreateViewHolder inflates each row and stores the
 * parent's Context, which onBindViewHolder later reads for the public label strings. Row taps are
 * throttled and passed to the listener from setItemClickListener, which is read when a tap
 * arrives, so it may be set before or after the data.
 */
package com.selsanor.onlineedu.widget.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.DensityUtils;
import com.selsanor.onlineedu.mvp.model.entity.course.CourseListData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

/**
 * @file name :  CourseListAdapter.java
 * @brief 课程列表适配器
 **/
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setData is first called; the list is only ever
     * replaced as a whole, never edited here.
     */
    private List<CourseListData> courseList = new ArrayList<>();
    /**
     * Set from the parent in onCreateViewHolder and read by onBindViewHolder for the public label
     * text; the status text uses the holder's own item view context instead.
     */
    private Context context;
    /**
     * Null until setItemClickListener runs; a tap that arrives while it is null is dropped by the
     * check in the click consumer.
     */
    private CourseListAdapter.OnCourseClickListener itemClickListener;
    /**
     * Looks up the five child views of view_holder_course_list once per inflated row, so binding
     * does no view lookups.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView statusView;
        private RelativeLayout statusLayout;
        private ImageView liveIcon;
        private TextView publicView;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.text_view_name);
            statusView=itemView.findViewById(R.id.text_view_status);
            statusLayout=itemView.findViewById(R.id.linear_layout_status);
            liveIcon=itemView.findViewById(R.id.image_view_live_icon);
            publicView=itemView.findViewById(R.id.text_view_public);
        }
    }

    /**
     * Fills one row from the item at position. A null entry is skipped entirely, so none of the
     * row's views are touched. Otherwise the name, status styling, public label and tap handling
     * are set in that order.
     */
    @Override
    public void onBindViewHolder(@NonNull CourseListAdapter.CourseViewHolder holder, int position) {
        CourseListData data=courseList.get(position);
        if (data!=null){
            holder.nameView.setText(data.lessonName);

            /**
             * 课程周围颜色
             */
            ViewGroup.LayoutParams statusLayoutParams =holder.statusLayout.getLayoutParams();

            // lessonStatus 1, 2 and 3 map to the finished, live and upcoming strings. Each branch
            // sets text color, background, live-icon visibility and pill width together, so a
            // recycled row that changes status gets all four updated. Any value outside 1 to 3
            // changes none of them.
            if (data.lessonStatus==1){
                holder.statusView.setTextColor(Color.parseColor("#666666"));
                holder.statusLayout.setBackground(holder.itemView.getContext().getDrawable(R.mipmap.course_status_past_background));
                holder.liveIcon.setVisibility(View.GONE);

                // The pill is 59 dp wide for finished and upcoming and 78 dp for live, the only
                // state that also shows liveIcon. The width is written into the view's existing
                // layout params object.
                statusLayoutParams.width= DensityUtils.dpToPx(59.0F);
                holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.course_list_finished));
            }else if (data.lessonStatus==2){
                holder.statusView.setTextColor(Color.WHITE);
                holder.statusLayout.setBackground(holder.itemView.getContext().getDrawable(R.mipmap.course_status_living_background));
                holder.liveIcon.setVisibility(View.VISIBLE);

                statusLayoutParams.width=DensityUtils.dpToPx(78.0F);
                holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.course_list_living));
            }else if (data.lessonStatus==3){
                holder.statusView.setTextColor(Color.WHITE);
                holder.statusLayout.setBackground(holder.itemView.getContext().getDrawable(R.mipmap.course_status_future_background));
                holder.liveIcon.setVisibility(View.GONE);

                statusLayoutParams.width=DensityUtils.dpToPx(59.0F);
                holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.course_list_future));
            }

            /**
             * 设置是否公开
             */
            if (data.isPublic){
                // Public lessons get a bold, darker label and non-public ones a normal-weight,
                // lighter one. Both branches reset typeface, color and text, so a recycled row
                // never keeps the other state's look.
                holder.publicView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.publicView.setTextColor(Color.parseColor("#4B4B4B"));
                holder.publicView.setText(context.getResources().getString(R.string.course_list_public));
            }else {
                holder.publicView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.publicView.setTextColor(Color.parseColor("#999999"));
                holder.publicView.setText(context.getResources().getString(R.string.course_list_not_public));
            }

            /**
             * 课程列表点击事件
             */
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        // throttleFirst passes the first tap and ignores further taps for one
                        // second after it, so a double tap within that second calls onItemClick
                        // once.
                        @Override
                        public void accept(Object o) throws Exception {
                            if (itemClickListener != null) {
                                // Passes the CourseListData captured when this row was bound,
                                // which is never null because null entries get no subscription.
                                itemClickListener.onItemClick(data);
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list most recently passed to setData, including any changes the caller has
        // made to it since.
        return courseList.size();
    }

    @NonNull
    @Override
    public CourseListAdapter.CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder is created here before it is first bound, so context is set by the time
        // onBindViewHolder reads it.
        context=parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's root layout params are built for it.
        return new CourseListAdapter.CourseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_course_list,parent,false));
    }
    /**
     * Callback for row taps; it receives the lesson bound to the tapped row.
     */
    public interface OnCourseClickListener {
        void onItemClick(CourseListData data);
    }
    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. Must not be null.
     */
    public void setData(List<CourseListData> data) {
        this.courseList = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setItemClickListener(CourseListAdapter.OnCourseClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
