/*
 * Turns a tapped lesson row into the right screen after asking the server for that lesson's
 * current status. enterLive sends the status request on the io scheduler and handles the answer on
 * the main thread; the response chooses the branch, while the row passed in supplies recordFlag
 * and the extras handed onward. A status of 5 with a recording chains into openPlayBack, a second
 * request that fetches the replay URL before PlayHistoryActivity opens. Most outcomes end in
 * either an Intent started from the activity or a toast.
 */
package com.selsanor.onlineedu.mvp.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.data.api.service.CourseService;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveListData;
import com.selsanor.onlineedu.mvp.model.entity.course.LivePlayBack;
import com.selsanor.onlineedu.mvp.model.entity.course.LiveStatusInfo;
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayHistoryActivity;
import com.selsanor.onlineedu.mvp.ui.activity.replay.PlayMp4Activity;
import com.selsanor.onlineedu.widget.calender.BaseDialogSubscribe;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens a tapped lesson as the lesson list does (LiveListActivity2, and the find tab): asks its
 * status, then opens the live room, the replay, the recorded-lesson player or says why not. The
 * requests go into the screen's disposables.
 */
public class LessonOpener {

    /**
     * Used as the Context for the app component lookup and string resources, and as the starter of
     * every Intent.
     */
    private final Activity activity;
    /**
     * Owned by the screen that built this object; this class only adds to it and never clears or
     * disposes it.
     */
    private final CompositeDisposable disposables;

    public LessonOpener(Activity activity, CompositeDisposable disposables) {
        this.activity = activity;
        this.disposables = disposables;
    }

    /**
     * Only liveInfo._id goes into the request; the row itself is captured by the callbacks and
     * read again for recordFlag and the playback extras.
     */
    public void enterLive(LiveListData.DataBean.RowBean liveInfo) {
        CourseService courseService = ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager().obtainRetrofitService(CourseService.class);
        // Network work and cancellation stay on io, and observeOn moves the callbacks to the main
        // thread, which is what allows them to start activities and show toasts.
        courseService.getLiveStatus(liveInfo._id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialogSubscribe<BaseResponse<LiveStatusInfo.DataBean>>(activity) {
                    @Override
                    public void onSuccessCallBack(BaseResponse<LiveStatusInfo.DataBean> response) {
                        // The data is only dereferenced after isSuccess() is true and it is there.
                        LiveStatusInfo.DataBean liveStatusInfo = response.getData();

                        if (response.isSuccess() && liveStatusInfo != null) {
                            // liveType "1" is routed by the current status from this response.
                            // liveType "2" opens the recorded video. Any other liveType does
                            // nothing.
                            if (TextUtils.equals("1", liveStatusInfo.liveType)) {
                                // Status 3 enters the room only when allowInLive is set. Status 4
                                // enters without that check.
                                if (liveStatusInfo.status == 3) {
                                    if (liveStatusInfo.allowInLive) {
                                        // The room receives classType as the status value, 3 here,
                                        // and classId from the status response rather than from
                                        // the row; LiveBoardRoomAvtivity reads both extras.
                                        Intent intent = new Intent(activity, LiveBoardRoomAvtivity.class);
                                        intent.putExtra("classType", liveStatusInfo.status);
                                        intent.putExtra("classId", liveStatusInfo._id);
                                        activity.startActivity(intent);
                                    } else {
                                        // Status 3 without allowInLive shows the same live_to_late
                                        // string that status 1 uses.
                                        ToastUtils2.show(activity, activity.getResources().getString(R.string.live_to_late));
                                    }
                                } else if (liveStatusInfo.status == 4) {
                                    // Same launch as status 3 but without the allowInLive check,
                                    // so the room receives classType 4.
                                    Intent intent = new Intent(activity, LiveBoardRoomAvtivity.class);
                                    intent.putExtra("classType", liveStatusInfo.status);
                                    intent.putExtra("classId", liveStatusInfo._id);
                                    activity.startActivity(intent);
                                } else if (liveStatusInfo.status == 5) {  //跳转到回放界面
                                    // recordFlag comes from the list row passed in, not from the
                                    // fresh status response.
                                    if (liveInfo.recordFlag) {
                                        openPlayBack(liveInfo);
                                    } else {
                                        ToastUtils2.show(activity, activity.getResources().getString(R.string.course_playback_notfind));
                                    }
                                } else if (liveStatusInfo.status == 1) {
                                    // Statuses 1, 6 and 2 only show a message; a status outside 1
                                    // to 6 matches no branch, so the tap ends with no screen and
                                    // no toast.
                                    ToastUtils2.show(activity, activity.getResources().getString(R.string.live_to_late));
                                } else if (liveStatusInfo.status == 6) {
                                    ToastUtils2.show(activity, activity.getResources().getString(R.string.live_infos));
                                } else if (liveStatusInfo.status == 2) {
                                    ToastUtils2.show(activity, activity.getResources().getString(R.string.receive_course));

                                }
                            } else if (TextUtils.equals("2", liveStatusInfo.liveType)) {
                                // The status number plays no part for liveType 2; only the row's
                                // recordFlag decides.
                                if (liveInfo.recordFlag) {
                                    Intent intent = new Intent(activity, PlayMp4Activity.class);
                                    // The whole row goes through putExtra, so RowBean has to stay
                                    // Serializable or Parcelable for this line to compile.
                                    intent.putExtra("play_info", liveInfo);
                                    activity.startActivity(intent);
                                } else {
                                    ToastUtils2.show(activity, activity.getResources().getString(R.string.course_video_notfind));
                                }
                            }
                        }
                    }

                    @Override
                    protected void onErrorCallBack(Throwable e) {
                        // A failed status request shows error_load_data; nothing opens.
                        ToastUtils2.show(activity, activity.getResources().getString(R.string.error_load_data));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // super runs first so the base class keeps its own onSubscribe handling.
                        // Adding the disposable lets the screen's onDestroy cancel this request.
                        disposables.add(d);
                    }
                });

    }

