/*
 * Shows the user's course list in pages, with pull-to-refresh, load-more at the end of the list,
 * and empty and error views that are inflated once and then toggled. Each request is built from
 * the PageCounter and the user id in UserPreferences and sent with setNewVersion(true). The rows
 * of its reply become CourseListData items appended to the adapter, and the counter moves on only
 * after a successful reply. A tap on a course opens LiveListActivity2 with that lesson's id and
 * name.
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
import com.selsanor.onlineedu.mvp.model.entity.course.CourseList;
import com.selsanor.onlineedu.mvp.model.entity.course.CourseListData;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestCourseList;
import com.selsanor.onlineedu.mvp.ui.activity.course.LiveListActivity2;
import com.selsanor.onlineedu.widget.course.MyCourseAdapter;
import com.selsanor.onlineedu.widget.course.PageCounter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程界面
 * Use the {@link MyCourseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyCourseFragment extends Fragment {


    private MyCourseAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ViewStub emptyStub;
    private ViewStub errorStub;

    /**
     * Page state for this list only. It is incremented after each successful page and reset on
     * pull-to-refresh and with each new view.
     */
    private final PageCounter pageCounter = new PageCounter();
    private final CompositeDisposable disposables = new CompositeDisposable();



    public MyCourseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment with empty arguments.
     *
     * @return A new instance of fragment MyCourseFragment.
     */
    public static MyCourseFragment newInstance() {
        // Arguments stay empty; the user id is read from UserPreferences at request time rather
        // than passed in.
        MyCourseFragment fragment = new MyCourseFragment();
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
        return inflater.inflate(R.layout.fragment_my_course2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setListeners needs the adapter and refresh layout that initViews creates.
        initViews(view);
        setListeners();

        // Loads the first page once the views exist, into the new empty adapter, so the page
        // counter starts again. Further loads come from load-more and pull-to-refresh.
        pageCounter.reset();
        loadCourses();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any course request still running when the fragment is destroyed.
        disposables.clear();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.my_course_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each view gets its own adapter filled only with CourseListData, which the item click
        // handler relies on when it casts.
        adapter = new MyCourseAdapter(R.layout.course_list_item);
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.my_course_refresh);
        refreshLayout.setColorSchemeColors(Color.parseColor("#6888FE"));

        emptyStub = view.findViewById(R.id.my_course_empty);
        // Inflated right away and hidden. From then on the stub forwards setVisibility to the
        // inflated view, which is how onNext and onError show the empty and error views. Inflating
        // twice is not possible, but each new view supplies fresh stubs.
        emptyStub.inflate();
        emptyStub.setVisibility(View.GONE);

        errorStub = view.findViewById(R.id.my_course_error);
        errorStub.inflate();
        errorStub.setVisibility(View.GONE);
    }

    private void loadCourses() {
        //获取课程列表请求对象
        RequestCourseList  request = new RequestCourseList();
        // Page and size are read from the counter when the request is built, so whatever page the
        // counter holds now is the one asked for.
        request.setPage(pageCounter.page);
        request.setPageSize(pageCounter.pageSize);
        request.setNewVersion(true);
        request.setUserId(UserPreferences.getUserId(getContext()));

        // Subscribes on an IO thread and observes on the main thread so the callbacks below can
        // change views; onSubscribe hands the subscription to disposables.
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(CourseService.class).getCourseList(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<CourseList.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(BaseResponse<CourseList.DataBean> courseListBaseResponse) {
                        // A non-success response is shown as a failure and nothing is advanced.
                        // The spinner is stopped by onComplete.
                        if (!courseListBaseResponse.isSuccess()) {
                            onError(new IllegalStateException(courseListBaseResponse.getMsg()));
                        } else {
                            // Maps each server row to a CourseListData by copying its name, id,
                            // start and end time, status, school name, and ispublic into isPublic.
                            List<CourseListData> courses = new ArrayList<>();
                            List<CourseList.DataBean.RowBean> rows = courseListBaseResponse.getData().row;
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

                            // Re-enabled on every successful page because onRefresh disables
                            // load-more until page one is back.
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

                            // Fewer rows than the page size ends paging. For example, with a size
                            // of 10, a reply of 4 rows calls loadMoreEnd. A full reply of 10 calls
                            // loadMoreComplete, and if no rows remain, the next reply has 0 rows
                            // and ends it then.
                            if (courses.size() < pageCounter.pageSize) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }

                            // Incremented even after a short page; loadMoreEnd already stops
                            // further requests, and a refresh resets the counter.
                            pageCounter.increment();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Shown when no course is loaded; a failed later page keeps the list and
                        // marks load-more failed, so a tap on its footer asks again. The page
                        // counter is unchanged.
                        if (adapter.getData().isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            emptyStub.setVisibility(View.GONE);
                            errorStub.setVisibility(View.VISIBLE);
                        } else {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        // Needed here as well as in onComplete, because an error ends the stream
                        // without onComplete and an unsuccessful reply reaches this method from
                        // onNext.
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
                // A pending load-more is cancelled. Clearing and resetting must happen before
                // loadCourses, which reads the page from pageCounter.
                disposables.clear();
                // An empty list replaces all items, so the empty check after the reload sees only
                // page one.
                adapter.setList(new ArrayList<>());
                // Prevents the emptied list from firing load-more before page one has arrived.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageCounter.reset();
                loadCourses();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page the counter holds: the next one after a success, or the same
                // one again after a failure.
                loadCourses();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // position indexes the adapter's data, all of which are CourseListData items from
                // onNext.
                CourseListData course = (CourseListData) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), LiveListActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", UserPreferences.getUserId(getContext()));
                bundle.putString("lessonId", course.lessonId);
                bundle.putString("title", course.lessonName);
                // The flag is false for this list; IndividualCourseFragment sends true and opens
                // LiveListActivity.
                bundle.putBoolean("liveTpye", false);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }
}
