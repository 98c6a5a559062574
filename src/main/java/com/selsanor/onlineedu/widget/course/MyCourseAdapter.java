/*
 * Binds each CourseListData into one row of the given layout. A row shows the lesson name, a
 * start-end date range, the school name and a colored status label, and sets whether the video and
 * public markers are visible. As a BaseQuickAdapter that implements LoadMoreModule, it gets the
 * library's load-more footer support.
 */
package com.selsanor.onlineedu.widget.course;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.mvp.model.entity.course.CourseListData;

public class MyCourseAdapter extends BaseQuickAdapter<CourseListData, BaseViewHolder> implements LoadMoreModule {

    public MyCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListData course) {
        //课程名称
        helper.setText(R.id.tv_course_name,course.lessonName);
        //课程时间
        helper.setText(R.id.tv_course_time,String.format("%s-%s", DateUtils.formatMonthDay(course.lessonStartTime),
                DateUtils.formatMonthDay(course.lessonEndTime)));
        //中心
        helper.setText(R.id.tv_school_center,course.schoolName);
        //课程状态
        if(course.lessonStatus == 1){ //支付
            // Status 1 hides the video marker. A status other than 1, 2 or 3 sets neither the
            // label nor the marker, so a recycled row keeps what its last course showed.
            helper.setGone(R.id.tv_video,true);
            helper.setTextColor(R.id.tv_course_state,Color.parseColor("#7C8199"));
            helper.setText(R.id.tv_course_state,getContext().getResources().getString(R.string.pay));
        }else if(course.lessonStatus == 2){ //进行中
            // Only an ongoing lesson, status 2, shows the video marker.
            helper.setVisible(R.id.tv_video,true);
            helper.setTextColor(R.id.tv_course_state,Color.parseColor("#FD548E"));
            helper.setText(R.id.tv_course_state,getContext().getResources().getString(R.string.ongoing));

        }else if(course.lessonStatus == 3){//已完成
            helper.setGone(R.id.tv_video,true);
            helper.setTextColor(R.id.tv_course_state,Color.parseColor("#6888FE"));
            helper.setText(R.id.tv_course_state,getContext().getResources().getString(R.string.completed));
        }
        //是否公开
        if(course.isPublic){
            // Both branches are needed because rows are recycled; setting only one state would
            // leave a stale marker from an earlier course.
            helper.setVisible(R.id.tv_public,true);
        }else{
            helper.setGone(R.id.tv_public,true);
        }
    }
}
