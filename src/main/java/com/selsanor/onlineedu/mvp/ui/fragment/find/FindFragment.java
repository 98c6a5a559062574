/*
 * Shows the public lives in a vertical list and loads them from CourseService one page at a time.
 * onViewCreated builds the list, sends taps to LessonOpener and starts the first request. After
 * that, the scroll listener asks for the next page each time the list reaches its end. The loading
 * and hasMore flags and the page counter are shared by loadPublicLives, its observer and the
 * scroll listener, so only one request runs at a time and paging stops after a short page.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.model.entity.find.PublicLiveInfo;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.ui.activity.course.LessonOpener;
import com.selsanor.onlineedu.widget.course.PageCounter;
import com.selsanor.onlineedu.widget.find.FindListAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 发现: the public lives, listed with FindListAdapter a page at a time.
 */
public class FindFragment extends Fragment {

    private FindListAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PageCounter pageCounter = new PageCounter();
    /**
     * True from the start of a request until its onError or onComplete. This keeps the many
     * onScrolled calls at the bottom from starting a second request for the same page.
     */
    private boolean loading;
    /**
     * Starts true so that the first scroll to the end may load; it turns false once a page comes
     * back shorter than pageSize.
     */
    private boolean hasMore = true;

    public static FindFragment newInstance(LogInResult.DataBean user) {
        return new FindFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.find_list_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FindListAdapter();
        recyclerView.setAdapter(adapter);
        // A tap opens the public live as the lesson list opens a lesson.
        LessonOpener lessonOpener = new LessonOpener(requireActivity(), disposables);
        // Only the five fields copied below are set on the RowBean, so enterLive gets the public
        // live in the lesson list's row type with every other field left at its default.
        adapter.setItemClickListener(item -> {
            LiveListData.DataBean.RowBean row = new LiveListData.DataBean.RowBean();
            row._id = item._id;
            row.liveName = item.liveName;
            row.teacherName = item.teacherName;
            row.recordFlag = item.recordFlag;
            row.recordResourseUrl = item.recordResourseUrl;
            lessonOpener.enterLive(row);
        });
        // Scrolling to the end loads the next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, which
                // means it is at its bottom.
                if (!loading && hasMore && !view.canScrollVertically(1)) {
                    loadPublicLives();
                }
            }
        });
        // Set before the first request, because both the request and the hasMore test read it.
        pageCounter.pageSize = 20;
        loadPublicLives();
    }

    private void loadPublicLives() {
        loading = true;
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(CourseService.class)
                .getPublicLiveList(pageCounter.page, pageCounter.pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<PublicLiveInfo.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<PublicLiveInfo.DataBean> response) {
                        if (response.isSuccess() && response.getData() != null && response.getData().row != null) {
                            // Page 1 replaces what the adapter holds; any later page is appended.
                            if (pageCounter.page == 1) {
                                adapter.setData(response.getData().row);
                            } else {
                                adapter.addData(response.getData().row);
                            }
                            // With pageSize 20, a page of 20 rows keeps hasMore true and the next
                            // scroll loads again, while a page of 7 sets it false and ends paging.
                            // The counter advances only here, so a failed reply or one without
                            // rows leaves the same page to be asked for again on the next scroll.
                            hasMore = response.getData().row.size() == pageCounter.pageSize;
                            pageCounter.increment();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // Only the message is logged. The list keeps its rows and loading is
                        // released, so scrolling to the end retries the page.
                        LogUtil.logInfo(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every request still running, so no reply reaches the adapter after the fragment
        // is gone.
        disposables.clear();
    }
}
