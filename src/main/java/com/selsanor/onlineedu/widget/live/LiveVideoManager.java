package com.selsanor.onlineedu.widget.live;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import timber.log.Timber;

import java.util.ArrayList;

/**
 * Pool of six stream tiles plus one default tile. Tiles are assigned to users by the id stored on
 * their video view.
 */
public class LiveVideoManager {

    private Context context;
    private LiveVideoView defaultView;
    private ArrayList<LiveVideoView> videoViews;
    private LinearLayout.LayoutParams firstParams;
    private LinearLayout.LayoutParams secondParams;

    public LiveVideoManager(Context context) {
        this.context = context;
        initViews();
    }

    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 90 dp at density 2.75 gives 247.5 + 0.5, which
        // is 248.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 初始化
     */
    private void initViews() {
        defaultView = new LiveVideoView(context);
        videoViews = new ArrayList<>();
        // The first layout gets a right margin and the second a bottom margin, both 10 dp.
        firstParams = new LinearLayout.LayoutParams(dpToPx(120), dpToPx(90));
        firstParams.setMargins(0, 0, dpToPx(10), 0);
        secondParams = new LinearLayout.LayoutParams(dpToPx(120), dpToPx(90));
        secondParams.setMargins(0, 0, 0, dpToPx(10));

        // The pool is fixed at six, so at most six users can hold a tile.
        for (int i = 0; i < 6; i++) {
            LiveVideoView view = new LiveVideoView(context);
            videoViews.add(i, view);
        }
    }

    public LinearLayout.LayoutParams getSecondParams() {
        return secondParams;
    }

    /**
     * 根据UserId 查找显示视图
     * @param userId 直播连麦的Id
     */
    public LiveVideoView findViewByUserId(String userId) {
        for (LiveVideoView view : videoViews) {
            String current = view.getCloudView().getUserId();
            // Matching ignores case, and a null userId never matches.
            if ((current != null) && (current.equalsIgnoreCase(userId))) {
                return view;
            }
        }
        return null;
    }

    public LiveVideoView getDefaultView() {
        return defaultView;
    }

    /**
     * 有视频流进入的时候
     * @return 返回显示的视频View
     */
    public LiveVideoView onMemberEnter(String userId) {
        Timber.d("onMemberEnter: userId = %s", userId);

        if (TextUtils.isEmpty(userId))
            return null;

        LiveVideoView selected = null;
        // Returns the tile already holding userId, or else claims the first tile with no id.
        // Returns null when all six hold other ids. The id is stored only once the whole pool is
        // searched, so a free tile is not claimed for a user who already holds a later one.
        for (int i = 0; i < videoViews.size(); ++i) {
            LiveVideoView current = videoViews.get(i);
            if (current == null)
                continue;

            String id = current.getCloudView().getUserId();
            if (userId.equalsIgnoreCase(id)) {
                selected = current;
                break;
            }

            if (selected == null) {
                if (TextUtils.isEmpty(id)) {
                    selected = current;
                }
            }
        }
        // The id is stored here, so the claimed tile counts as taken from here on.
        if (selected != null)
            selected.getCloudView().setUserId(userId);
        return selected;
    }

    /**
     * 有视频流下线的时候
     * @param userId 直播连麦的Id
     * @return 返回离开的那个View
     */
    public LiveVideoView onMemberLeave(String userId) {
        Timber.d("onMemberLeave: userId = %s", userId);

        if (TextUtils.isEmpty(userId))
            return null;

        // Every tile holding the id is cleared, and the last such index is the one moved.
        int index = -1;
        for (int i = 0; i < videoViews.size(); ++i) {
            LiveVideoView current = videoViews.get(i);
            if (current != null &&
                    current.getCloudView().getUserId() != null &&
                    userId.equalsIgnoreCase(current.getCloudView().getUserId())) {
                current.getCloudView().setUserId(null);
                index = i;
            }
        }
        if (index == -1)
            return null;

        LiveVideoView close = videoViews.remove(index);
        // After removal the freed tile goes before the last one. With A B C D E F and B leaving,
        // the order becomes A C D E B F.
        videoViews.add(videoViews.size() - 1, close);
        return close;
    }

    /**
     * Returns the live list, so it reflects the reordering done by onMemberLeave.
     */
    public ArrayList<LiveVideoView> getVideoViews() {
        return videoViews;
    }

    public LinearLayout.LayoutParams getFirstParams() {
        return firstParams;
    }
}
