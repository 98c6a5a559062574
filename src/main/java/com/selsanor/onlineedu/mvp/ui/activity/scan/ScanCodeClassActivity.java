/*
 * Shows the landing page for a scanned class code: the "liveId" extra is used to fetch the live
 * status, which fills the tip text and the guide picture. Tapping the enter button fetches the
 * status again and routes on its status code. Depending on the code it shows a toast, opens
 * LiveBoardRoomAvtivity, or requests the playback and opens PlayHistoryActivity with it. Every
 * request and the click subscription go into one CompositeDisposable, which is cleared in
 * onDestroy. Views are bound before any request is made, because the callbacks write into them.
 */
package com.selsanor.onlineedu.mvp.ui.activity.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.StatusBarUtils;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveStatusInfo;
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayHistoryActivity;
import com.selsanor.onlineedu.widget.calender.BaseDialogSubscribe;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 扫描二维码后进入课堂页面
 */
public class ScanCodeClassActivity extends Activity {

    private TextView tipText;
    private ImageView guideImage;
    private Button enterButton;
    /**
     * Set once in readLiveId. The preview request, the enter click and the playback request all
     * use this value.
     */
    private String liveId;
    /**
     * Final so the same container collects the preview, enter and playback subscriptions and the
     * button clicks. clear() in onDestroy cancels every one of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Preview only: it updates the text and the picture and never navigates. Errors are ignored,
     * so on failure the page keeps the layout's default text and image.
     */
    private void loadLiveStatus() {
        ArmsUtils
                .obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLiveStatus(liveId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LiveStatusInfo.DataBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<LiveStatusInfo.DataBean> res) {
                        // Both the success flag and a non-null body are required. Anything else
                        // leaves the page as it is.
                        if (res.isSuccess() && res.getData() != null) {
                            LiveStatusInfo.DataBean liveStatus = res.getData();
                            // liveName is placed into the "entering %s live room" template shown
                            // as the tip.
                            tipText.setText(String.format("您即将进入%s直播间", liveStatus.liveName));
                            // With an empty guidePicUrl, Glide is not called and the layout's own
                            // image stays. When a load fails, the same placeholder drawable is
                            // shown.
                            if (!TextUtils.isEmpty(liveStatus.guidePicUrl)) {
                                Glide
                                        .with(ScanCodeClassActivity.this)
                                        .load(liveStatus.guidePicUrl)
                                        .error(R.drawable.towplaceholderimage)
                                        .placeholder(R.drawable.towplaceholderimage)
                                        .into(guideImage);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Asks for a fresh status on every tap, so the decision uses the current state rather than the
     * preview's. Results arrive through BaseDialogSubscribe's success and error callbacks, and an
     * error shows error_load_data.
     */
    private void enterLive(String liveId) {
        ArmsUtils
                .obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLiveStatus(liveId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscribe<BaseResponse<LiveStatusInfo.DataBean>>(this){

                    @Override
                    protected void onErrorCallBack(Throwable e) {
                        ToastUtils2.show(ScanCodeClassActivity.this, getResources().getString(R.string.error_load_data));
                    }

                    @Override
                    public void onSuccessCallBack(BaseResponse<LiveStatusInfo.DataBean> res) {
                        LiveStatusInfo.DataBean liveStatus = res.getData();
                        // Needs data as well as the success flag, as loadLiveStatus does.
                        if (res.isSuccess() && liveStatus != null) {
                            // Status codes: 2 shows pre_live; 3 enters the room if allowInLive,
                            // else shows live_end; 4 always enters; 5 loads the playback if
                            // recordFlag, else shows class_over; 6 shows not_yet_provide; 1 shows
                            // live_end. Any other value does nothing. For example, status 5 with
                            // recordFlag false shows class_over and the user stays on this page.
                            switch (liveStatus.status) {
                                case 2:
                                    ToastUtils2.show(ScanCodeClassActivity.this,
                                            getResources()
                                            .getString(R.string.pre_live));
                                    break;
                                case 3:
                                    if (liveStatus.allowInLive) {
                                        // The room receives the status as "classType" and the
                                        // server's _id as "classId". finish() removes this page,
                                        // so Back does not return to it.
                                        Intent intent = new Intent(ScanCodeClassActivity.this, LiveBoardRoomAvtivity.class);
                                        intent.putExtra("classType", liveStatus.status);
                                        intent.putExtra("classId", liveStatus._id);
                                        startActivity(intent);
                                        finish();
                                    }
                                    else {
                                        ToastUtils2.show(ScanCodeClassActivity.this,
                                                getResources().
                                                        getString(R.string.live_end));
                                    }
                                    break;
                                case 4:
                                    Intent intent = new Intent(ScanCodeClassActivity.this, LiveBoardRoomAvtivity.class);
                                    intent.putExtra("classType", liveStatus.status);
                                    intent.putExtra("classId", liveStatus._id);
                                    startActivity(intent);
                                    finish();
                                    break;
                                case 5:
                                    if (liveStatus.recordFlag) {
                                        // Starts a second request. The page stays open until
                                        // loadPlayback opens the player or shows an error.
                                        loadPlayback();
                                    }
                                    else {
                                        ToastUtils2.show(ScanCodeClassActivity.this,
                                                getResources().getString(R.string.class_over));
                                    }
                                    break;
                                case 6:
                                    ToastUtils2.show(ScanCodeClassActivity.this,
                                            getResources().getString(R.string.not_yet_provide));
                                    break;
                                case 1:
                                    ToastUtils2.show(ScanCodeClassActivity.this,
                                            getResources().getString(R.string.live_end));
                                    break;
                            }
                        }
                    }

                    // The base class gets the disposable first. Adding it to the shared container
                    // as well lets onDestroy cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * Opens PlayHistoryActivity only when videoUrl is non-empty. A failed response or an empty URL
     * shows playbackerror. Success with null data returns silently; errors are logged and show
     * playbackerror too.
     */
    private void loadPlayback() {
        // Uses the liveId field. enterLive is only called with that same field, so both requests
        // ask about the same class.
        ArmsUtils
                .obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(CourseService.class)
                .getLivePlayBack(liveId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LivePlayBack.DataBean>>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LivePlayBack.DataBean> res) {
                        if (res.isSuccess()) {
                            if (res.getData() == null) {
                                return;
                            }
                            // Success with an empty videoUrl falls through to the error toast
                            // below. Only a non-empty URL opens the player, and the method then
                            // returns before the toast.
                            if (!TextUtils.isEmpty(res.getData().videoUrl)) {
                                Intent intent = new Intent(ScanCodeClassActivity.this, PlayHistoryActivity.class);
                                intent.putExtra("videoUrl", res.getData().videoUrl);
                                intent.putExtra("classIDKey", liveId);
                                // The teacher's name travels under the "liveName" key, and the
                                // whole data bean goes along as "PlayBackData" next to the
                                // separate fields.
                                intent.putExtra("liveName", res.getData().teacherName);
                                intent.putExtra("headURLKey", res.getData().profilePicUrl);
                                intent.putExtra("PlayBackData", res.getData());
                                startActivity(intent);
                                finish();
                                return;
                            }

                        }
                        // Reached when the response is not successful or the URL is empty.
                        ToastUtils2.show(ScanCodeClassActivity.this, getResources().getString(R.string.playbackerror));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo(e.getMessage());
                        ToastUtils2.show(ScanCodeClassActivity.this, getResources().getString(R.string.playbackerror));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void readLiveId() {
        // When the extra is missing or empty, no preview request is made and the layout's default
        // content stays.
        liveId = getIntent().getStringExtra("liveId");
        if (!TextUtils.isEmpty(liveId)) {
            loadLiveStatus();
        }
    }

    private void bindClickListener() {

        // throttleFirst passes the first tap and drops any others for one second, so a quick
        // double tap sends a single status request.
        disposables.add(RxView.clicks(enterButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                enterLive(liveId);
            }
        }));
    }

    private void bindViews() {
        tipText = findViewById(R.id.tipText);
        guideImage = findViewById(R.id.pic_rawBinding);
        enterButton = findViewById(R.id.enterButton);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancodeclass);

        /**
         * 注意 这里一定要做适配当 Android sdk低于废弃的时候
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarLightMode(true, ScanCodeClassActivity.this);
        } else {
            StatusBarUtils.setStatusBarLightModeCompat(ScanCodeClassActivity.this, true);
        }

        bindViews();
        readLiveId();
        bindClickListener();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests, so no toast or navigation runs after the page is gone.
        disposables.clear();
    }

    /**
     * Its public single-View signature is the form an android:onClick handler takes. It closes the
     * page without entering the class.
     */
    public void onFinish(View view) {
        finish();
    }
}
