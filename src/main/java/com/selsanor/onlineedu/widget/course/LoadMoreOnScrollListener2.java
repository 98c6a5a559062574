/*
 * Scroll listener for paged lists. When scrolling stops with the last item on screen, more rows
 * exist and the network is up, it asks the subclass to load the current page. Scrolling never
 * advances the page. The caller moves it with nextPage after a load, or sets it with setPage, and
 * reads it with getPage.
 */
package com.selsanor.onlineedu.widget.course;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsanor.onlineedu.app.utils.NetworkUtils;

/**
 * A {@link RecyclerView.OnScrollListener} that detects when its
 * {@link RecyclerView} has hit the bottom and triggers {@link #onLoadMore(int)}.
 */
public abstract class LoadMoreOnScrollListener2 extends RecyclerView.OnScrollListener{
    private boolean hasMore = true;
    /**
     * Page to request next; it starts at 1 and changes only through nextPage and setPage.
     */
    private int page = 1;

    /**
     * Returns the largest entry; it needs at least one element, which a span count of one or more
     * gives.
     */
    private int findMaxPosition(int[] numbers) {
        int max = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (max < numbers[i]) {
                max = numbers[i];
            }
        }
        return max;
    }

    /**
     * 上拉加载+1
     * */
    public void nextPage(){
        // Until this is called, every idle stop at the bottom asks for the same page again.
        page ++;
    }
    /**
     * 实现上拉加载接口
     * page 当前页码，从1开始
     */
    public abstract void onLoadMore(int page);

    /**
     * 设置是否拥有更多
     */
    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page){
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                //获得屏幕最后item position
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[manager.getSpanCount()];
                manager.findLastVisibleItemPositions(lastPositions);
                // The furthest of the per-span last positions marks how far a staggered grid has
                // been seen.
                lastVisibleItemPosition = findMaxPosition(lastPositions);
            } else {
                // An unknown manager yields -1, which meets the end test only for an empty list.
                lastVisibleItemPosition = -1;
            }

            // Example: with 15 items and item 14 visible, 14 >= 14, so a load is requested while
            // hasMore is true.
            if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 1 && hasMore) {
                if (NetworkUtils.isNetworkAvailable(recyclerView.getContext())) {
                    // Passes the page as it stands; for example, after two nextPage calls this
                    // sends 3.
                    onLoadMore(page);
                }
            }
        }
    }



}
