/*
 * Tells DiffUtil how an old and a new list of live-list rows differ, so a RecyclerView adapter can
 * apply fine-grained updates instead of a full refresh. Both the identity check and the content
 * check compare only the rows' _id strings, so a row that keeps its id counts as unchanged.
 */
package com.selsanor.onlineedu.widget.course;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;

import java.util.List;

public class LiveListDiffCallBack extends DiffUtil.Callback {

    private List<LiveListData.DataBean.RowBean> oldList;
    private List<LiveListData.DataBean.RowBean> newList;

    public LiveListDiffCallBack(List<LiveListData.DataBean.RowBean> oldList, List<LiveListData.DataBean.RowBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition,
                                      int newItemPosition) {
        return TextUtils.equals(oldList.get(
                oldItemPosition)._id, newList.get(newItemPosition)._id);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition,
                                   int newItemPosition) {
        return TextUtils.equals(oldList.get(oldItemPosition)._id,
                newList.get(newItemPosition)._id);
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty, so diffing against a missing list reports every row as
        // inserted or removed.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }
}
