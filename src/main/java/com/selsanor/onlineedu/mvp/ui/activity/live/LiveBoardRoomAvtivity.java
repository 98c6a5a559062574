/*
 * Runs one live class from arrival to exit. onCreate wires the views and dialogs, registers the
 * TRTC and IM listeners, and starts the class-info and hot-word requests; the response handlers
 * receive this activity and reach its state through the public setters and getters at the bottom.
 * requestJoinLive and enterTrtcRoom read selfUserId, userSig and groupId, which only those setters
 * fill, so they are meaningful only after the class info has arrived. Incoming group messages are
 * parsed in onNewMessages and dispatched by cmd in onLiveEvent, which drives class state, chat,
 * notices, head count and the link state that controls publishing.
 */
package com.selsanor.onlineedu.mvp.ui.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.UserPreferences;
import com.selsanor.onlineedu.data.net.media.MediaTypes;
import com.selsanor.onlineedu.mvp.model.api.service.LiveBoardService;
import com.selsanor.onlineedu.mvp.model.entity.LiveLectureBean;
import com.selsanor.onlineedu.mvp.model.entity.UserMessage;
import com.selsanor.onlineedu.mvp.model.entity.live.LiveImInfo;
import com.selsanor.onlineedu.widget.live.CommentDialog;
import com.selsanor.onlineedu.widget.live.LiveRoomView;
import com.selsanor.onlineedu.widget.live.LiveVideoManager;
import com.selsanor.onlineedu.widget.live.LiveVideoView;
import com.selsanor.onlineedu.widget.live.adapter.ChatMessAdapter;
import com.selsanor.onlineedu.widget.live.controller.CommentListener;
import com.selsanor.onlineedu.widget.live.dialog.ConfirmDialog;
import com.selsanor.onlineedu.widget.live.dialog.HotCommentPopup;
import com.selsanor.onlineedu.widget.live.dialog.LectureListView;
import com.selsanor.onlineedu.widget.live.dialog.SecondConfirmDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * The live classroom, started with the extras classType (3 not started, 4 in progress) and classId
 * (the live id). Class info comes from the server; chat and class events go through the IM group,
 * video through TRTC and the board through the whiteboard room.
 */
