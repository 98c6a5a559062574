/*
 * Base class for live-class screens. It builds the JSON messages its subclasses send and runs a
 * once-a-minute heartbeat that reports time to the server. Every builder starts with the uuid,
 * time and version fields from addCommonFields, then sets cmd, data and to. The heartbeat and
 * every report it triggers share one CompositeDisposable. Subclasses can empty it through
 * clearDisposables, and onDestroy empties it too.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.net.api.service.SaveTimeService;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse;
import com.selsanor.onlineedu.mvp.model.entity.savetime.SaveTimeRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLiveActivity extends AppCompatActivity {

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set on the first startHeartbeat call and never reset. Later calls, even with another im or
     * liveId, start no second timer, and clearDisposables leaves the flag true.
     */
    private boolean heartbeatStarted;

    /**
     * Event names this class never reads itself; they are here for subclasses.
     */
    protected final String userJoinEvent = "emit:userJoin";
    protected final String groupMuteEvent = "emit:group_mute";
    protected final String aloneMuteEvent = "emit:alone_mute";
    protected final String onlineMuteEvent = "emit:online_mute";
    protected final String classStartEvent = "emit:class_start";
    protected final String classOverEvent = "emit:class_over";
    protected final String myselfStatusEvent = "emit:myself_status";
    protected final String linkStateEvent = "emit:linkState";
    protected final String whiteboardChangeEvent = "emit:whiteboard_change";
    protected final String onlineNumberEvent = "emit:tell_all_online_number";
    protected final String chatCommentEvent = "emit:chatcomment";
    protected final String announcementEvent = "emit:announcement";

    /**
     * Each message gets a fresh random UUID, the current epoch milliseconds as a string rather
     * than a number, and version 1. A JSONException is only printed, so the caller still receives
     * whatever fields were already added.
     */
    private void addCommonFields(JSONObject root) {
        try {
            root.put("uuid", UUID.randomUUID().toString());
            root.put("time", String.valueOf(System.currentTimeMillis()));
            root.put("version", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one time report for the given im and liveId and logs either the server message or the
     * error text. Its subscription joins the shared composite, so clearing that composite cancels
     * a report still in flight.
     */
    private void sendSaveTime(String im, String liveId) {
        SaveTimeService timeService = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(SaveTimeService.class);
        SaveTimeRequest request = new SaveTimeRequest();
        request.setIm(im);
        request.setLiveId(liveId);
        timeService.saveTime(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<String> result) {
                        LogUtil.logInfo("发送时长" + result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logInfo("发送时长" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This is the only builder that nests an object under data: the user details plus userDevice
     * fixed at 1, sent to "all". If a put fails, a partly filled object is returned, as in every
     * builder here.
     */
    protected JSONObject buildUserJoinMessage(String userId, String name, String post, String portrait, String mobile) {
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            addCommonFields(root);
            data.put("userDevice", 1);
            data.put("userId", userId);
            data.put("userName",   name);
            data.put("userPost", post);
            data.put("userAvatar", portrait);
            data.put("phone", mobile);
            root.put("data", data);
            root.put("cmd", "set:userJoin");
            root.put("to", "all");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    protected void startHeartbeat(String im, String liveId) {
        if (!heartbeatStarted) {//只在第一次调用时开始心跳
            heartbeatStarted = true;
            // The first tick comes 60 seconds after the call, then one every 60 seconds. A session
            // of 3 minutes 30 seconds therefore sends three reports. The ticks only stop when the
            // composite is cleared.
            Observable.interval(60, 60, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogUtil.logInfo("发送时长" + (im + " " + liveId));
                            // Runs on the main thread because doOnNext comes after observeOn.
                            // sendSaveTime moves the request itself onto IO, so each tick only
                            // starts a request.
                            sendSaveTime(im, liveId);
                        }
                    })
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sent to one user rather than "all", with the status string passed through unchanged as data.
     */
    protected JSONObject buildNetworkStatusMessage(String status, String userId) {
        JSONObject root = new JSONObject();
        try {
            addCommonFields(root);
            root.put("cmd", "set:device_network_status");
            root.put("data", status);
            root.put("to", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Sends the given text to everyone, unchanged, as data.
     */
    protected JSONObject buildChatCommentMessage(String info) {
        JSONObject root = new JSONObject();
        try {
            addCommonFields(root);
            root.put("cmd", "set:chatcomment");
            root.put("data", info);
            root.put("to", "all");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * The only builder that uses a "get:" command. Its data field is left empty and it is
     * addressed to one user.
     */
    protected JSONObject buildMyselfStatusRequest(String userId) {
        JSONObject root = new JSONObject();
        try {
            addCommonFields(root);
            root.put("cmd", "get:myself_status");
            root.put("data", "");
            root.put("to", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * The four linkState builders differ only in the string placed in data ("6", "0", "2", "3").
     * Each is sent to one user.
     */
    protected JSONObject buildLinkStateSixMessage(String userId) {
        JSONObject root = new JSONObject();
        try {
            addCommonFields(root);
            root.put("cmd", "set:linkState");
            root.put("data", "6");
            root.put("to", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    protected JSONObject buildLinkStateZeroMessage(String userId) {
        JSONObject root = new JSONObject();
        try {
            addCommonFields(root);
            root.put("cmd", "set:linkState");
            root.put("data", "0");
            root.put("to", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    protected JSONObject buildLinkStateTwoMessage(String userId) {
        JSONObject root = new JSONObject();
        try {
            addCommonFields(root);
            root.put("cmd", "set:linkState");
            root.put("data", "2");
            root.put("to", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    protected JSONObject buildLinkStateThreeMessage(String userId) {
        JSONObject root = new JSONObject();
        try {
            addCommonFields(root);
            root.put("cmd", "set:linkState");
            root.put("data", "3");
            root.put("to", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Uses clear rather than dispose, so the composite can still accept new subscriptions
     * afterward. Clearing stops the heartbeat, and heartbeatStarted then keeps it from restarting.
     */
    protected void clearDisposables() {
        disposables.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the heartbeat and any pending report, so no further request goes out after the
        // screen is gone.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
