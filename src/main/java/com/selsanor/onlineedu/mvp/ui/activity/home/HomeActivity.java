/*
 * Hosts the main screen: three fragments in a ViewPager2 switched by a bottom RadioGroup, plus a
 * one-time check for a newer app build. onCreate reads the logged-in user's data from the intent,
 * builds the pager from it, wires the tabs, then sends the version request. The response may open
 * a dialog that cannot be dismissed without a choice. That dialog either starts a FileDownloader
 * or, for a required update, closes the activity. The pending request and any downloader are both
 * released in onDestroy.
 */
package com.selsanor.onlineedu.mvp.ui.activity.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.net.api.service.CheckVersionService;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.version.VersionUtils;
import com.selsanor.onlineedu.download.FileDownloader;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.check.CheckVersionResult;
import com.selsanor.onlineedu.mvp.model.entity.login.LogInResult;
import com.selsanor.onlineedu.mvp.ui.fragment.course.CourseListFragment;
import com.selsanor.onlineedu.mvp.ui.fragment.find.FindFragment;
import com.selsanor.onlineedu.mvp.ui.fragment.me.MeFragment;
import com.selsanor.onlineedu.widget.login.adapter.ViewPagerFragmentStateAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity {

    private RadioGroup tabGroup;
    private ViewPager2 viewPager;
    /**
     * Read from the "data_id" extra. It stays null when the activity starts without extras, and
     * every page fragment is created from it.
     */
    private LogInResult.DataBean userData;
    /**
     * Holds the version-check subscription so onDestroy can cancel it if the server has not
     * answered yet.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set only when the user accepts the upgrade dialog, so it stays null otherwise.
     */
    private FileDownloader updater;

    /**
     * Must run before initViews, which builds the pager only when userData is non-null. A missing
     * bundle or key leaves userData null instead of throwing.
     */
    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userData = (LogInResult.DataBean) bundle.getSerializable("data_id");
        }
    }

    private void checkVersion() {
        // The query runs on an IO thread and is delivered on the main thread, because the callback
        // builds and shows a dialog. An error or a non-success response shows no dialog.
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CheckVersionService.class)
                .checkVersion("1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<CheckVersionResult.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<CheckVersionResult.DataBean> result) {
                        if (result.isSuccess()) {
                            CheckVersionResult.DataBean data = result.getData();
                            if (data != null) {
                                int code = VersionUtils.getVersionCode(HomeActivity.this);
                                // Only a strictly higher server versionCode leads to the prompt.
                                // With 12 installed, a server value of 12 or 11 returns here,
                                // while 13 goes on to build the dialog.
                                if (data.versionCode <= code) {
                                    return;
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                                // Back presses and outside taps cannot close the dialog, so the
                                // user must pick one of the two buttons.
                                builder.setCancelable(false);
                                builder.setTitle("新版本:" + result.getData().version);
                                builder.setMessage("1.修复已知bug");
                                builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Kept in a field rather than a local so that onDestroy
                                        // can dispose it.
                                        updater = new FileDownloader(HomeActivity.this);
                                        updater.download(data.downloadUrl);
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // For an optional update, cancelling only closes the
                                        // dialog. When the server flags the update as required,
                                        // cancelling finishes the activity instead.
                                        if (!data.needUpdate) {
                                            dialog.dismiss();
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                // The dialog's buttons exist only after show(), so getButton has
                                // to come after it. Both buttons get the same text color.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ff6880fe"));
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ff6880fe"));
                            }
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

    /**
     * Maps each radio id to a fixed page index: course 0, find 1, mine 2. This must match the
     * order in which initViews adds the fragments. Passing false skips the scroll animation, and
     * any other id is ignored.
     */
    private void bindTabSwitching() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_course:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rb_find:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.rb_mine:
                        viewPager.setCurrentItem(2, false);
                        break;
                }
            }
        });
    }

    private void initViews() {
        tabGroup = findViewById(R.id.radio_group);
        viewPager = findViewById(R.id.view_pager2);
        // Swiping is disabled, so the radio group is the only way to change pages and the checked
        // tab always matches the visible page.
        viewPager.setUserInputEnabled(false);
        // A limit of three covers all three pages, so no fragment is torn down and recreated when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Without user data no adapter is set, so the pager stays empty.
        if (userData != null) {
            CourseListFragment courseListFragment = CourseListFragment.newInstance(userData);
            FindFragment findFragment = FindFragment.newInstance(userData);
            MeFragment meFragment = MeFragment.newInstance(userData);
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(courseListFragment);
            fragments.add(findFragment);
            fragments.add(meFragment);
            ViewPagerFragmentStateAdapter adapter = new ViewPagerFragmentStateAdapter(this, fragments);
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features have to be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(this, true);
        }
        // Order matters here. userData must be loaded before initViews builds the fragments, and
        // initViews must assign tabGroup and viewPager before bindTabSwitching uses them.
        loadIntentData();
        initViews();
        bindTabSwitching();
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unanswered version request so its callback cannot try to show a dialog on a
        // destroyed activity.
        if (disposables != null) {
            disposables.clear();
        }
        if (updater != null) {
            updater.dispose();
        }
    }
}