    /**
     * Second step of the status 5 path. It requests the replay for the row's _id and opens
     * PlayHistoryActivity only when a non-empty videoUrl comes back. It uses a plain Observer
     * rather than BaseDialogSubscribe, so every outcome is handled in the four methods below.
     */
    private void openPlayBack(LiveListData.DataBean.RowBean row) {
        CourseService playBackService = ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager().obtainRetrofitService(CourseService.class);

        // Threading matches enterLive: request and cancellation on io, results on the main thread.
        playBackService.getLivePlayBack(row._id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LivePlayBack.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the status request there is no base class here, so adding d is
                        // the whole setup.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LivePlayBack.DataBean> value) {
                        // A toast follows when the response is unsuccessful or the video URL is
                        // empty. Null data returns without any message.
                        if (value.isSuccess()) {
                            if (value.getData() == null) {
                                return;
                            }

                            if (!TextUtils.isEmpty(value.getData().videoUrl)) {
                                // videoUrl and profilePicUrl come from the replay response,
                                // classIDKey and liveName from the row, and PlayBackData carries
                                // the full replay DataBean.
                                Intent intent_play = new Intent(activity, PlayHistoryActivity.class);
                                intent_play.putExtra("videoUrl", value.getData().videoUrl);
                                intent_play.putExtra("classIDKey", row._id);
                                intent_play.putExtra("liveName", row.teacherName);
                                intent_play.putExtra("headURLKey", value.getData().profilePicUrl);
                                intent_play.putExtra("PlayBackData", value.getData());
                                activity.startActivity(intent_play);
                                // This return is what keeps the no_playback toast below from also
                                // showing after the player opens.
                                return;
                            }
                        }
                        ToastUtils2.show(activity, activity.getResources().getString(R.string.no_playback));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the replay request show playbackerror, a different string
                        // from the one a failed status request shows.
                        ToastUtils2.show(activity, activity.getResources().getString(R.string.playbackerror));
                    }

                    // Nothing happens on completion because onNext has already acted on the
                    // response.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