public class LiveBoardRoomAvtivity extends BaseLiveActivity
        implements CommentListener, LiveRoomView.PlayerViewCallback, TIMMessageListener {

    /**
     * One Gson instance parses both the IM envelope and, for chat events, the UserMessage nested
     * in its data.
     */
    private final Gson gson = new Gson();
    /**
     * Every call made through request() lands here, so clearing it in onDestroy stops callbacks
     * from reaching a destroyed screen.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * The same list object is handed to the room view and to ChatMessAdapter; it is final and only
     * mutated, so both show one history.
     */
    private final ArrayList<UserMessage> messageList = new ArrayList<>();
    /**
     * Only exposed through getters; no method of this class adds to it or to lectureList.
     */
    private final ArrayList<String> hotWordList = new ArrayList<>();
    private final ArrayList<LiveLectureBean> lectureList = new ArrayList<>();

    /**
     * Never null after onCreate: a missing classId extra becomes an empty string.
     */
    private String liveId;
    private String selfUserId;
    private String userSig;
    private String boardUuid;
    private String boardToken;
    private String teacherName;
    private String teacherAvatar;
    private String teacherUserId;
    /**
     * History paging cursor, sent in each history request; it starts empty and changes only
     * through setLastMsgTime.
     */
    private String lastMsgTime = "";
    private int userPost;
    /**
     * Used as text for the IM group and conversation and directly as the TRTC roomId; it reads 0
     * until setGroupId runs.
     */
    private int groupId;
    /**
     * Written only by setLinkState, which keeps the room view's controller in step; values are
     * listed at onLinkClicked.
     */
    private int linkState;
    /**
     * Starts true so the first pull always reaches the server; once false, onSwipeRefresh no
     * longer sends requests.
     */
    private boolean hasMore = true;
    /**
     * True only between beginLinkPublish and stopPublishing; it makes stopPublishing run its
     * teardown once per publish.
     */
    private boolean playing;

    private LiveBoardService service;
    private LiveRoomView liveRoom;
    private LinearLayout videoLinkLayout;
    private TXCloudVideoView shareVideoView;
    private LiveVideoManager videoManager;
    private LiveVideoView selfVideoView;
    private TRTCCloud trtcCloud;
    private ChatMessAdapter chatAdapter;
    private HotCommentPopup commentPopup;
    private LectureListView lectureDialog;
    private CommentDialog chatInputDialog;
    private ConfirmDialog exitDialog;
    private SecondConfirmDialog linkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_board_room);
        String classId = getIntent().getStringExtra("classId");
        liveId = classId == null ? "" : classId;
        service = ArmsUtils.obtainAppComponentFromContext(this).repositoryManager()
                .obtainRetrofitService(LiveBoardService.class);

        liveRoom = findViewById(R.id.live_room);
        liveRoom.setPlayerViewCallback(this);
        // The room view shares the adapter's list, so one history feeds both the portrait chat and
        // the full-screen chat.
        liveRoom.setMessList(messageList);
        videoLinkLayout = findViewById(R.id.layout_video_link);
        videoManager = new LiveVideoManager(this);

        chatAdapter = new ChatMessAdapter(messageList);
        RecyclerView chatList = findViewById(R.id.recycler_chat);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);
        ((SwipeRefreshLayout) findViewById(R.id.layout_refresh_chat)).setOnRefreshListener(this::onSwipeRefresh);

        commentPopup = new HotCommentPopup(this);
        lectureDialog = new LectureListView(this, 0);
        chatInputDialog = new CommentDialog(this);
        chatInputDialog.setListener(this);
        exitDialog = new ConfirmDialog(this, 0);
        // Confirming exit runs leaveRoom, which on stage sends a custom message instead of
        // quitting straight away.
        exitDialog.setListener(this::leaveRoom);
        linkDialog = new SecondConfirmDialog(this, 0);
        // Confirming the link dialog sends the state-two message with type 2; the follow-up is
        // left to CustomMessageCallback.
        linkDialog.setListener(() -> sendCustomMessage(buildLinkStateTwoMessage(selfUserId), 2));
        ((WebView) findViewById(R.id.webview_ppt)).setWebViewClient(new LiveWebViewClient());

        TextView chatEntry = findViewById(R.id.text_chat_mess);
        chatEntry.setOnClickListener(v -> {
            // The entry label mirrors the draft, so when it still shows the literal 说点什么… the
            // dialog opens empty; otherwise it reopens with the trimmed draft.
            String draft = chatEntry.getText().toString().trim();
            chatInputDialog.show();
            chatInputDialog.setText("说点什么…".equals(draft) ? "" : draft);
        });
        findViewById(R.id.text_chat_hot).setOnClickListener(v -> commentPopup.showAtAnchor(v, 0, 0));
        findViewById(R.id.layout_live_lecture).setOnClickListener(v -> {
            // The lecture list is fetched again on every open; the dialog appears first and the
            // response fills it in afterwards.
            lectureDialog.show();
            loadLectureList();
        });
        findViewById(R.id.layout_live_link).setOnClickListener(v -> onLinkClicked());
        findViewById(R.id.image_live_placard_close).setOnClickListener(v ->
                findViewById(R.id.layout_placard).setVisibility(View.GONE));
        findViewById(R.id.iv_webview_back).setOnClickListener(v ->
                findViewById(R.id.layout_webview).setVisibility(View.GONE));

        // sharedInstance hands back one process-wide TRTC object, which is why onDestroy clears
        // the listener instead of leaving it on this activity.
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                Timber.v("进入TRTC房间 %d", result);
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                if (available) {
                    // The teacher's stream goes into the teacher's tile; the others take tiles of the pool.
                    LiveVideoView view = TextUtils.equals(userId, teacherUserId)
                            ? videoManager.getDefaultView() : videoManager.onMemberEnter(userId);
                    if (view != null) {
                        trtcCloud.startRemoteView(userId, view.getCloudView());
                        addVideoView(view);
                    }
                } else {
                    // removeVideoView accepts null, so a null result from onMemberLeave is
                    // harmless.
                    trtcCloud.stopRemoteView(userId);
                    removeVideoView(videoManager.onMemberLeave(userId));
                }
            }
        });
        // Registered here for the whole life of the screen and removed in onDestroy.
        TIMManager.getInstance().addMessageListener(this);

        // classType defaults to 3, so a missing extra also shows the not-started time state; any
        // other value skips this call.
        if (getIntent().getIntExtra("classType", 3) == 3) {
            liveRoom.applyTimeState(true, "");
        }
        // Class info is requested with liveId and the stored user id; its handler is given this
        // activity and the same user id. Without this data the room cannot work, so a failure
        // toasts and finishes.
        request(new LiveInfoRequest(liveId, UserPreferences.getUserId(this)).invoke(service),
                response -> new LiveDataHandler(response, this, UserPreferences.getUserId(this)).invoke(),
                e -> {
                    ToastUtils2.show(this, "数据请求异常，请重试");
                    finish();
                });
        request(HotWordRequest.INSTANCE.invoke(service),
                response -> new HotWordHandler(response, this).invoke(), HotWordErrorHandler.INSTANCE::invoke);
    }

    /**
     * Every screen-bound request goes through here: work on io, callbacks on main, and the
     * Disposable is kept in requests. Passing onError matters, since RxJava sends errors with no
     * handler to its global error hook.
     */
    private <T> void request(Observable<T> call, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        requests.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }

    // ---- IM: join, send, receive ----

    public void requestJoinLive() {
        // Three chained steps: IM login with selfUserId and userSig, joining group groupId, then
        // announcing the join with type 900 and starting the heartbeat. A failure at any step is
        // only logged and stops the chain there.
        TIMManager.getInstance().login(selfUserId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Timber.w("IM登录失败 %d %s", code, desc);
            }

            @Override
            public void onSuccess() {
                // The group id is the int converted with String.valueOf, e.g. 1024 becomes "1024",
                // and the apply message is empty.
                TIMGroupManager.getInstance().applyJoinGroup(String.valueOf(groupId), "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Timber.w("加入群组失败 %d %s", code, desc);
                    }

                    @Override
                    public void onSuccess() {
                        sendCustomMessage(buildUserJoinMessage(selfUserId, getUserName(), String.valueOf(userPost),
                                UserPreferences.getUserPic(LiveBoardRoomAvtivity.this),
                                UserPreferences.getUserPhone(LiveBoardRoomAvtivity.this)), 900);
                        startHeartbeat(selfUserId, liveId);
                    }
                });
            }
        });
    }

    /**
     * Encodes the JSON as UTF-8 bytes in a single custom element, matching the decoding in
     * onNewMessages; the conversation is looked up by groupId on every send.
     */
    private void sendMessage(JSONObject content, TIMValueCallBack<TIMMessage> callback) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(content.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, String.valueOf(groupId))
                .sendMessage(message, callback);
    }

    /**
     * type goes to CustomMessageCallback together with this activity; the calls here use 900 with
     * the join message, 1 with state zero, 2 with state two, 3 with state three and 4 with state
     * six.
     */
    private void sendCustomMessage(JSONObject content, int type) {
        sendMessage(content, new CustomMessageCallback(type, this));
    }

    public void sendChatComment(String text) {
        // The local echo is added only after the send succeeds, built from the stored name and
        // userPost; a failed send is logged and the list is untouched.
        sendMessage(buildChatCommentMessage(text), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Timber.w("评论发送失败 %d %s", code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                UserMessage message = new UserMessage();
                message.setUserName(getUserName());
                message.setUserPost(userPost);
                message.setDetails(text);
                addMessage(message);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Each custom element is parsed on its own, so one bad element does not stop the rest of
        // the batch; other element types are skipped.
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    try {
                        // The try also covers onLiveEvent, so a malformed chat payload inside a
                        // valid envelope is caught and logged the same way.
                        onLiveEvent(gson.fromJson(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8),
                                LiveImInfo.class));
                    } catch (JsonParseException e) {
                        // e.g. a set:userJoin request, whose data is an object; the room only answers emit: events
                        Timber.w(e, "无法识别的消息");
                    }
                }
            }
        }
        // Returning false leaves the batch to any other registered message listeners as well.
        return false;
    }

    private void onLiveEvent(LiveImInfo info) {
        // A switch on a null cmd would throw NullPointerException, so null info or cmd returns
        // early.
        if (info == null || info.cmd == null) {
            return;
        }
        switch (info.cmd) {
            case classStartEvent:
                liveRoom.showClassStarted();
                addTeacherVideo(teacherName, teacherAvatar);
                break;
            case classOverEvent:
                // Local publishing stops before the time state switches, with info.data passed
                // through.
                stopPublishing();
                liveRoom.applyTimeState(false, info.data);
                break;
            case chatCommentEvent:
                // info.data is JSON itself and is parsed a second time into a UserMessage.
                addMessage(gson.fromJson(info.data, UserMessage.class));
                break;
            case announcementEvent:
                showPlacard(info.data);
                break;
            case onlineNumberEvent:
                ((TextView) findViewById(R.id.text_people_number)).setText(info.data);
                TextView fullNumber = liveRoom.getFullNumber();
                if (fullNumber != null) {
                    fullNumber.setText(info.data);
                }
                break;
            case linkStateEvent:
                // Link events are addressed: only those whose to equals selfUserId are handled.
                if (TextUtils.equals(info.to, selfUserId)) {
                    onLinkStateChanged(info.data);
                }
                break;
            default:
                break;
        }
    }

    // ---- chat ----

    private void addMessage(UserMessage message) {
        // Appends, refreshes the whole adapter, scrolls to the new last row and lets the room view
        // update from the same list.
        messageList.add(message);
        chatAdapter.notifyDataSetChanged();
        ((RecyclerView) findViewById(R.id.recycler_chat)).scrollToPosition(messageList.size() - 1);
        liveRoom.updateFullChat();
    }

    public void refreshChatBadge() {
        // Refreshes without adding; the empty check keeps it from scrolling to -1 when there are
        // no messages.
        chatAdapter.notifyDataSetChanged();
        if (!messageList.isEmpty()) {
            ((RecyclerView) findViewById(R.id.recycler_chat)).scrollToPosition(messageList.size() - 1);
        }
        liveRoom.updateFullChatToEnd();
    }

    /** Loads the page of chat messages before the oldest one shown; both pull-to-refresh lists land here. */
    @Override
    public void onSwipeRefresh() {
        // With hasMore false the error handler runs directly and no request goes out.
        if (!hasMore) {
            new HistoryErrorHandler(this).invoke();
            return;
        }
        JSONObject body = new JSONObject();
        // put declares JSONException, hence the catch; with literal keys and string values it is
        // not expected to fire.
        try {
            body.put("liveId", liveId);
            body.put("lastMsgTime", lastMsgTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both fields go as strings in the posted body; a failure uses the same handler as the
        // no-more case.
        request(service.getHistoryMsgInfo(RequestBody.create(MediaTypes.JSON, body.toString())),
                response -> new HistoryHandler(this, response).invoke(), e -> new HistoryErrorHandler(this).invoke());
    }

    @Override
    public void onSend(String content) {
        sendChatComment(content);
    }

    @Override
    public void onInputTextChanged(String text) {
        ((TextView) findViewById(R.id.text_chat_mess)).setText(text);
        // Mirrors the draft into both entry labels; the click handler in onCreate reads it back
        // from the portrait one.
        TextView fullText = liveRoom.getMessText();
        if (fullText != null) {
            fullText.setText(text);
        }
    }

    /**
     * Puts the notice in the portrait banner and passes it to the room view as well, so both
     * layouts carry the same text.
     */
    public void showPlacard(String msg) {
        ((TextView) findViewById(R.id.text_placard_desc)).setText(msg);
        findViewById(R.id.layout_placard).setVisibility(View.VISIBLE);
        liveRoom.setAnnouncement(msg);
    }

    public void showUserJoin(String name, String role) {
        // No separator is added: role "R" and name "N" give "RN 进入了直播间".
        String text = role + name + " 进入了直播间";
        // The full-screen banner times itself on its window, so it is only used in landscape.
        if (liveRoom.getPlayMode() == 2) {
            liveRoom.setUserJoin(text);
        } else {
            ((TextView) findViewById(R.id.text_user_join)).setText(text);
        }
    }

    // ---- lectures ----

    public void loadLectureList() {
        // Each call refetches the lectures for liveId; the second argument is always the fixed
        // string "0".
        request(service.getLiveLecture(liveId, "0"),
                response -> new LectureListHandler(response, this).invoke(), e -> new LectureErrorHandler(this).invoke());
    }

    /**
     * A null url loads an empty string rather than reaching loadUrl as null; the overlay closes
     * through its back button or the back key.
     */
    public void showWebView(String title, String url) {
        ((TextView) findViewById(R.id.tv_webview_title)).setText(title);
        ((WebView) findViewById(R.id.webview_ppt)).loadUrl(url == null ? "" : url);
        findViewById(R.id.layout_webview).setVisibility(View.VISIBLE);
    }

    // ---- video ----

    public void enterTrtcRoom() {
        // Joins TRTC as audience with the IM identity, using the int groupId as the room id, so
        // setGroupId and setUserSig must already have run.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = selfUserId;
        params.userSig = userSig;
        params.roomId = groupId;
        params.role = TRTCCloudDef.TRTCRoleAudience;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    public void addTeacherVideo(String name, String avatarUrl) {
        // Reuses the default tile; since addVideoView skips views that already have a parent,
        // repeated class-start events add it once.
        LiveVideoView view = videoManager.getDefaultView();
        view.setName(name);
        loadAvatar(avatarUrl, view.getIVAvatar());
        addVideoView(view);
    }

    public void addSelfVideo(String userId, String streamId) {
        // selfVideoView stays null when the manager gives no tile, and beginLinkPublish then
        // publishes audio without a preview.
        selfVideoView = videoManager.onMemberEnter(userId);
        if (selfVideoView != null) {
            selfVideoView.setName(getUserName());
            loadAvatar(UserPreferences.getUserPic(this), selfVideoView.getIVAvatar());
            addVideoView(selfVideoView);
        }
    }

    private void loadAvatar(String url, ImageView view) {
        getImageLoader().loadImage(this, ImageConfigImpl.builder().url(url).imageView(view).isCircle(true).build());
    }

    /** The tiles sit under the board in portrait and in the room view's side column in landscape. */
    private ViewGroup videoContainer() {
        return liveRoom.getPlayMode() == 2 ? liveRoom.getLayoutLink() : videoLinkLayout;
    }

    private void addVideoView(LiveVideoView view) {
        // Only parentless views are added, since adding a child that already has a parent throws
        // IllegalStateException; params follow the current mode.
        if (view.getParent() == null) {
            videoContainer().addView(view, liveRoom.getPlayMode() == 2
                    ? videoManager.getSecondParams() : videoManager.getFirstParams());
        }
    }

    private void removeVideoView(LiveVideoView view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void moveVideoViews(ViewGroup from, ViewGroup to, LinearLayout.LayoutParams params) {
        // Always takes index 0 because each removal shifts the rest down; tiles A, B, C arrive in
        // that order and all share the given params.
        while (from.getChildCount() > 0) {
            View view = from.getChildAt(0);
            from.removeViewAt(0);
            to.addView(view, params);
        }
    }

    @Override
    public void onStartFullScreenPlay() {
        // Entering full screen moves tiles into the room view's column and hides the bottom bar;
        // onStopFullScreenPlay undoes both.
        moveVideoViews(videoLinkLayout, liveRoom.getLayoutLink(), videoManager.getSecondParams());
        findViewById(R.id.bottom_live_layout).setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        moveVideoViews(liveRoom.getLayoutLink(), videoLinkLayout, videoManager.getFirstParams());
        findViewById(R.id.bottom_live_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onWhiteboardReady() {
        Timber.v("白板已加入 %s", boardUuid);
    }

    // ---- going on stage ----

    /** Link states: 0 closed by the teacher, 1 may apply, 2 applied, 3 on stage. */
    public void onLinkClicked() {
        // Only state 1 opens the confirmation; taps in any other state are ignored.
        if (linkState == 1) {
            linkDialog.show();
        }
    }

    private void onLinkStateChanged(String state) {
        // "3" answers with the state-three message instead of publishing here; any other value
        // stops publishing and maps "1" to 1 and the rest, "2" included, to 0.
        if ("3".equals(state)) {
            sendCustomMessage(buildLinkStateThreeMessage(selfUserId), 3);
            return;
        }
        stopPublishing();
        setLinkState("1".equals(state) ? 1 : 0);
    }

    public void sendStopLinkMessage() {
        sendCustomMessage(buildLinkStateZeroMessage(selfUserId), 1);
    }

    public void beginLinkPublish() {
        // The self tile is created on first use only; the role switch to anchor comes before
        // preview and audio start.
        if (selfVideoView == null) {
            addSelfVideo(selfUserId, UserPreferences.getUserId(this));
        }
        trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        if (selfVideoView != null) {
            trtcCloud.startLocalPreview(true, selfVideoView.getCloudView());
        }
        trtcCloud.startLocalAudio();
        playing = true;
    }

    public void stopPublishing() {
        // Undoes beginLinkPublish and returns to audience; a second call does nothing because
        // playing is already false, and the self tile is left in place.
        if (playing) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
            playing = false;
        }
    }

    /** Leaves the IM group, TRTC and the live (the server records the end time); finishes if asked. */
    public void quitGroup(boolean finish) {
        TIMGroupManager.getInstance().quitGroup(String.valueOf(groupId), null);
        TIMManager.getInstance().logout(null);
        trtcCloud.exitRoom();
        // Not tied to this screen's requests: it must outlive the finish below.
        service.getLiveEndTime(liveId, UserPreferences.getUserId(this)).subscribeOn(Schedulers.io())
                .subscribe(response -> Timber.v("离开直播 %s", response.getMsg()), e -> Timber.w(e, "离开直播"));
        if (finish) {
            finish();
        }
    }

    private void leaveRoom() {
        // On stage the exit goes through the state-six message with type 4; in any other state it
        // quits and finishes at once.
        if (linkState == 3) {
            sendCustomMessage(buildLinkStateSixMessage(selfUserId), 4);
        } else {
            quitGroup(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the web overlay first, then leaves full screen through the controller, and
        // only otherwise asks to exit.
        if (findViewById(R.id.layout_webview).getVisibility() == View.VISIBLE) {
            findViewById(R.id.layout_webview).setVisibility(View.GONE);
        } else if (liveRoom.getPlayMode() == 2) {
            liveRoom.getMControllerCallback().onBackPressed(2);
        } else {
            exitDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The listeners are detached before super runs so later IM messages and TRTC callbacks
        // stop reaching this activity; clear cancels pending requests.
        TIMManager.getInstance().removeMessageListener(this);
        trtcCloud.setListener(null);
        requests.clear();
        super.onDestroy();
    }

    // ---- state the handlers read and write ----

    public ImageLoader getImageLoader() {
        return ArmsUtils.obtainAppComponentFromContext(this).imageLoader();
    }

    public String getUserName() {
        return UserPreferences.getUserName(this);
    }

    /**
     * The only writer of linkState; it also pushes the value to the room view so the controller
     * matches.
     */
    public void setLinkState(int linkState) {
        this.linkState = linkState;
        liveRoom.setControllerState(linkState);
    }

    public int getLinkState() {
        return linkState;
    }

    public boolean isPlaying() {
        return playing;
    }

    public TRTCCloud getTrtcCloud() {
        return trtcCloud;
    }

    public void setSelfUserId(String selfUserId) {
        this.selfUserId = selfUserId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public void setUserPost(int userPost) {
        this.userPost = userPost;
    }

    public int getUserPost() {
        return userPost;
    }

    /**
     * requestJoinLive, sendMessage, quitGroup and enterTrtcRoom all read this value.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setBoardUuid(String boardUuid) {
        this.boardUuid = boardUuid;
    }

    public String getBoardUuid() {
        return boardUuid;
    }

    public void setBoardToken(String boardToken) {
        this.boardToken = boardToken;
    }

    public String getBoardToken() {
        return boardToken;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherUserId(String teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public void setShareVideoView(TXCloudVideoView shareVideoView) {
        this.shareVideoView = shareVideoView;
    }

    public TXCloudVideoView getShareVideoView() {
        return shareVideoView;
    }

    public ArrayList<UserMessage> getMessageList() {
        return messageList;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ChatMessAdapter getChatAdapter() {
        return chatAdapter;
    }

    public ArrayList<String> getHotWordList() {
        return hotWordList;
    }

    public HotCommentPopup getCommentPopup() {
        return commentPopup;
    }

    public LectureListView getLectureDialog() {
        return lectureDialog;
    }

    public ArrayList<LiveLectureBean> getLectureList() {
        return lectureList;
    }

    public CommentDialog getChatInputDialog() {
        return chatInputDialog;
    }
}
