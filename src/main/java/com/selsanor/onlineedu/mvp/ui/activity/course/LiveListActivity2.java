/*
 * Shows a paged list of live lessons for the user and lesson named in the launching intent,
 * fetched from CourseService ten rows at a time. onCreate reads the extras, builds the views,
 * wires the listeners and asks for the first page. Swipe-refresh and tab changes clear the
 * adapter, reset the shared page counter and reload, while the adapter's load-more footer asks for
 * the next page. Each successful response appends rows, chooses between the empty placeholder and
 * the list, and advances the counter. Every subscription goes into one CompositeDisposable, which
 * is cleared in onDestroy and is also handed to the lesson opener used by row taps.
 */
package com.selsanor.onlineedu.mvp.ui.activity.course;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestLiveList;
import com.selsanor.onlineedu.widget.calender.BaseDialogSubscribe;
import com.selsanor.onlineedu.widget.course.LiveListAdapter2;
import com.selsanor.onlineedu.widget.course.LiveListAdapter3;
import com.selsanor.onlineedu.widget.course.PageCounter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LiveListActivity2 extends Activity {

    private TextView tvTitle;

    private TextView tvSubtitle;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private LiveListAdapter3 adapter;

    /**
     * Must be declared above lessonOpener: field initializers run in order, so swapping them would
     * pass null to the opener.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private final LessonOpener lessonOpener = new LessonOpener(this, disposables);

    private ViewStub errorStub;

    private ViewStub emptyStub;

    private RadioGroup tabGroup;

    /**
     * Starts equal to the all tab's value and is sent as the status of every request until a tab
     * changes it.
     */
    private String statusFilter = "1,3,4";

    private String userId;

    private String lessonId;

    private String title;

    /**
     * Filled from the extra key spelled liveTpye, so a sender must use that exact spelling.
     */
    private boolean biuniqueFlag;

    /**
     * Supplies the page of each request; it is reset on refresh or tab change and advanced only
     * after a successful response.
     */
    private final PageCounter pageCounter = new PageCounter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects requestWindowFeature once content is set, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // Extras are read before initViews because it uses title, and views exist before listeners
        // attach to them; loading comes last.
        readIntentExtras();
        initViews();
        bindListeners();
        loadLiveList();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#6888FE"));

        // With no title extra the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        emptyStub = findViewById(R.id.stub_import_empty);
        // After inflate, ViewStub.setVisibility forwards to the inflated view, so later toggles of
        // emptyStub and errorStub show or hide the placeholders; calling inflate a second time
        // would throw.
        emptyStub.inflate();
        emptyStub.setVisibility(View.GONE);

        errorStub = findViewById(R.id.stub_import_error);
        errorStub.inflate();
        errorStub.setVisibility(View.GONE);

        new LiveListAdapter2();
        adapter = new LiveListAdapter3(R.layout.item_live_layout);
        recyclerView.setAdapter(adapter);
        tabGroup = findViewById(R.id.tab_group);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while the list reloads and turned back on only by a
                // successful response, so after a failed refresh it stays off.
                adapter.setList(new ArrayList<>());
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageCounter.reset();
                loadLiveList();
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadLiveList();
            }
        });

        // Every tab sets its status filter, empties the list, resets paging and reloads; an id not
        // listed here changes nothing.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_live_all:
                        statusFilter = "1,3,4";
                        adapter.setList(new ArrayList<>());
                        pageCounter.reset();
                        loadLiveList();
                        break;
                    case R.id.rd_live_pref:
                        statusFilter = "5,6";
                        adapter.setList(new ArrayList<>());
                        pageCounter.reset();
                        loadLiveList();
                        break;
                    case R.id.rd_live_rerecord:
                        statusFilter = "1,3,4,5,6";
                        adapter.setList(new ArrayList<>());
                        pageCounter.reset();
                        loadLiveList();
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast assumes every adapter item is a RowBean, and position indexes the
                // adapter's current data.
                LiveListData.DataBean.RowBean rowBean = (LiveListData.DataBean.RowBean) adapter.getData().get(position);
                lessonOpener.enterLive(rowBean);
            }
        });

        // Only after this registration do taps on the play button reach the child listener; both
        // paths open the same row.
        adapter.addChildClickViewIds(R.id.tv_live_play);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveListData.DataBean.RowBean rowBean = (LiveListData.DataBean.RowBean) adapter.getData().get(position);
                lessonOpener.enterLive(rowBean);
            }
        });


    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("userId");
            lessonId = bundle.getString("lessonId");
            title = bundle.getString("title");
            biuniqueFlag = bundle.getBoolean("liveTpye");
        }
    }

    /**
     * Each call builds a fresh request from the intent ids, the current filter and the current
     * page.
     */
    private void loadLiveList() {
        CourseService service = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(CourseService.class);
        RequestLiveList liveListRequest = new RequestLiveList();
        liveListRequest.setLessonId(lessonId);
        liveListRequest.setUserId(userId);
        liveListRequest.setStatus(statusFilter);
        liveListRequest.setPage(pageCounter.page);
        // Ten rows per page; the end-of-list check below uses the same number, so both must change
        // together.
        liveListRequest.setPageSize(10);
        liveListRequest.setStatus(statusFilter);
        liveListRequest.setBiuniqueFlag(biuniqueFlag);
        service.getLiveList(liveListRequest)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscribe<BaseResponse<LiveListData.DataBean>>(LiveListActivity2.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding it to disposables lets onDestroy cancel a request still in
                        // flight.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccessCallBack(BaseResponse<LiveListData.DataBean> response) {
                        // The spinner stops whether or not the server reports success.
                        refreshLayout.setRefreshing(false);
                        if (response.isSuccess()) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            // Null data or a total of zero or less shows the empty placeholder;
                            // for example total 0 hides the list, and total 12 shows it.
                            if (response.getData() == null || response.getData().total <= 0) {
                                emptyStub.setVisibility(View.VISIBLE);
                                errorStub.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                emptyStub.setVisibility(View.GONE);
                                errorStub.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            if (response.getData() != null) {

                                // addData appends, so earlier pages stay on screen; only refresh
                                // and tab changes empty the list.
                                adapter.addData(response.getData().row);
                                /**请求成功*/
                                if (response.getData().row.size() < 10) {
                                    // A short page, for example 7 rows, means there is no more
                                    // data and the footer shows its end state; exactly 10 rows
                                    // leaves loading on, and a following page of 0 rows then ends
                                    // it.
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // A response that is not isSuccess leaves the page unchanged, so the
                            // next load asks for the same page.
                            pageCounter.increment();
                        }
                    }

                    @Override
                    protected void onErrorCallBack(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        // A later page keeps the rows shown and marks the footer failed, so a tap
                        // on it asks for the same page again.
                        if (pageCounter.page > 1) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            // When the first page fails there are no rows to keep, so the error
                            // placeholder replaces the list.
                            emptyStub.setVisibility(View.GONE);
                            errorStub.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        refreshLayout.setRefreshing(false);
                        // The toast appears for every failure, whichever page it was.
                        ToastUtils2.show(LiveListActivity2.this, getResources().getString(R.string.error_load_data));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear disposes every request added above, so no callback touches views after the
            // screen is gone.
            disposables.clear();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void onFinish(View view) {
        finish();
    }

}
