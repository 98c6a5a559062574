/*
 * Scroll listener for paged lists. Whenever scrolling comes to rest with the last adapter item on
 * screen, more rows exist and the network is up, it raises its own page counter and passes the new
 * number to the subclass's onLoadMore. The caller stops further calls with setHasMore(false). The
 * counter is never reset or lowered here.
 */
package com.selsanor.onlineedu.widget.course;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsanor.onlineedu.app.utils.NetworkUtils;

/** 加载更多
 * 滚动停止且最后一项可见时，页码加1并触发onLoadMore事件
 */

public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * True until the caller reports the last page through setHasMore(false).
     */
    private boolean hasMore = true; //是否有更多
    /**
     * Page already shown; the first load-more call asks for 2.
     */
    private int page = 1;  //页码

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so it is tested first, though both
            // branches read the same position.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                //获得屏幕最后item position
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                // A staggered grid reports one last visible position per span; the greatest of
                // them stands for how far the list has been seen.
                int[] lastPositions = new int[manager.getSpanCount()];
                manager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItemPosition = findMaxPosition(lastPositions);
            } else {
                // With an unknown manager, -1 passes the end test only when the list holds no
                // items (-1 >= 0 - 1).
                lastVisibleItemPosition = -1;
            }

            // Example: with 20 items and item 19 visible, 19 >= 19, so a load fires.
            if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 1 && hasMore) {
                if (NetworkUtils.isNetworkAvailable(recyclerView.getContext())) {
                    // The pre-increment runs only when a call is made, so an offline attempt
                    // leaves the page unchanged and a later idle stop retries the same next page.
                    onLoadMore(++page);
                }
            }
        }
    }

    private int findMaxPosition(int[] lastPositions) {
        int max = lastPositions[0];
        for (int i = 1; i < lastPositions.length; i++) {
            if (max < lastPositions[i]) {
                max = lastPositions[i];
            }
        }
        return max;
    }


    public abstract void onLoadMore(int page);

    /**
     * 设置是否拥有更多
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
