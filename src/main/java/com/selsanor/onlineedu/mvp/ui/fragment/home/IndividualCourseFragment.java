/*
 * Shows a paged list of courses requested with the biunique flag set, with pull-to-refresh,
 * load-more and separate empty and error views. loadCourses builds each request from the
 * PageCounter and the user id in UserPreferences, turns every returned row into a CourseListData
 * and appends it to the adapter, then advances the counter. After each successful page the counter
 * therefore names the next page to fetch. Refresh and load-more both go through loadCourses, and a
 * tap on a course opens LiveListActivity for that lesson.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.CourseListData;
import com.selsanor.onlineedu.mvp.model.entity.course.IndividualCourseData;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestIndividualCourse;
import com.selsanor.onlineedu.mvp.ui.activity.course.LiveListActivity;
import com.selsanor.onlineedu.widget.course.IndividualCourseAdapter;
import com.selsanor.onlineedu.widget.course.PageCounter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人课程界面
 */
public class IndividualCourseFragment extends Fragment {

    private IndividualCourseAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ViewStub emptyStub;
    private ViewStub errorStub;

    /**
     * Supplies page and pageSize for each request. It advances only after a successful response
     * and is reset on pull-to-refresh and with each new view.
     */
    private final PageCounter pageCounter = new PageCounter();
    private final CompositeDisposable disposables = new CompositeDisposable();



    public IndividualCourseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment with empty arguments.
     *
     * @return A new instance of fragment IndividualCourseFragment.
     */
    public static IndividualCourseFragment newInstance() {
        // The bundle is empty because the fragment needs no input: the user id is read from
        // UserPreferences each time a request is built.
        IndividualCourseFragment fragment = new IndividualCourseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_individual_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must come first, because setListeners attaches to the adapter and refresh
        // layout it creates.
        initViews(view);
        setListeners();

        // First page only, into the new empty adapter, so the page counter starts again as well.
        // Later pages come from load-more, and reloads come from pull-to-refresh.
        pageCounter.reset();
        loadCourses();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any request still running when the fragment is destroyed.
        disposables.clear();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.individual_course_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter for each view; the click handler casts its items to CourseListData, which
        // is the only type onNext adds.
        adapter = new IndividualCourseAdapter(R.layout.item_individual_course);
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.individual_course_refresh);
        refreshLayout.setColorSchemeColors(Color.parseColor("#6888FE"));

        emptyStub = view.findViewById(R.id.individual_course_empty);
        // Each stub is inflated at once and then hidden. After inflation a ViewStub passes
        // setVisibility on to the view it inflated, so the later calls on emptyStub and errorStub
        // show and hide the real views. A stub inflates only once, which holds because each new
        // view brings new stubs.
        emptyStub.inflate();
        emptyStub.setVisibility(View.GONE);

        errorStub = view.findViewById(R.id.individual_course_error);
        errorStub.inflate();
        errorStub.setVisibility(View.GONE);
    }

    private void loadCourses() {
        RequestIndividualCourse request = new RequestIndividualCourse();
        request.setPage(pageCounter.page);
        request.setPageSize(pageCounter.pageSize);
        // The user id is taken from stored preferences on every request rather than kept in the
        // fragment.
        request.setUserId(UserPreferences.getUserId(getContext()));
        request.setBiuniqueFlag(true);
        // Runs on an IO thread and delivers on the main thread, where all the view changes below
        // are made; onSubscribe puts the subscription into disposables so refresh and onDestroy
        // can cancel it.
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(CourseService.class).getIndividualCourseList(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<IndividualCourseData.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(BaseResponse<IndividualCourseData.DataBean> courseListBaseResponse) {
                        // A non-success response is shown as a failure and leaves the page
                        // unchanged. onComplete still stops the refresh spinner.
                        if (!courseListBaseResponse.isSuccess()) {
                            onError(new IllegalStateException(courseListBaseResponse.getMsg()));
                        } else {
                            // Copies seven fields of each row into CourseListData, the item type
                            // the adapter and the click handler use; the server's ispublic becomes
                            // isPublic.
                            List<CourseListData> courses = new ArrayList<>();
                            List<IndividualCourseData.DataBean.RowBean> rows = courseListBaseResponse.getData().row;
                            for (int i = 0; i < rows.size(); i++){
                                CourseListData course = new CourseListData();
                                course.lessonName = rows.get(i).lessonName;
                                course.lessonId = rows.get(i).lessonId;
                                course.lessonStartTime = rows.get(i).lessonStartTime;
                                course.lessonEndTime = rows.get(i).lessonEndTime;
                                course.lessonStatus = rows.get(i).lessonStatus;
                                course.isPublic = rows.get(i).ispublic;
                                course.schoolName = rows.get(i).schoolName;
                                courses.add(course);
                            }

                            // Switched back on here because onRefresh turns load-more off while
                            // page one is being reloaded.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            adapter.addData(courses);

                            // The empty view shows only when no page has brought a row.
                            if (adapter.getData().isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                emptyStub.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyStub.setVisibility(View.GONE);
                            }
                            errorStub.setVisibility(View.GONE);

                            // A short page means the server has nothing more. With a page size of
                            // 10, a reply of 7 rows ends load-more, while a reply of exactly 10
                            // leaves it open. If that was the last page, the next request returns
                            // 0 rows and ends it then.
                            if (courses.size() < pageCounter.pageSize) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }

                            // Advanced even for a short or empty page, which does no harm because
                            // loadMoreEnd above stops further requests until a refresh resets the
                            // counter.
                            pageCounter.increment();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed later page keeps the loaded courses and marks load-more failed,
                        // so a tap on its footer asks again; with no course loaded the error view
                        // shows. The page is not advanced.
                        if (adapter.getData().isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            emptyStub.setVisibility(View.GONE);
                            errorStub.setVisibility(View.VISIBLE);
                        } else {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        // The spinner is stopped here too: onError ends the stream without
                        // onComplete, and onNext also calls it for an unsuccessful reply.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.setRefreshing(false);
                    }
                });

    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pending load-more is cancelled, and items are cleared and the counter reset
                // before loading, because loadCourses reads pageCounter.page when it builds the
                // request.
                disposables.clear();
                // setList with an empty list removes all items at once, so the empty check in
                // onNext counts only the rows of the new first page.
                adapter.setList(new ArrayList<>());
                // Kept off until page one arrives, so the emptied list cannot fire a load-more for
                // a later page during the reload.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageCounter.reset();
                loadCourses();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests whatever page the counter holds now: the next page after a success, or
                // the same page again after a failure.
                loadCourses();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // position indexes the adapter's data, which holds only the CourseListData items
                // added in onNext.
                CourseListData course = (CourseListData) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), LiveListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", UserPreferences.getUserId(getContext()));
                bundle.putString("lessonId", course.lessonId);
                bundle.putString("title", course.lessonName);
                // The flag is true for this list; MyCourseFragment sends false and opens
                // LiveListActivity2 instead.
                bundle.putBoolean("liveTpye", true);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }
}
