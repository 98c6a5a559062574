/*
 * Lists the courseware files of one lesson, whose live id comes in the fragment arguments.
 * newInstance stores that id, and onCreateView builds the list and starts the request at once. The
 * observer then either fills the adapter and hides the empty view, or shows the empty view. The
 * request is kept in a CompositeDisposable that is cleared in onDestroyView, so a reply cannot
 * reach a view that is gone, while a later onCreateView can still start a new request.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.play;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.AppDanmakuHelper;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.replay.CourseWareResult;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayCourseWareActivity;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The courseware tab under a recorded lesson: lists the lesson's files; a tap opens one in
 * PlayCourseWareActivity ("officeKey").
 */
public class PlayCoursewareFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the live id and onCreateView reads it back.
     */
    private static final String KEY_LIVE_ID = "liveId";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private CoursewareAdapter adapter;
    /**
     * Held in a field so that the observer can show or hide it after the view is built.
     */
    private View emptyView;

    /**
     * Use this rather than the constructor, because onCreateView calls requireArguments(), which
     * throws when no arguments were set. The system keeps the arguments when it recreates the
     * fragment.
     */
    public static Fragment newInstance(String liveId) {
        PlayCoursewareFragment fragment = new PlayCoursewareFragment();
        Bundle args = new Bundle();
        args.putString(KEY_LIVE_ID, liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_courseware, container, false);
        emptyView = view.findViewById(R.id.play_course_empty);
        RecyclerView list = view.findViewById(R.id.play_course_ware_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CoursewareAdapter();
        adapter.setOnItemClickListener((a, v, position) -> {
            CourseWareResult.DataBean item = adapter.getItem(position);
            // A tap on a row without office365Data does nothing.
            if (item.office365Data != null) {
                Intent intent = new Intent(getContext(), PlayCourseWareActivity.class);
                intent.putExtra("officeKey", item.office365Data);
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
        // The request starts as soon as the view exists, so every new view of this fragment loads
        // the list again.
        loadCourseware(requireArguments().getString(KEY_LIVE_ID));
        return view;
    }

    private void loadCourseware(String liveId) {
        ArmsUtils.obtainAppComponentFromContext(requireContext()).repositoryManager()
                .obtainRetrofitService(AppDanmakuHelper.class)
                .getCourseWareList(liveId, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<CourseWareResult.DataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<CourseWareResult.DataBean>> response) {
                        List<CourseWareResult.DataBean> data = response.getData();
                        // An unsuccessful reply, a null list and an empty list all end the same
                        // way: the empty view is shown and the adapter is left as it was.
                        if (response.isSuccess() && data != null && !data.isEmpty()) {
                            adapter.setList(data);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the empty view too; nothing is logged and nothing
                        // retries.
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than dispose() leaves the composite usable, so the request started by a
        // later onCreateView is still tracked.
        disposables.clear();
    }

    private static class CoursewareAdapter extends BaseQuickAdapter<CourseWareResult.DataBean, BaseViewHolder> {
        CoursewareAdapter() {
            super(R.layout.item_play_courseware);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CourseWareResult.DataBean item) {
            // Only the file name is bound to the row.
            holder.setText(R.id.course_ware_info_title, item.coursewareName);
        }
    }
}
