/*
 * Renders lessons in the second course row layout: name, a start-end date range, a colored status
 * label, an optional live icon, and a public tag shown only for public lessons. It follows
 * CourseListAdapter's flow of setData, inflation, binding and throttled tap forwarding. It keeps
 * no Context field, because every string comes from the holder's own item view. The listener is
 * read when a tap arrives, so setItemClickListener may be called before or after data is set.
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
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.mvp.model.entity.course.CourseListData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

/**
 * @file name :  CourseListAdapter2.java
 **/
public class CourseListAdapter2 extends RecyclerView.Adapter<CourseListAdapter2.ViewHolder>{
    /**
     * Empty until setData, so the adapter reports zero rows instead of indexing a missing list.
     */
    private List<CourseListData> courseList=new ArrayList<>();
    private CourseListAdapter2.OnCourseClickListener2 itemClickListener;

    /**
     * Public holder that binds six views from view_holder_course_list_2 once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView statusView;
        private TextView tagView;
        private TextView publicView;
        private ImageView liveIcon;
        private TextView timeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.text_view_name);
            statusView=itemView.findViewById(R.id.text_view_status);
            // Field names and ids do not line up one to one: tagView reads image_view_live_icon,
            // while liveIcon reads image_view_living_icon.
            tagView=itemView.findViewById(R.id.image_view_live_icon);
            publicView=itemView.findViewById(R.id.text_view_public_tag);
            liveIcon=itemView.findViewById(R.id.image_view_living_icon);
            timeView=itemView.findViewById(R.id.text_view_time);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull CourseListAdapter2.ViewHolder holder, int position) {
        CourseListData data=courseList.get(position);
        if (data!=null){
            holder.nameView.setText(data.lessonName);
            // Both ends are formatted by DateUtils.formatMonthDay and joined with a hyphen, giving
            // text shaped as start-end; how each half looks depends on that helper.
            String start= DateUtils.formatMonthDay(data.lessonStartTime);
            String end=DateUtils.formatMonthDay(data.lessonEndTime);
            holder.timeView.setText(String.format("%s-%s",start,end));

            // Status drives only the text, its color and the live icon here. 1 is finished, 2 is
            // live with the icon shown, and 3 is upcoming, each with its own color. Any other
            // value leaves these views unchanged.
            if (data.lessonStatus==1){
                holder.liveIcon.setVisibility(View.GONE);
                holder.statusView.setTextColor(Color.parseColor("#7C8199"));
                holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.course_list_finished));
            }else if (data.lessonStatus==2){
                holder.liveIcon.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(Color.parseColor("#FD548E"));
                holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.course_list_living));

            }else if (data.lessonStatus==3){
                holder.liveIcon.setVisibility(View.GONE);
                holder.statusView.setTextColor(Color.parseColor("#6888FE"));
                holder.statusView.setText(holder.itemView.getContext().getResources().getString(R.string.course_list_future));
            }
            // The tag is hidden with GONE rather than INVISIBLE, so non-public rows reserve no
            // space for it.
            if (data.isPublic){
                holder.publicView.setVisibility(View.VISIBLE);
            }else {
                holder.publicView.setVisibility(View.GONE);
            }
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        // At most one tap per second reaches the listener, carrying the lesson
                        // captured when this row was bound.
                        @Override
                        public void accept(Object o) throws Exception {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(data);
                            }
                        }
                    });

        }

    }

    @Override
    public int getItemCount() {
        // Counts the list last handed to setData.
        return courseList.size();
    }

    @NonNull
    @Override
    public CourseListAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the row to the parent itself.
        return new CourseListAdapter2.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_course_list_2,parent,false));
    }

    /**
     * Same shape as CourseListAdapter.OnCourseClickListener but a separate type, so a listener
     * written for one adapter cannot be passed to the other.
     */
    public interface OnCourseClickListener2{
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
     * Replaces the previous listener; null stops taps from being forwarded.
     */
    public void setItemClickListener(CourseListAdapter2.OnCourseClickListener2 itemClickListener){
        this.itemClickListener=itemClickListener;

    }

}
