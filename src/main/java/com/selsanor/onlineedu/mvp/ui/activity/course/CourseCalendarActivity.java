/*
 * Shows a user's live lessons on a month calendar and opens a lesson's live room or its playback.
 * onCreate reads the user id, binds the views, installs listeners and then asks the server for the
 * current time. That time becomes `today`: it scrolls the calendar and triggers loadMonthLives,
 * which fetches the month's rows into liveList, marks lesson days on the calendar and lets
 * showDayLives filter the selected day into the adapter. Tapping a row asks for the lesson's
 * status and, from it, opens the live room, opens playback or shows a toast. Every Rx subscription
 * goes into one CompositeDisposable that onDestroy clears.
 */
package com.selsanor.onlineedu.mvp.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.app.utils.NetworkUtils;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.calendar.CalTimeDate;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveStatusInfo;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestLiveCalendar;
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayHistoryActivity;
import com.selsanor.onlineedu.widget.calender.BaseDialogSubscribe;
import com.selsanor.onlineedu.widget.calender.CalenderDialog;
import com.selsanor.onlineedu.widget.course.HistoryListAdapter2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CourseCalendarActivity extends Activity {

    /**
     * Inflated once in initViews; after inflation, setVisibility on a ViewStub is passed on to the
     * inflated view, so updateCount can toggle the empty view through this field.
     */
    private ViewStub emptyStub;
    private ViewStub placeholderStub;
    private TextView countText;
    private CalendarView calendarView;
    private RecyclerView recyclerView;
    private ImageView arrowIcon;
    private TextView yearMonthText;
    private LinearLayout weekLayout;
    private HistoryListAdapter2 historyAdapter;

    private String userId;
    /**
     * Starts from the device clock in loadServerTime and is replaced by the server time when that
     * succeeds; the listeners return early while it is null.
     */
    private CalTimeDate today;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * These two maps are not read or written anywhere else in this class.
     */
    private Map<String, Calendar> mRangeTextMap = new HashMap<>();
    private Map<String, Calendar> mRangeBgMap = new HashMap<>();
    /**
     * Month whose lessons are currently loaded; onMonthChange reloads only when the shown month
     * differs from it.
     */
    private int lastMonth;
    private Calendar selectedCalendar;
    /**
     * Stays 0 until the server time arrives, and loadMonthLives returns early for day 0, so month
     * changes before that point fetch nothing.
     */
    private int selectedDay;

    /**
     * Holds every row of the last fetched range; showDayLives filters it locally, so picking a day
     * needs no request.
     */
    private List<LiveListData.DataBean.RowBean> liveList = new ArrayList<>();

    /**
     * Lesson-day marks keyed by Calendar.toString(), so several lessons on one day share one mark;
     * cleared only when the month changes.
     */
    Map<String, Calendar> schemeMap = new HashMap<>();

    private CalenderDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calendar);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }


        // Order matters: initViews creates calendarView, historyAdapter and loadingDialog, which
        // initListeners and the server-time callback use.
        loadUserId();
        initViews();
        initListeners();
        loadServerTime();
    }

    private void loadServerTime() {
        // Device time is set first, so `today` is non-null even if the request fails or is still
        // pending.
        today = DateUtils.toCalTimeDate(System.currentTimeMillis());
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getServerTime()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Long>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Long> longBaseResponse) {
                        // A failed response leaves `today` at device time, with no scroll and no
                        // toast.
                        if (longBaseResponse.isSuccess()) {
                            if (longBaseResponse.getData() != null) {
                                UserPreferences.setCurrentTime(CourseCalendarActivity.this, longBaseResponse.getData());
                                today = DateUtils.toCalTimeDate(longBaseResponse.getData());
                                // The month fetch is only started here, and its callback runs
                                // later on the main thread, after selectedCalendar has been set
                                // below, so the first result can already fill the selected day's
                                // list.
                                loadMonthLives(today.getYear(), today.getMonth(), today.getDay());
                            }

                            // This scroll runs even when the data is null, moving the calendar to
                            // the device-time day without a direct month fetch.
                            calendarView.scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());

                            lastMonth = today.getMonth();
                            selectedDay = today.getDay();

                            // A fresh Calendar holding only year, month and day stands in for the
                            // selection until the user taps a day.
                            selectedCalendar = new Calendar();
                            selectedCalendar.setYear(today.getYear());
                            selectedCalendar.setMonth(today.getMonth());
                            selectedCalendar.setDay(today.getDay());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a DNS failure is reported; other errors are ignored silently.
                        if (e instanceof UnknownHostException) {
                            ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.network_unavailable));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateCount(int size) {
        // The text shows the day's lesson count; a size of 0 also hides the list and shows the
        // empty view.
        countText.setText("共" + size + "节直播课");
        if (size <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStub.setVisibility(View.GONE);
        }
    }

    private void loadMonthLives(int year, int month, int day) {

        // No day selected yet: nothing to load, so the loading dialog is not shown
        if (day == 0) return;

        // Dismissed in onNext, onError or onComplete, so every path closes the dialog.
        loadingDialog.show();

        // The request window runs from DateUtils.previousMonthEnd to DateUtils.monthEnd for the
        // given year and month, sent as milliseconds after a round trip through formatDate and
        // parseDate.
        Date previousMonthEnd = DateUtils.previousMonthEnd(year, month);
        Date currentMonthEnd = DateUtils.monthEnd(year, month);

        String previousMonthEndString = DateUtils.formatDate(previousMonthEnd);
        String currentMonthEndString = DateUtils.formatDate(currentMonthEnd);

        RequestLiveCalendar requestLiveCalendar = new RequestLiveCalendar();
        requestLiveCalendar.setId(userId);
        long previousMonthEndLong = DateUtils.parseDate(previousMonthEndString);
        long currentMonthEndLong = DateUtils.parseDate(currentMonthEndString);
        requestLiveCalendar.setMonthStartTime(previousMonthEndLong);
        requestLiveCalendar.setMonthEndTime(currentMonthEndLong);
        // One request: page 1 with a page size of 1000; rows past that size are not fetched.
        requestLiveCalendar.setPage(1);
        requestLiveCalendar.setPageSize(1000);

        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLiveCalendar(requestLiveCalendar)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LiveListData.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LiveListData.DataBean> listBaseResponse) {

                        // Dismissed before the success check, so an unsuccessful response also
                        // closes the dialog.
                        loadingDialog.dismiss();

                        if (listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {

                            LiveListData.DataBean data = listBaseResponse.getData();
                            // The month's rows are kept and each lesson day is marked; the
                            // selected day's list is then drawn from them.
                            liveList.clear();
                            liveList.addAll(data.row);
                            for (LiveListData.DataBean.RowBean row : data.row) {
                                CalTimeDate day = DateUtils.toCalTimeDate(row.liveStartTime);
                                Calendar mark = new Calendar();
                                mark.setYear(day.getYear());
                                mark.setMonth(day.getMonth());
                                mark.setDay(day.getDay());
                                schemeMap.put(mark.toString(), mark);
                            }
                            // All marks are pushed at once after the loop rather than per row.
                            calendarView.setSchemeDate(schemeMap);
                            // Null only if no server time has set it and no day was picked; then
                            // the list waits for a tap.
                            if (selectedCalendar != null) {
                                showDayLives(selectedCalendar);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error is logged; only a DNS failure is shown to the user.
                        LogUtil.logInfo(e.getMessage());
                        if (e instanceof UnknownHostException) {
                            ToastUtils2.show(CourseCalendarActivity.this, "暂无网络");
                        }

                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                        loadingDialog.dismiss();
                    }
                });
    }

    private void openPlayBack(final LiveListData.DataBean.RowBean row) {
        // Called from enterLiveRoom for the recorded-lesson case; the row supplies both the
        // request id and the teacher name passed on.
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLivePlayBack(row._id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LivePlayBack.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LivePlayBack.DataBean> livePlayBackBaseResponse) {
                        if (livePlayBackBaseResponse.isSuccess()) {

                            // A successful response without data ends silently, with no toast.
                            if (livePlayBackBaseResponse.getData() == null) return;

                            // Playback opens only with a non-empty video URL; an empty one gets
                            // the same toast as an unsuccessful response.
                            if (!TextUtils.isEmpty(livePlayBackBaseResponse.getData().videoUrl)) {

                                Intent intent = new Intent(CourseCalendarActivity.this, PlayHistoryActivity.class);

                                intent.putExtra("videoUrl", livePlayBackBaseResponse.getData().videoUrl);
                                intent.putExtra("classIDKey", row._id);
                                intent.putExtra("liveName", row.teacherName);
                                intent.putExtra("headURLKey", livePlayBackBaseResponse.getData().profilePicUrl);
                                intent.putExtra("PlayBackData", livePlayBackBaseResponse.getData());
                                startActivity(intent);

                            } else {
                                ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.live_replay_missing));
                            }
                        } else {
                            ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.live_replay_missing));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo(e.getMessage());
                        // Unlike the other requests, every error here shows a toast, not only a
                        // DNS failure.
                        ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.playbackerror));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lists the lessons of the selected day from the month loaded into liveList.
     */
    private void showDayLives(Calendar calendar) {
        // Only year, month and day are set, so the comparison below works at day granularity.
        CalTimeDate selectedDate = new CalTimeDate();
        selectedDate.setYear(calendar.getYear());
        selectedDate.setMonth(calendar.getMonth());
        selectedDate.setDay(calendar.getDay());

        List<LiveListData.DataBean.RowBean> updateList = new ArrayList<>();

        for (int i = 0; i < liveList.size(); i++) {
            // Each start time goes through formatDateTime and parseDateTime to become a
            // CalTimeDate, and a row is kept when that value equals selectedDate.
            CalTimeDate timeDate = DateUtils.parseDateTime(DateUtils.formatDateTime(liveList.get(i).liveStartTime));
            if (timeDate.equals(selectedDate)) {
                updateList.add(liveList.get(i));
            }
        }

        // An empty result shows the empty view; a month with lessons still shows "0" for a day
        // without any.
        updateCount(updateList.size());
        historyAdapter.setData(updateList);
    }

    private void initListeners() {

        // Month view shows the up arrow and the week header; week view swaps to the down arrow and
        // hides the header.
        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                if (isMonthView) {
                    arrowIcon.setBackgroundResource(R.drawable.ic_arrow_up_orange);
                    weekLayout.setVisibility(View.VISIBLE);
                } else {
                    arrowIcon.setBackgroundResource(R.drawable.ic_calendar_arrow_down);
                    weekLayout.setVisibility(View.GONE);
                }
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                // Guards against selection events before `today` exists; after loadServerTime
                // starts it is always set.
                if (today == null) return;

                LogUtil.logInfo("当前选择：" + calendar.getMonth() + " " + calendar.getDay());

                selectedCalendar = calendar;
                // The header is year, a dash, then the month with no padding, so month 3 appears
                // as a single digit.
                yearMonthText.setText(calendar.getYear() + "-" + calendar.getMonth());

                selectedDay = calendar.getDay();

                // The back-to-today button shows for any date that differs from today in day,
                // month or year; INVISIBLE keeps its layout space when hidden.
                if (calendar.getDay() != today.getDay()
                        || calendar.getMonth() != today.getMonth()
                        || calendar.getYear() != today.getYear()) {
                    findViewById(R.id.btnCheckActivity).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btnCheckActivity).setVisibility(View.INVISIBLE);
                }

                // Selection only filters the already loaded liveList; it sends no request.
                showDayLives(calendar);
            }
        });

        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {

            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {

                if (today == null) return;

                if (year == today.getYear() && month != today.getMonth()) {
                    findViewById(R.id.btnCheckActivity).setVisibility(View.VISIBLE);
                }

                if (year == today.getYear() && month != today.getMonth()) {
                    findViewById(R.id.btnCheckActivity).setVisibility(View.VISIBLE);
                }

                // The button is hidden only when the shown month is today's and the selected day
                // is today's day, which is why the back-to-today handler resets selectedDay before
                // scrolling.
                if (year == today.getYear() && month == today.getMonth() && today.getDay() == selectedDay) {
                    findViewById(R.id.btnCheckActivity).setVisibility(View.INVISIBLE);
                }

                yearMonthText.setText(year + "-" + month);

                // Only the month number is compared, and the month's marks, rows and calendar
                // schemes are dropped before the new fetch so no stale marks remain.
                if (month != lastMonth) {
                    schemeMap.clear();
                    liveList.clear();
                    calendarView.clearSchemeDate();
                    lastMonth = month;
                    LogUtil.logInfo(year + " " + month + " " + selectedDay);
                    // Passes selectedDay, so before the server time arrives (selectedDay 0) no
                    // fetch and no dialog happen.
                    loadMonthLives(year, month, selectedDay);
                }
            }
        });


        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {

                // Returning false means no day is blocked from selection.
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });


        disposables.add(
                RxView.clicks(findViewById(R.id.btnCheckActivity))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {

                                if (today == null) return;

                                // Reset before the scroll so a resulting month change sees today's
                                // day as selected and hides this button.
                                selectedDay = today.getDay();
                                calendarView.scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
                            }
                        })
        );

        disposables.add(
                RxView.clicks(findViewById(R.id.btnPrevious))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Animated scroll to the previous page; any month change it causes
                                // comes back through onMonthChange.
                                calendarView.scrollToPre(true);
                            }
                        })
        );

        disposables.add(
                RxView.clicks(findViewById(R.id.btnNext))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                calendarView.scrollToNext(true);
                            }
                        })
        );

        historyAdapter.setLiveListClickListener(new HistoryListAdapter2.OnHistoryClickListener2() {
            @Override
            public void onItemClick(LiveListData.DataBean.RowBean item) {

                // Checked before the status request so an offline tap gives an immediate toast
                // instead of a failed call.
                if (!NetworkUtils.isNetworkAvailable(CourseCalendarActivity.this)) {
                    ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.network_unavailable));
                    return;
                }

                enterLiveRoom(item);
            }
        });
    }

    private void enterLiveRoom(final LiveListData.DataBean.RowBean row) {

        // Asks the server for this lesson's current status instead of relying on the row, then
        // branches on it.
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLiveStatus(row._id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscribe<BaseResponse<LiveStatusInfo.DataBean>>(CourseCalendarActivity.this) {
                    @Override
                    public void onSuccessCallBack(BaseResponse<LiveStatusInfo.DataBean> liveStatusInfoBaseResponse) {

                        LiveStatusInfo.DataBean data = liveStatusInfoBaseResponse.getData();
                        if (liveStatusInfoBaseResponse.isSuccess() && data != null) {

                            // Status 3 opens the live room only when allowInLive is set; status 4
                            // opens it with no such check; both pass the status as classType.
                            if (data.status == 3) {
                                if (data.allowInLive) {
                                    Intent intent = new Intent(CourseCalendarActivity.this, LiveBoardRoomAvtivity.class);
                                    intent.putExtra("classType", data.status);
                                    intent.putExtra("classId", data._id);
                                    startActivity(intent);
                                } else {
                                    ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.live_not_ready));
                                }
                            } else if (data.status == 4) {
                                Intent intent = new Intent(CourseCalendarActivity.this, LiveBoardRoomAvtivity.class);
                                intent.putExtra("classType", data.status);
                                intent.putExtra("classId", data._id);
                                startActivity(intent);
                            } else if (data.status == 5) {
                                // Status 5 goes to openPlayBack when recordFlag is set, which
                                // makes a second request for the playback data.
                                if (data.recordFlag) {
                                    openPlayBack(row);
                                } else {
                                    ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.live_replay_not_ready));
                                }
                            } else if (data.status == 1) {

                                ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.live_not_ready));

                            } else if (data.status == 6) {

                                ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.live_is_over));

                            } else if (data.status == 2) {

                                // Status 2 shows a toast and reloads the selected month so the
                                // list is refetched; any status not handled here does nothing.
                                ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.sp_appoint_voice_error));

                                if (selectedCalendar != null) {
                                    loadMonthLives(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay());
                                }
                            }
                        }
                    }

                    @Override
                    protected void onErrorCallBack(Throwable throwable) {
                        // Any failure of the status request gets the same generic load-error
                        // toast.
                        ToastUtils2.show(CourseCalendarActivity.this, getResources().getString(R.string.error_load_data));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // super is called first so BaseDialogSubscribe still gets its onSubscribe,
                        // and the disposable is also added here so onDestroy cancels it.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                });
    }


    private void loadUserId() {
        Intent intent = getIntent();
        // Null when the caller passed no "userId" extra; the value is sent as-is as the request
        // id.
        userId = intent.getStringExtra("userId");
    }

    private void initViews() {

        emptyStub = findViewById(R.id.empty_view_stub);
        countText = findViewById(R.id.text_count);
        calendarView = findViewById(R.id.calendarView);
        recyclerView = findViewById(R.id.rvCourseList);
        arrowIcon = findViewById(R.id.icArrowUpDown);
        yearMonthText = findViewById(R.id.text_indicator);
        weekLayout = findViewById(R.id.layoutWeekCell);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        historyAdapter = new HistoryListAdapter2();
        recyclerView.setAdapter(historyAdapter);

        // Seeds the header from the calendar's own current date until a selection or month change
        // overwrites it.
        yearMonthText.setText(calendarView.getCurYear() + "-" + calendarView.getCurMonth());
        // A ViewStub can be inflated only once, so initViews must run only once; both stubs are
        // inflated up front and hidden.
        emptyStub.inflate();
        emptyStub.setVisibility(View.GONE);
        placeholderStub = findViewById(R.id.placeholderViewStub);
        placeholderStub.inflate();
        placeholderStub.setVisibility(View.GONE);

        // Created here, before any call to loadMonthLives, which shows it without a null check.
        loadingDialog = new CalenderDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear() disposes every pending request and click stream, so no callback touches
            // views after destruction, and leaves the container usable.
            disposables.clear();
        }
    }

    /**
     * Public with a single View parameter, the signature Android uses for android:onClick
     * handlers.
     */
    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, when selectedCalendar is still null, so the
        // first start only clears; later starts refetch the selected month so returning from a
        // lesson shows fresh data.
        liveList.clear();
        if (selectedCalendar != null) {
            loadMonthLives(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay());
        }
    }
}
