/*
 * Plays one recorded lesson in the player that BaseMP4PlayActivity supplies, with tabs and a
 * swipe-locked ViewPager2 for the lesson text and its courseware. onCreate reads the RowBean from
 * the "play_info" extra and builds the pages from its _id and intro. It then binds the PlayerView,
 * starts it on recordResourseUrl and adds the tabs. The full-screen hooks hide and show the bottom
 * container, and the lifecycle methods hand pausing, resuming and releasing to the base class
 * helpers.
 */
package com.selsanor.onlineedu.mvp.ui.activity.replay;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.ui.fragment.play.PlayCoursewareFragment;
import com.selsanor.onlineedu.mvp.ui.fragment.play.PlayTitleFragment;
import com.selsanor.onlineedu.widget.feedback.EnhanceTabLayout2;
import com.selsanor.onlineedu.widget.login.adapter.ViewPagerFragmentStateAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayMp4Activity extends BaseMP4PlayActivity {
    private ViewPager2 viewPager;
    private LinearLayout bottomContainer;
    private FrameLayout container;
    private PlayerView playerView;

    private LiveListData.DataBean.RowBean playInfo;

    @Override
    protected FrameLayout createContainerLayout() {
        // Gives the base class root_view from activity_play_mp4 as its container layout.
        return findViewById(R.id.root_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_mp4;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readPlayInfo must come first, because initViewPager and setupPlayer both read playInfo.
        // initViewPager also finds playerView, which bindPlayerView needs.
        readPlayInfo();
        initViewPager();
        prepareLayout();

        // 视频播放界面
        bindPlayerView(playerView);
        setupPlayer(playInfo.recordResourseUrl);
        setControllerTitles(playInfo.liveName);

        setupTabs();
    }

    @Override
    protected void onStartFullScreenPlay() {
        // Full screen hides bottom_container; onStopFullScreenPlay shows it again.
        bottomContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onStopFullScreenPlay() {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    private void setupTabs() {
        EnhanceTabLayout2 tabLayout = findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index, so the order of tabs_title2
                // must match the fragment order in initViewPager. Passing false switches pages
                // without the scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.tabs_title2));
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(titles.get(i));
        }
    }

    private void initViewPager() {
        playerView = findViewById(R.id.articlePlayerView2);
        container = findViewById(R.id.container);
        bottomContainer = findViewById(R.id.bottom_container);

        viewPager = findViewById(R.id.view_pager);
        // Swiping is disabled, so the tabs are the only way to change page; an offscreen limit of
        // 2 keeps both pages alive.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(2);

        List<Fragment> fragments = new ArrayList<>();
        // Page 0 is the title fragment with the id and intro, and page 1 is the courseware
        // fragment with the id alone.
        fragments.add(PlayTitleFragment.newInstance(playInfo._id, playInfo.intro));
        fragments.add(PlayCoursewareFragment.newInstance(playInfo._id));
        ViewPagerFragmentStateAdapter fragmentAdapter = new ViewPagerFragmentStateAdapter(this, fragments);
        viewPager.setAdapter(fragmentAdapter);
    }

    private void readPlayInfo() {
        // The extra is cast to RowBean, so the sender must put that type under "play_info".
        playInfo = (LiveListData.DataBean.RowBean) getIntent().getSerializableExtra("play_info");
    }

    private void prepareLayout() {
    }
}
