/*
 * Shows the course screen: a header with the server's current date and weekday, a calendar icon
 * that opens the course calendar, and two tab-driven pages holding MyCourseFragment and
 * IndividualCourseFragment. The user comes in through newInstance as a serialized argument.
 * onCreate reads it back, and it is sent as userId when the calendar opens. onViewCreated builds
 * the views and the click subscription, and onStart asks the server for its time. Both
 * subscriptions sit in one CompositeDisposable, which onDestroyView and onDestroy clear.
 */
package com.selsanor.onlineedu.mvp.ui.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jess.arms.utils.ArmsUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.app.utils.DateUtils;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.calendar.CalTimeDate;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.ui.activity.course.CourseCalendarActivity2;
import com.selsanor.onlineedu.mvp.ui.fragment.home.IndividualCourseFragment;
import com.selsanor.onlineedu.mvp.ui.fragment.home.MyCourseFragment;
import com.selsanor.onlineedu.widget.course.CourseListAdapter2;
import com.selsanor.onlineedu.widget.feedback.EnhanceTabLayout;
import com.selsanor.onlineedu.widget.login.adapter.ViewPagerFragmentStateAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 课程列表界面
 */
public class CourseListFragment extends Fragment {

    private ImageView calendarIcon;
    private TextView dateText;
    private TextView weekText;
    private ViewStub emptyStub;
    private ViewPager2 viewPager;

    /**
     * Logged-in user read from the "data_bean" argument in onCreate. It stays null when the
     * fragment was made without arguments, and setupCalendarClick reads its _id on every click.
     */
    private LogInResult.DataBean user;

    /**
     * Holds the date request and the calendar click subscription. clear() in onDestroyView and
     * onDestroy cancels them and leaves the composite usable, while dispose() would cancel
     * anything added later straight away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public CourseListFragment() {
        new CourseListAdapter2();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment CourseListFragment.
     */
    public static CourseListFragment newInstance(LogInResult.DataBean user) {
        // The user goes into the arguments bundle rather than a field so the system can hand it
        // back when it recreates the fragment; onCreate reads it under the same "data_bean" key.
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putSerializable("data_bean",user);
         fragment.setArguments(args);
     return fragment;
    }

    private void initTabs(View view) {
        EnhanceTabLayout tabLayout = view.findViewById(R.id.course_tab);
        // Tabs are the only way to change pages, because the pager has user input disabled. A
        // tab's position must therefore match its page's index in the list built in initViews:
        // MyCourseFragment at 0 and IndividualCourseFragment at 1.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false jumps straight to the page with no scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        List<String> tabTexts = Arrays.asList(getResources().getStringArray(R.array.course_list_tabs));
        // One tab per string, in the order of the course_list_tabs array, so that array must
        // follow the page order.
        for (int i = 0; i < tabTexts.size(); i++) {
            tabLayout.addTab(tabTexts.get(i));
        }
    }

    private void loadDate() {
        // Asks the server for its clock rather than reading the device's. The request runs on an
        // IO thread and the reply is delivered on the main thread, where the text views can be
        // set.
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(CourseService.class).getServerTime()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Long>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(BaseResponse<Long> response) {
                        // getContext() is null once the fragment has left its activity, so a reply
                        // arriving then is dropped. An unsuccessful or empty reply also leaves
                        // both texts as they were.
                        if (response.isSuccess() && getContext() != null) {
                            if (response.getData() != null) {
                                // For example, a time whose CalTimeDate gives month 3 and day 7 is
                                // shown as "3/7"; the weekday name is worked out from the same
                                // Long value.
                                CalTimeDate calTimeDate = DateUtils.toCalTimeDate(response.getData());
                                dateText.setText(calTimeDate.getMonth() + "/" + calTimeDate.getDay());

                                String weekday = DateUtils.weekdayName(getContext(), response.getData());
                                weekText.setText(weekday);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews(View rootView) {
        calendarIcon = rootView.findViewById(R.id.calendar_icon);
        dateText = rootView.findViewById(R.id.date_text);
        weekText = rootView.findViewById(R.id.week_text);

        emptyStub = rootView.findViewById(R.id.empty_stub);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MyCourseFragment.newInstance());
        fragmentList.add(IndividualCourseFragment.newInstance());

        viewPager = rootView.findViewById(R.id.course_list_view_pager);
        viewPager.setUserInputEnabled(false);
        // With two pages, a limit of 2 keeps both alive. Switching tabs then does not rebuild a
        // page's view, which would restart its list from page one.
        viewPager.setOffscreenPageLimit(2);
        // Without an activity the pager gets no adapter and shows no pages. The pages are this
        // fragment's children, so they go with its view.
        if (getActivity() != null) {
            viewPager.setAdapter(new ViewPagerFragmentStateAdapter(this, fragmentList));
        }
        initTabs(rootView);
    }

    private void setupCalendarClick() {
        // Opens the course calendar from the icon, at most once per second
        disposables.add(RxView.clicks(calendarIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getActivity(), CourseCalendarActivity2.class);
                        // Needs the user set in onCreate, so the fragment must be created through
                        // newInstance with a user.
                        intent.putExtra("userId",user._id);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = (LogInResult.DataBean) getArguments().getSerializable("data_bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        setupCalendarClick();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the date is fetched again whenever the fragment comes back after
        // being stopped, for example after returning from the calendar.
        loadDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The click subscription holds this view; onViewCreated subscribes again for the next one.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A last clear, so no request outlives the fragment itself.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
