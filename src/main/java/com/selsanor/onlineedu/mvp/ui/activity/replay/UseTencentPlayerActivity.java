/*
 * Plays a recorded class video passed in through the intent, with a tabbed pager of course pages
 * below it and handouts loaded into the player's full-screen controller. onCreate reads the extras
 * and, when "play_info" is missing, returns right after finishOnEmptyPlayData has finished the
 * activity. Otherwise it binds the views and builds the pager, asks for permissions, starts
 * playback, adds the tabs and fetches the handouts. The player calls back into this activity to
 * hide or restore the surrounding views for full screen. The lifecycle methods forward pause and
 * resume to the player and release it on destroy.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jess.arms.utils.RetryWithDelay;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.AppDanmakuHelper;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.ui.fragment.play.PlayCoursewareFragment;
import com.selsanor.onlineedu.mvp.ui.fragment.play.PlayTitleFragment;
import com.selsanor.onlineedu.widget.feedback.EnhanceTabLayout2;
import com.selsanor.onlineedu.widget.login.adapter.ViewPagerFragmentStateAdapter;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.SuperPlayerView3;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UseTencentPlayerActivity extends AppCompatActivity implements SuperPlayerView.OnSuperPlayerViewCallback,
        SuperPlayerView3.OnSuperPlayerViewCallback {
    /**
     * Log tag written by onResume.
     */
    public static final String className = UseTencentPlayerActivity.class.getSimpleName();
    private FrameLayout playerContainer;
    private FrameLayout fullScreenContainer;
    private LinearLayout bottomContainer;
    private EnhanceTabLayout2 tabLayout;
    private ViewPager2 viewPager;
    /**
     * The row read from the "play_info" extra. initViews and playRecord read its fields directly,
     * so onCreate stops before them when it is null.
     */
    private LiveListData.DataBean.RowBean playInfo;
    private View backButtonView;
    private SuperPlayerView3 playerView;
    /**
     * From the "classId" extra. When it is null or empty, loadHandouts returns without making a
     * request.
     */
    private String classId;
    /**
     * Holds the handout subscription so that onDestroy can cancel a pending response before it
     * reaches playerView.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Runtime permissions are checked only from API 23 on. Only permissions not yet granted are
     * collected, so if camera is granted and storage is not, the request carries one entry.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // No dialog is shown when both permissions are already granted. Request code 100 comes
            // back with the result.
            if (permissions.size() != 0) {

                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
            }
        }
    }

    /**
     * Always returns true, so a caller can write "cond && finishOnEmptyPlayData()" and return in
     * one statement. The toast is shown after finish() has been called.
     */
    private boolean finishOnEmptyPlayData() {
        finish();
        ToastUtils2.show(this, "播放数据为空");
        return true;
    }

    /**
     * The request runs on the IO scheduler and delivers on the main thread, which is needed
     * because onNext touches playerView. RetryWithDelay(3) re-subscribes after failures, and the
     * error that remains after that is dropped.
     */
    private void loadHandouts() {
        if (TextUtils.isEmpty(classId))
            return;
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(AppDanmakuHelper.class)
                .getHandouts(classId, "0")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3))
                .subscribe(new Observer<BaseResponse<List<TCHandOutListInfo.DataBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<TCHandOutListInfo.DataBean>> responseBody) {
                        // Only a successful response replaces the handout list in the full-screen
                        // controller. Other responses leave it unchanged.
                        if (responseBody.isSuccess()) {
                            playerView.getmControllerFullScreen().getmHandout()
                                    .setData(responseBody.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    private void readIntentExtras() {
        classId = getIntent().getStringExtra("classId");
        playInfo = (LiveListData.DataBean.RowBean) getIntent().getSerializableExtra("play_info");

        // The return only ends this method. onCreate checks playInfo again to skip the rest of its
        // setup.
        if (playInfo == null && finishOnEmptyPlayData()) return;
    }

    private void setupTabs() {
        EnhanceTabLayout2 enhanceTabLayout2 =
                findViewById(R.id.activity_play_recorded_tab_layout);
        enhanceTabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Pager swiping is switched off in initViews, so tab selection is the only thing
                // that changes the page. Passing false jumps straight to the page without
                // scrolling.
                viewPager.setCurrentItem(tab.getPosition(),
                        false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // One tab is added per entry of the string array, and tab position i selects page i of the
        // pager built in initViews.
        List<String> tabTitles = Arrays.asList(getResources().getStringArray(R.array
                .course_detail_header_play_recordeds));
        for (int i = 0; i < tabTitles.size(); i++) {
            enhanceTabLayout2.addTab(tabTitles.get(i));
        }
    }

    /**
     * Must run after readIntentExtras, because the fragments are built from playInfo's _id and
     * intro.
     */
    private void initViews() {
        playerContainer = findViewById(R.id.player_container);
        fullScreenContainer = findViewById(R.id.full_screen_container);
        bottomContainer = findViewById(R.id.recorded_play_bottom_container);
        tabLayout = findViewById(R.id.activity_play_recorded_tab_layout);
        viewPager = findViewById(R.id.activity_play_recorded_vp2);
        // Horizontal swipes would clash with the player's gestures. Paging is left to the tabs.
        viewPager.setUserInputEnabled(false);
        // Keeps the neighbouring page alive, so switching between the two fragments does not
        // recreate them.
        viewPager.setOffscreenPageLimit(1);
        playerView = findViewById(R.id.superVodPlayerView);
        // Registers this activity for the full-screen, back and float-window callbacks below.
        playerView.setPlayerViewCallback(this);
        backButtonView = findViewById(R.id.title_view);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(PlayTitleFragment.newInstance(playInfo._id,
                playInfo.intro));
        fragmentList.add(PlayCoursewareFragment.newInstance(playInfo._id));
        ViewPagerFragmentStateAdapter pagerFragmentStateAdapter = new ViewPagerFragmentStateAdapter(this,
                fragmentList);
        viewPager.setAdapter(pagerFragmentStateAdapter);
    }

    /**
     * 开始播放
     */
    private void playRecord() {
        // When recordResourseUrl is empty, the activity closes with the empty-data toast instead
        // of starting the player. The app id is a fixed value set on every model.
        if (!TextUtils.isEmpty(playInfo.recordResourseUrl)) {
            SuperPlayerModel model = new SuperPlayerModel();
            model.appId = 1400439399;
            model.url = playInfo.recordResourseUrl;
            playerView.playWithModel(model);
        } else if (finishOnEmptyPlayData()) return;
    }

    /**
     * Hides the title bar, the pager, the bottom container and the full-screen container so the
     * player has the screen. onStopFullScreenPlay restores the same four views.
     */
    @Override
    public void onStartFullScreenPlay() {
        backButtonView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        fullScreenContainer.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        backButtonView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        fullScreenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {
        finish();
    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void getDuration(int duration, int position) {

    }

    /**
     * The order matters. playerView is assigned in initViews, and playRecord and loadHandouts both
     * use it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_tencent_player);
        // The flag keeps the screen awake during playback while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readIntentExtras();
        // Without play data the activity is already finishing
        if (playInfo == null) {
            return;
        }
        initViews();
        requestPermissions();

        playRecord();
        setupTabs();
        loadHandouts();
    }

    /**
     * The player is released first. resetPlayer is skipped when the play mode is 3. Clearing the
     * disposables drops any handout response still in flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.release();
            if (playerView.getPlayMode() != 3) {
                playerView.resetPlayer();
            }
        }
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Play mode 3 keeps playing through pause. Every other mode is paused together with the
        // activity.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only in play state 1 or 2. If the mode is 3 at that moment, it is
        // switched back to mode 1.
        if (playerView.getPlayState() == 1 ||
                playerView.getPlayState() == 2) {
            Log.i(className, "onResume state :" + playerView.getPlayState());
            playerView.onResume();
            if (playerView.getPlayMode() == 3) {
                playerView.requestPlayMode(1);
            }
        }

        // In play mode 2 the system bars are hidden again, because they can reappear while the
        // activity is in the background.
        if (playerView.getPlayMode() == 2) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            int uiOptions;
            // API 12 to 18 hide the navigation and status bars. API 19 and up add
            // IMMERSIVE_STICKY, so bars pulled in by a swipe hide again by themselves. API 11 and
            // below are left unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else if (Build.VERSION.SDK_INT >= 19) {
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                return;
            }
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onSeekBarProgressChange() {

    }

    @Override
    public void onClickBack() {

    }
}
