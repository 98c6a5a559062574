/*
 * Shows one user's live courses on a month calendar: days that have courses are marked, and
 * choosing a day lists that day's courses, from which a course can be entered or replayed.
 * onCreate reads the user id, finds the views, installs the listeners and then asks the server for
 * the current time; that answer sets today, loads the marks for its month, scrolls the calendar to
 * it and creates selectedCalendar. Month changes reload marks through loadSchemeDays, while day
 * selection and onStart reload the list through loadLiveList. Tapping a listed course checks the
 * network, then enterLive asks for the course status and routes to the live room, a replay or
 * another player screen. Each request and click stream is added to one CompositeDisposable that
 * onDestroy clears.
 */
package com.selsanor.onlineedu.mvp.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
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
import com.jess.arms.utils.ArmsUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.NetworkUtils;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.calendar.CalTimeDate;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveCalendarList;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveStatusInfo;
import com.selsanor.onlineedu.mvp.model.entity.course.RequestLiveCalendar;
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayHistoryActivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.UseTencentPlayerActivity;
import com.selsanor.onlineedu.widget.calender.BaseDialogSubscribe;
import com.selsanor.onlineedu.widget.course.HistoryListAdapter3;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CourseCalendarActivity2 extends Activity {
    /**
     * Header text built by updateCountText from the number of rows returned for the selected day.
     */
    private TextView countText;

    private CalendarView calendarView;
    private RecyclerView recyclerView;
    private HistoryListAdapter3 adapter;
    private ImageView arrowView;
    private TextView dateText;
    private LinearLayout foldLayout;
    /**
     * Empty-state stub, inflated once in initViews and afterwards only shown or hidden through
     * setVisibility.
     */
    private ViewStub emptyStub;

    private String userId;
    /**
     * Month whose marks are loaded. onMonthChange clears and reloads marks only when the new month
     * differs from it, and onStart compares it with the calendar's selection.
     */
    private int currentMonth;
    /**
     * Day last selected, or today's day after a reset. onMonthChange hides the reset button only
     * when the view is back in today's month and this still equals today's day.
     */
    private int currentDay;
    /**
     * Reference date, first taken from the device clock and replaced by the server time when that
     * request succeeds with data. It is null only until loadServerTime runs, and the listener
     * guards depend on that.
     */
    private CalTimeDate today;
    /**
     * Last date chosen. It stays null until the server-time answer succeeds or a day is selected,
     * and onStart reloads only once it is set.
     */
    private Calendar selectedCalendar;

    /**
     * Holds every request and click subscription, so a single clear in onDestroy stops callbacks
     * that would touch views after destruction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Error-state stub, shown when the day's list request fails and hidden again by onStart or by
     * the next successful answer.
     */
    private ViewStub errorStub;

    /**
     * Marked days keyed by Calendar.toString(). Because the key is a string, a day reported twice
     * is stored only once, and the whole map is handed to the calendar on every addition.
     */
    Map<String, Calendar> schemeMap = new HashMap<>();

    private List<LiveCalendarList.DataBean.RowBean> liveList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_course_calendar2);
        // From API 23 one helper sets the light status bar, and older versions use a compatibility
        // helper; both receive true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // The order matters: requests send userId, and the server-time callback uses calendarView,
        // so the id and the views must exist before loadServerTime starts.
        readUserId();
        initViews();
        bindListeners();
        loadServerTime();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != disposables) {
            // clear disposes every pending request and click stream while the composite itself
            // stays usable.
            disposables.clear();
        }
    }

    /**
     * Takes the clicked view as its parameter, the signature of a click handler, and simply closes
     * the screen.
     */
    public void onFinish(View view) {
        finish();
    }

    /**
     * 选中的月份与已加载的不同时重新加载标记；所选日期的课表每次都重新加载
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Both state views are hidden first, so a stale error or empty message from an earlier
        // visit is not left over while the reload runs.
        errorStub.setVisibility(View.GONE);
        emptyStub.setVisibility(View.GONE);
        liveList.clear();
        // On the first start the server time has not arrived yet, so nothing loads here; the first
        // marks come from loadServerTime instead.
        if (selectedCalendar != null) {
            // The month is compared against the view's current selection, while the requests use
            // selectedCalendar's fields. The day's list is reloaded, as its views were just hidden.
            if (currentMonth != calendarView.getSelectedCalendar().getMonth()) {
                loadSchemeDays(selectedCalendar.getYear(), selectedCalendar.getMonth());
            }
            loadLiveList(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay());
        }

    }


    /**
     * 加载服务器请求回来的时间
     */
    private void loadServerTime() {
        // The device clock is the fallback, so today is set even when the server request fails.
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
                    public void onNext(BaseResponse<Long> baseResponse) {
                        // A successful answer with null data skips saving the time and loading
                        // marks, but still scrolls to the device-clock today.
                        if (baseResponse.isSuccess()) {
                            if (baseResponse.getData() != null) {
                                // The server time is saved to the preferences before it replaces
                                // today.
                                UserPreferences.setCurrentTime(CourseCalendarActivity2.this, baseResponse.getData());
                                today = DateUtils.toCalTimeDate(baseResponse.getData());
                                loadSchemeDays(today.getYear(), today.getMonth());
                            }

                            calendarView.scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
                            // Recording today's month means a later onMonthChange for this same
                            // month does not clear and reload the marks just requested.
                            currentMonth = today.getMonth();
                            currentDay = today.getDay();

                            // selectedCalendar is created only here or in onCalendarSelect;
                            // without it, onStart would not reload anything.
                            selectedCalendar = new Calendar();
                            selectedCalendar.setYear(today.getYear());
                            selectedCalendar.setMonth(today.getMonth());
                            selectedCalendar.setDay(today.getDay());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an unknown-host failure shows a toast. Other errors are silent,
                        // today keeps the device time and selectedCalendar stays null.
                        if (e instanceof UnknownHostException) {
                            ToastUtils2.show(getApplicationContext(), getResources().getString(R.string.no_netRequestError));
                        }


                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新文本中：共{0}节直播课
     */
    private void updateCountText(int count) {
        // MessageFormat puts the number in place of {0}, so a count of 3 gives 共3节直播课. Large
        // numbers get locale grouping, so 1234 may appear as 1,234.
        countText.setText(MessageFormat.format("共{0}节直播课", count));
        // A count of zero or less hides the list and shows the empty view; any positive count does
        // the reverse.
        if (count <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStub.setVisibility(View.GONE);
        }
    }


    /**
     * 获取当前选择的月份中那些日期有课件
     */
    private void loadSchemeDays(final int year, final int month) {
        // The request asks which days in the month have courses, bounded by the first and last day
        // of that month as computed by DateUtils.
        RequestLiveCalendar liveCalendar = new RequestLiveCalendar();
        liveCalendar.setNewVersion(true);
        liveCalendar.setId(userId);
        liveCalendar.setMonthStartTime(DateUtils.firstDayOfMonthMillis(year, month));
        liveCalendar.setMonthEndTime(DateUtils.lastDayOfMonthMillis(year, month));

        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLiveCalendarDays(liveCalendar)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscribe<BaseResponse<List<Integer>>>(this) {
                    @Override
                    public void onSuccessCallBack(BaseResponse<List<Integer>> baseResponse) {
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            // The answer is a list of day numbers within the requested month, so
                            // an answer of [3, 17] marks those two cells in that year and month.
                            List<Integer> days = baseResponse.getData();
                            LogUtil.logInfo("onMonthChange" + days.size());
                            for (int i = 0; i < days.size(); i++) {
                                LogUtil.logInfo("year" + year + "month" + month + "day" + days.get(i));
                                // Each day goes through addScheme, so a month with n marked days
                                // hands the map to the calendar n times.
                                addScheme(year, month, days.get(i));
                            }
                        }
                    }

                    @Override
                    protected void onErrorCallBack(Throwable t) {
                        // Apart from this toast, other errors are left to BaseDialogSubscribe.
                        if (t instanceof UnknownHostException) {
                            ToastUtils2.show(getApplicationContext(), "暂无网络");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // super.onSubscribe runs first so the base class's own subscription
                        // handling still happens before the disposable is tracked here.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * 获取课表
     */
    private void loadLiveList(final int year, final int month, final int day) {
        // The same request type as for marks is reused, with one day's start and end filling the
        // month-range fields.
        RequestLiveCalendar liveCalendar = new RequestLiveCalendar();
        liveCalendar.setNewVersion(true);
        liveCalendar.setId(userId);
        Long startTimeStamp = DateUtils.startOfDayMillis(year, month, day);
        Long endTimeStamp = DateUtils.endOfDayMillis(year, month, day);
        liveCalendar.setMonthStartTime(startTimeStamp);
        liveCalendar.setMonthEndTime(endTimeStamp);


        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLiveCalendar(liveCalendar)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscribe<BaseResponse<LiveListData.DataBean>>(this) {


                    @Override
                    public void onSuccessCallBack(BaseResponse<LiveListData.DataBean> liveCalendarListBaseResponse) {
                        if (liveCalendarListBaseResponse.isSuccess()) {
                            // A failure shown for an earlier day gives way to this day's answer.
                            errorStub.setVisibility(View.GONE);
                            // When data or row is null, the count, the list and the empty view are
                            // all left as they were.
                            if (liveCalendarListBaseResponse.getData() != null && liveCalendarListBaseResponse.getData().row != null) {
                                LogUtil.logInfo("onMonthChange" + liveCalendarListBaseResponse.getData().row.size());
                                // The count is set first, which also decides whether the list or
                                // the empty view is visible.
                                updateCountText(liveCalendarListBaseResponse.getData().row.size());
                                // With zero rows the adapter keeps its earlier items, but
                                // updateCountText has already hidden the list.
                                if (liveCalendarListBaseResponse.getData().row.size() > 0) {
                                    List<LiveListData.DataBean.RowBean> data = liveCalendarListBaseResponse.getData().row;
                                    adapter.setItems(data);
                                }
                            }

                        }
                    }


                    @Override
                    protected void onErrorCallBack(Throwable t) {
                        // A failure shows the error view and hides the empty view, and the list's
                        // visibility is left as it was.
                        errorStub.setVisibility(View.VISIBLE);
                        emptyStub.setVisibility(View.GONE);
                        if (t instanceof UnknownHostException) {
                            ToastUtils2.show(CourseCalendarActivity2.this, "暂无网络");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * Opens PlayHistoryActivity only when the response succeeds with non-null data and a non-empty
     * videoUrl. Success with null data returns without a toast; every other outcome shows the
     * no-video toast. Request errors are logged and shown as a replay loading failure.
     */
    private void openPlayback(final LiveListData.DataBean.RowBean row) {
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
                        // Tracked like the others, so a replay answer that arrives after
                        // destruction is dropped.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LivePlayBack.DataBean> liveBackbaseResponse) {
                        if (liveBackbaseResponse.isSuccess()) {
                            if (liveBackbaseResponse.getData() == null) return;
                            if (!TextUtils.isEmpty(liveBackbaseResponse.getData().videoUrl)) {
                                Intent intent = new Intent(CourseCalendarActivity2.this, PlayHistoryActivity.class);
                                intent.putExtra("videoUrl", liveBackbaseResponse.getData().videoUrl);
                                // The course id comes from the tapped row, while the picture URL
                                // and the full playback data come from the answer.
                                intent.putExtra("classIDKey", row._id);
                                intent.putExtra("liveName", row.teacherName);
                                intent.putExtra("headURLKey", liveBackbaseResponse.getData().profilePicUrl);
                                intent.putExtra("PlayBackData", liveBackbaseResponse.getData());

                                startActivity(intent);
                                // Returning here is what keeps the no-video toast for the failure
                                // paths only.
                                return;
                            }
                        }
                        ToastUtils2.show(CourseCalendarActivity2.this, getResources().getString(R.string.no_verdio_paly));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo(e.getMessage());
                        ToastUtils2.show(CourseCalendarActivity2.this, getResources().getString(R.string.playbackerror));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Asks the server for the course's current state and routes by liveType: "1" branches on
     * status, and "2" opens the other player only when recordFlag is set. Any other liveType, a
     * status not listed below, a failed answer or null data does nothing at all.
     */
    private void enterLive(final LiveListData.DataBean.RowBean row) {
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLiveStatus(row._id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscribe<BaseResponse<LiveStatusInfo.DataBean>>(this) {
                    @Override
                    public void onSuccessCallBack(BaseResponse<LiveStatusInfo.DataBean> liveStatusInfoBaseResponse) {
                        // Data is read before isSuccess is checked; it is only dereferenced inside
                        // the success branch, and only when the answer carries it.
                        LiveStatusInfo.DataBean data = liveStatusInfoBaseResponse.getData();
                        if (liveStatusInfoBaseResponse.isSuccess() && data != null) {
                            Intent intent;
                            if (TextUtils.equals("1", data.liveType)) {
                                // Status 3 enters the room only when allowInLive is true, 4 enters
                                // unconditionally, 5 goes to openPlayback when recordFlag is set,
                                // and 1, 2 and 6 each show their own toast.
                                if (data.status == 3) {
                                    if (data.allowInLive) {
                                        intent = new Intent(CourseCalendarActivity2.this, LiveBoardRoomAvtivity.class);
                                        // classType carries the numeric status, so the room
                                        // receives 3 or 4.
                                        intent.putExtra("classType", data.status);
                                        intent.putExtra("classId", data._id);
                                        startActivity(intent);
                                    } else {
                                        ToastUtils2.show(getApplicationContext(), getResources().getString(R.string.live_forbidden));
                                    }

                                } else if (data.status == 4) {
                                    intent = new Intent(CourseCalendarActivity2.this, LiveBoardRoomAvtivity.class);
                                    intent.putExtra("classType", data.status);
                                    intent.putExtra("classId", data._id);
                                    startActivity(intent);
                                } else if (data.status == 5) {
                                    if (data.recordFlag) {
                                        // openPlayback issues a second request to get the replay
                                        // URL before anything opens.
                                        openPlayback(row);
                                    } else {
                                        ToastUtils2.show(getApplicationContext(), getResources().getString(R.string.live_playback_none));
                                    }
                                } else if (data.status == 1) {
                                    ToastUtils2.show(getApplicationContext(), getResources().getString(R.string.live_forbidden));

                                } else if (data.status == 6) {
                                    ToastUtils2.show(getApplicationContext(), getResources().getString(R.string.live_cancel));

                                } else if (data.status == 2) {
                                    ToastUtils2.show(getApplicationContext(), getResources().getString(R.string.live_stop));
                                }
                            } else if (TextUtils.equals("2", data.liveType)) {
                                if (data.recordFlag) {
                                    // 跳转到腾讯云播放器
                                    intent = new Intent(CourseCalendarActivity2.this, UseTencentPlayerActivity.class);
                                    intent.putExtra("classId", data._id);
                                    // The whole tapped row is passed along, not only its id.
                                    intent.putExtra("play_info", row);
                                    startActivity(intent);
                                } else {
                                    ToastUtils2.show(CourseCalendarActivity2.this, getResources().getString(R.string.is_record_closed));
                                }
                            }
                        }
                    }

                    @Override
                    protected void onErrorCallBack(Throwable t) {
                        // Every error shows the same toast here, without the unknown-host
                        // distinction used by the other requests.
                        ToastUtils2.show(CourseCalendarActivity2.this, getResources().getString(R.string.error_load_data));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    private void readUserId() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and that null would be sent as
        // the id in every request.
        userId = intent.getStringExtra("userId");
    }


    /**
     * Builds a bare calendar cell with only year, month and day set, enough to serve as a mark and
     * as its map key.
     */
    private Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }


    /**
     * 添加标记
     */
    private void addScheme(int year, int month, int day) {
        // Two separate Calendar objects are built, one to produce the string key and one stored as
        // the value.
        schemeMap.put(createCalendar(year, month, day).toString(), createCalendar(year, month, day));
        // The calendar receives the entire map each time, so it always shows every mark collected
        // so far.
        calendarView.setSchemeDate(schemeMap);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        emptyStub = findViewById(R.id.empty_view);
        countText = findViewById(R.id.course_class_number);

        calendarView = findViewById(R.id.calendarView);
        recyclerView = findViewById(R.id.list_course_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryListAdapter3();
        recyclerView.setAdapter(adapter);

        arrowView = findViewById(R.id.month_arrow);
        dateText = findViewById(R.id.month_text);
        // Before any server answer, the header shows the calendar's own current year and month,
        // with the month not zero-padded.
        dateText.setText(calendarView.getCurYear() + "-" + calendarView.getCurMonth());
        foldLayout = findViewById(R.id.month_fold);

        // inflate may be called only once, because a second call fails once the stub has left its
        // parent. After inflation, setVisibility on the stub is forwarded to the inflated layout,
        // which is what all later toggles rely on.
        emptyStub.inflate();
        emptyStub.setVisibility(View.GONE);
        errorStub = findViewById(R.id.error_view);
        errorStub.inflate();
        errorStub.setVisibility(View.GONE);
    }


    /**
     * 绑定监听器
     */
    private void bindListeners() {
        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                // The arrow image and the fold layout follow whether the calendar is showing a
                // month or a single week.
                if (isMonthView) {
                    arrowView.setBackgroundResource(R.drawable.double_up_arrow);
                    foldLayout.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setBackgroundResource(R.drawable.double_down_arrow);
                    foldLayout.setVisibility(View.GONE);
                }
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Selections that arrive before loadServerTime has set today are ignored.
                if (today == null) return;
                LogUtil.logInfo("当前选择：" + calendar.getMonth() + " " + calendar.getDay());
                selectedCalendar = calendar;
                dateText.setText(calendar.getYear() + "-" + calendar.getMonth());
                currentDay = calendar.getDay();
                // The reset button is hidden only when the selected date equals today in day,
                // month and year.
                if (calendar.getDay() == today.getDay() && calendar.getMonth() == today.getMonth()
                        && calendar.getYear() == today.getYear()) {
                    findViewById(R.id.ibtn_has_calendar_reset).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.ibtn_has_calendar_reset).setVisibility(View.VISIBLE);
                }
                // Each accepted selection reloads the list for that exact day.
                loadLiveList(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            }
        });

        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                // Any year change shows the reset button; month changes within today's year are
                // handled separately below.
                findViewById(R.id.ibtn_has_calendar_reset).setVisibility(View.VISIBLE);
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                LogUtil.logInfo("onMonthChange");
                if (today == null) return;
                if (year == today.getYear() && month != today.getMonth()) {
                    findViewById(R.id.ibtn_has_calendar_reset).setVisibility(View.VISIBLE);

                }

                if (year == today.getYear() && month != today.getMonth()) {
                    findViewById(R.id.ibtn_has_calendar_reset).setVisibility(View.VISIBLE);

                }

                // Example: today is the 15th and the user picks the 20th, so currentDay is 20;
                // coming back to this month then keeps the reset button visible.
                if (year == today.getYear() && month == today.getMonth() && today.getDay() == currentDay) {
                    findViewById(R.id.ibtn_has_calendar_reset).setVisibility(View.INVISIBLE);
                }
                dateText.setText(year + "-" + month);
                if (month != currentMonth) {
                    // 切换月份时，schemeDays，和对应的要清空
                    schemeMap.clear();
                    liveList.clear();
                    calendarView.clearSchemeDate();
                    // currentMonth is updated before the request, so a repeated callback for the
                    // same month does not clear and load again.
                    currentMonth = month;
                    LogUtil.logInfo(year + " " + month + " " + currentDay);
                    loadSchemeDays(year, month);

                }
            }
        });

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // Returning false lets every date be selected.
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
            }
        });


        // throttleFirst passes the first click and drops further clicks for one second. Reset sets
        // currentDay to today before scrolling so the month check can hide the button again.
        disposables.add(RxView.clicks(findViewById(R.id.ibtn_has_calendar_reset)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (today == null) {
                    return;
                }
                currentDay = today.getDay();
                calendarView.scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());

            }
        }));
        disposables.add(RxView.clicks(findViewById(R.id.month_pre)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Uses the same one-second throttle and moves the calendar to the previous page.
                calendarView.scrollToPre(true);
            }
        }));

        disposables.add(RxView.clicks(findViewById(R.id.month_next)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Mirror of the previous-month button, moving to the next page.
                calendarView.scrollToNext(true);
            }
        }));

        adapter.setLiveListClickListener(new HistoryListAdapter3.HistoryListAdapter3ClickListener() {
            @Override
            public void onItemClick(LiveListData.DataBean.RowBean rowBean) {
                // When no network is available the tap only shows a toast, and no status request
                // is made.
                if (!NetworkUtils.isNetworkAvailable(CourseCalendarActivity2.this)) {
                    ToastUtils2.show(CourseCalendarActivity2.this, getResources().getString(R.string.no_netRequestError));
                } else {
                    enterLive(rowBean);
                }
            }
        });
    }
}
