/*
 * Fills each course row with the CourseListData lesson name and school name, through
 * BaseQuickAdapter's convert callback and the layout given to the constructor; LoadMoreModule adds
 * the library's load-more paging.
 */
package com.selsanor.onlineedu.widget.course;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.model.entity.course.CourseListData;

public class IndividualCourseAdapter extends BaseQuickAdapter<CourseListData, BaseViewHolder> implements LoadMoreModule {

    public IndividualCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListData item) {
        helper.setText(R.id.course_list_title, item.lessonName);
        helper.setText(R.id.course_list_school_name, item.schoolName);
    }
}
