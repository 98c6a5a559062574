/*
 * Shows a lesson's live sessions as a paged list that can be limited to all dates, the current day
 * or the current week, and opens the matching player when a row is tapped. onCreate reads the
 * launch extras, builds the views and listeners, then asks the server for its time; that success
 * sets the reference date and requests the first page. Each page request reads pageState and the
 * checked filter, appends rows to the adapter and advances the page, while refresh and filter
 * changes empty the list and reset paging before asking again. A tap first fetches the session's
 * status and, by live type and status code, opens the live room, the recorded playback or the mp4
 * player, or shows a toast. Every subscription is added to one CompositeDisposable that onDestroy
 * clears.
 */
package com.selsanor.onlineedu.mvp.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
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
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.calendar.CalTimeDate;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveStatusInfo;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestLiveList;
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayHistoryActivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayMp4Activity;
import com.selsanor.onlineedu.widget.calender.BaseDialogSubscribe;
import com.selsanor.onlineedu.widget.course.LiveListAdapter2;
import com.selsanor.onlineedu.widget.course.LiveListAdapter3;
import com.selsanor.onlineedu.widget.course.PagingState;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LiveListActivity extends Activity {
    /**
     * Page number and size shared by loadLiveList, its callbacks, refresh and the filter listener;
     * only a successful response advances it, so each request asks for the page after the last one
     * that arrived.
     */
    private final PagingState pageState = new PagingState();
    private TextView titleView;
    private TextView hintView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private RadioGroup filterGroup;
    /**
     * Both stubs are inflated in initViews, and later setVisibility calls on these fields reach
     * the inflated layouts because ViewStub forwards visibility to the view it inflated.
     */
    private ViewStub emptyStub;
    private ViewStub errorStub;
    /**
     * Set from the launching Intent by readIntentExtras; stays null when that key or all extras
     * are absent.
     */
    private String userId;
    private String lessonId;
    private String title;
    private LiveListAdapter3 adapter;
    private long serverTime;
    private CalTimeDate selectedDate;
    /**
     * Sent as the biunique flag of every list request; false when the "liveTpye" extra is missing.
     */
    private boolean liveType;
    /**
     * Holds the start of the selected day or week, as set by the filter listener, and is sent only
     * while a filter other than all dates is checked.
     */
    private long monthStartTime;
    private long monthEndTime;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Single entry point for the first page, refresh, load-more and filter changes; callers decide
     * whether the list is emptied and paging reset before it runs.
     */
    private void loadLiveList() {
        CourseService courseService = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(CourseService.class);
        RequestLiveList request = new RequestLiveList();
        request.setLessonId(lessonId);
        request.setUserId(userId);
        request.setPage(pageState.page);
        request.setPageSize(pageState.pageSize);
        request.setStatus("");
        request.setBiuniqueFlag(liveType);
        // The checked button is read at each call, so refresh and load-more keep the active
        // filter, and bounds left from an earlier day or week choice are not sent once all dates
        // is checked.
        if (filterGroup.getCheckedRadioButtonId() != R.id.btn_all_date) {
            request.setMonthStartTime(monthStartTime);
            request.setMonthEndTime(monthEndTime);
        }

        // The request runs on the io scheduler and callbacks on the main thread, so they can touch
        // views directly.
        courseService.getLiveList(request).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseDialogSubscribe<BaseResponse<LiveListData.DataBean>>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept so onDestroy can cancel the request if the screen closes before the answer.
                disposables.add(d);
            }

            @Override
            public void onSuccessCallBack(BaseResponse<LiveListData.DataBean> liveListDataBeanBaseResponse) {
                // The spinner stops on any answer; a response whose isSuccess is false changes
                // nothing else, leaving rows and page as they were.
                refreshLayout.setRefreshing(false);
                if (liveListDataBeanBaseResponse.isSuccess()) {
                    // Refresh switches load-more off; it is turned back on here once a page
                    // arrives.
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The test is on total rather than on the rows, so a total of zero or less
                    // shows the empty view on any page.
                    if (liveListDataBeanBaseResponse.getData() == null || liveListDataBeanBaseResponse.getData().total <= 0) {
                        emptyStub.setVisibility(View.VISIBLE);
                        errorStub.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyStub.setVisibility(View.GONE);
                        errorStub.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    if (liveListDataBeanBaseResponse.getData() != null) {
                        adapter.addData(liveListDataBeanBaseResponse.getData().row);
                        // A short page means no more data: with a page size of 10, a page of 7
                        // rows calls loadMoreEnd and the footer stops asking, while exactly 10
                        // rows calls loadMoreComplete so the next scroll requests another page.
                        if (liveListDataBeanBaseResponse.getData().row.size() < pageState.pageSize) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                    // Advanced on every successful response, even one without data; a failure
                    // skips this, so the retry asks for the same page.
                    pageState.increment();
                }
            }

            @Override
            protected void onErrorCallBack(Throwable e) {
                refreshLayout.setRefreshing(false);
                // A later page keeps the rows shown and marks the footer failed, so a tap on it
                // asks for the same page again.
                if (pageState.page > 1) {
                    adapter.getLoadMoreModule().loadMoreFail();
                } else {
                    emptyStub.setVisibility(View.GONE);
                    errorStub.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                refreshLayout.setRefreshing(false);
                // Shown on both branches, after a failed later page as well as a failed first
                // page.
                ToastUtils2.show(LiveListActivity.this, getResources().getString(R.string.internet_error_inspection_network_connection));
            }
        });
    }

    /**
     * Fetches the recorded playback of a session by its _id and opens PlayHistoryActivity with the
     * video URL, session id, teacher name, picture URL and the whole playback bean. Reached only
     * from openLiveOrReplay for status 5 with recordFlag set.
     */
    private void openPlayback(LiveListData.DataBean.RowBean row) {
        CourseService courseService = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(CourseService.class);
        courseService.getLivePlayBack(row._id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<LivePlayBack.DataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A plain Observer, so a failure arrives in onError below rather than in an
                // onErrorCallBack.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<LivePlayBack.DataBean> livePlayBackDataBeanBaseResponse) {
                if (livePlayBackDataBeanBaseResponse.isSuccess()) {
                    if (livePlayBackDataBeanBaseResponse.getData() == null) {
                        // A successful response without data ends silently, with no toast.
                        return;
                    }

                    if (!TextUtils.isEmpty(livePlayBackDataBeanBaseResponse.getData().videoUrl)) {
                        Intent intent = new Intent(LiveListActivity.this, PlayHistoryActivity.class);
                        intent.putExtra("videoUrl", livePlayBackDataBeanBaseResponse.getData().videoUrl);
                        intent.putExtra("classIDKey", row._id);
                        intent.putExtra("liveName", row.teacherName);
                        intent.putExtra("headURLKey", livePlayBackDataBeanBaseResponse.getData().profilePicUrl);
                        // Passing the bean itself as an extra requires it to be Serializable or
                        // Parcelable, the object types an Intent extra accepts.
                        intent.putExtra("PlayBackData", livePlayBackDataBeanBaseResponse.getData());
                        startActivity(intent);

                    } else {
                        ToastUtils2.show(LiveListActivity.this, getResources().getString(R.string.play_back_address_is_empty));
                    }
                } else {
                    // A response whose isSuccess is false gets the same empty-address message as a
                    // missing URL.
                    ToastUtils2.show(LiveListActivity.this, getResources().getString(R.string.play_back_address_is_empty));
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils2.show(LiveListActivity.this, getResources().getString(R.string.internet_error_inspection_network_connection));
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Must run before initViews, which sets the title view from title; missing keys leave null
     * strings and a false liveType.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.userId = extras.getString("userId");
            this.lessonId = extras.getString("lessonId");
            this.title = extras.getString("title");
            // The key is read as spelled here, so launching code has to use the same spelling.
            this.liveType = extras.getBoolean("liveTpye");
        }
    }


    /**
     * Asks the server for the tapped session's current state before opening anything, then picks a
     * destination by liveType and status; refusals are collected in message and shown in one toast
     * at the end.
     */
    private void openLiveOrReplay(LiveListData.DataBean.RowBean row) {
        CourseService courseService = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(CourseService.class);
        courseService.getLiveStatus(row._id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseDialogSubscribe<BaseResponse<LiveStatusInfo.DataBean>>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccessCallBack(BaseResponse<LiveStatusInfo.DataBean> dataBeanBaseResponse) {
                LiveStatusInfo.DataBean statusInfo = dataBeanBaseResponse.getData();

                // A response whose isSuccess is false, or one without data, does nothing, not even
                // a toast.
                if (dataBeanBaseResponse.isSuccess() && statusInfo != null) {
                    String message = null;

                    // liveType is compared as a string; values other than "1" and "2" take no
                    // action.
                    if (TextUtils.equals("1", statusInfo.liveType)) {
                        Intent roomIntent;
                        // live status codes as returned by the server
                        switch (statusInfo.status) {
                            case 3:
                                // allowInLive gates entry only for status 3; status 4 opens the
                                // room without that check.
                                if (statusInfo.allowInLive) {
                                    roomIntent = new Intent(LiveListActivity.this, LiveBoardRoomAvtivity.class);
                                    // The room receives the status code as classType and the _id
                                    // from the status response, not from the list row.
                                    roomIntent.putExtra("classType", statusInfo.status);
                                    roomIntent.putExtra("classId", statusInfo._id);
                                    startActivity(roomIntent);
                                } else {
                                    message = getResources().getString(R.string.please_upgrade_vip);
                                }

                                break;
                            case 4:
                                roomIntent = new Intent(LiveListActivity.this, LiveBoardRoomAvtivity.class);
                                roomIntent.putExtra("classType", statusInfo.status);
                                roomIntent.putExtra("classId", statusInfo._id);
                                startActivity(roomIntent);
                                // Returns instead of breaking; message is still null here, so the
                                // outcome matches a break.
                                return;
                            case 5:
                                if (statusInfo.recordFlag) {
                                    // Playback needs its own request, and openPlayback shows its
                                    // own toasts, so message stays null here.
                                    openPlayback(row);
                                } else {
                                    message = getResources().getString(R.string.play_back_address_not_recorded);
                                }
                                break;
                            case 1:
                                message = getResources().getString(R.string.please_upgrade_vip);
                                break;
                            case 6:
                                message = getResources().getString(R.string.play_back_nosince);

                                break;
                            case 2:
                                message = getResources().getString(R.string.counselor_to_view);

                                break;
                            // Unlisted codes leave message null, so nothing is shown.
                            default:
                                break;
                        }
                    } else if (TextUtils.equals("2", statusInfo.liveType)) {

                        // For liveType "2" the list row's recordFlag decides, not the status
                        // response, and the row itself travels to PlayMp4Activity as "play_info".
                        if (row.recordFlag) {
                            Intent intent = new Intent(LiveListActivity.this, PlayMp4Activity.class);
                            intent.putExtra("play_info", row);
                            startActivity(intent);
                        } else {
                            message = getResources().getString(R.string.play_back_mp4_address_is_empty);
                        }
                    }

                    // One toast serves every refusal branch; openings leave message null and skip
                    // it.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils2.show(LiveListActivity.this, message);
                    }
                }
            }

            @Override
            protected void onErrorCallBack(Throwable e) {
                ToastUtils2.show(LiveListActivity.this, getResources().getString(R.string.internet_error_inspection_network_connection));
            }
        });
    }

    /**
     * Called once from onCreate after the listeners exist; a successful answer stores the server
     * time and also issues the first page request.
     */
    private void loadServerTime() {
        // Device clock first, so the day and week filters have a date before the server answers or
        // when it fails. A successful server time replaces it.
        selectedDate = DateUtils.toCalTimeDate(System.currentTimeMillis());
        CourseService courseService = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(CourseService.class);
        courseService.getServerTime().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseDialogSubscribe<BaseResponse<Long>>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccessCallBack(BaseResponse<Long> longBaseResponse) {
                // On a failed or empty response nothing is loaded, and selectedDate keeps the
                // device date until a later success.
                if (longBaseResponse.isSuccess() && longBaseResponse.getData() != null) {
                    serverTime = longBaseResponse.getData();
                    // From here the day and week filters compute their bounds from the server's
                    // date.
                    selectedDate = DateUtils.toCalTimeDate(longBaseResponse.getData());
                    loadLiveList();
                }
            }

            @Override
            protected void onErrorCallBack(Throwable e) {
                // Only a toast; no page is requested, so the list stays empty until a
                // pull-to-refresh or a filter change calls loadLiveList.
                ToastUtils2.show(LiveListActivity.this, getResources().getString(R.string.internet_error_inspection_network_connection));

            }
        });
    }

    /**
     * Needs initViews to have created the adapter, refreshLayout and filterGroup, since every
     * listener here is set on them.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setList(new ArrayList<LiveListData.DataBean.RowBean>());
                // With load-more off, the footer cannot request a page while page one is
                // reloading; the next successful response turns it back on.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageState.reset();
                loadLiveList();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the page advanced by the last successful response, so each scroll to the
                // end asks for the next page.
                loadLiveList();
            }
        });

        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_all_date:
                        adapter.setList(new ArrayList<LiveListData.DataBean.RowBean>());
                        // All dates sets no bounds; loadLiveList leaves them out because this
                        // button is checked.
                        pageState.reset();
                        break;
                    case R.id.btn_current_day:
                        adapter.setList(new ArrayList<LiveListData.DataBean.RowBean>());
                        pageState.reset();
                        // selectedDate is the server's date once loadServerTime has succeeded,
                        // else the device's.
                        monthStartTime = DateUtils.startOfDayMillis(selectedDate.getYear(), selectedDate.getMonth(), selectedDate.getDay());
                        // Start and end both come from the same selectedDate, so the request
                        // covers exactly that one day.
                        monthEndTime = DateUtils.endOfDayMillis(selectedDate.getYear(), selectedDate.getMonth(), selectedDate.getDay());
                        break;
                    case R.id.btn_current_week:
                        adapter.setList(new ArrayList<LiveListData.DataBean.RowBean>());
                        pageState.reset();

                        monthStartTime = DateUtils.firstDayOfWeekMillis(selectedDate.getYear(), selectedDate.getMonth(), selectedDate.getDay());
                        // The week's end is computed from the week's start, not from selectedDate,
                        // so both bounds belong to the same week.
                        monthEndTime = DateUtils.endOfWeekMillis(monthStartTime);
                        break;
                    default:
                        // Unknown ids return before loading, so the current rows stay.
                        return;
                }
                loadLiveList();


            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast holds because this adapter is filled only with RowBean lists.
                LiveListData.DataBean.RowBean row = (LiveListData.DataBean.RowBean) adapter.getData().get(position);

                openLiveOrReplay(row);
            }
        });
        // Registering the button id is what lets the child click listener below fire for taps on
        // that button.
        adapter.addChildClickViewIds(R.id.btn_enter_board_room);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveListData.DataBean.RowBean row = (LiveListData.DataBean.RowBean) adapter.getData().get(position);

                // The enter button does the same as a tap on the whole row.
                openLiveOrReplay(row);
            }
        });
    }

    /**
     * Runs after setContentView, so the finds succeed, and after readIntentExtras, so title is
     * already set.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        hintView = findViewById(R.id.tv_hint);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(LiveListActivity.this));
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#6888FE"));
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        emptyStub = findViewById(R.id.vs_empty);
        // Inflating at once and then hiding means later visibility changes act on the real layouts
        // instead of inflating them on first use.
        emptyStub.inflate();
        emptyStub.setVisibility(View.GONE);
        errorStub = findViewById(R.id.vs_error);
        errorStub.inflate();
        errorStub.setVisibility(View.GONE);

        LiveListAdapter2 adapter2 = new LiveListAdapter2();

        // Rows use this item layout; this adapter, not the one built above, is attached to the
        // list.
        adapter = new LiveListAdapter3(R.layout.item_live_list_view_01);
        recyclerView.setAdapter(adapter);
        // Assigned here so that both bindListeners and loadLiveList, which read it, find it set.
        filterGroup = findViewById(R.id.filter_date_select_group);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; the platform throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_live_list_01);

        // Devices on API 23 or newer use the platform's light status bar path, older ones the
        // compat helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }

        // Order matters: extras before views for the title, views before listeners, and the server
        // time last since its success starts the first list load.
        readIntentExtras();
        initViews();
        bindListeners();
        loadServerTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every request still running, so no callback touches views of a destroyed
        // activity, while the container itself stays usable.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Public with a single View parameter, the signature an android:onClick attribute in a layout
     * needs; it just closes the screen.
     */
    public void onFinish(View view) {
        finish();
    }
}
