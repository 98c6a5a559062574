/*
 * Wraps a vertical RecyclerView list of handouts backed by SuperPlayerHandoutAdapter. The
 * constructor inflates the layout, gives the RecyclerView a linear layout manager and attaches a
 * new adapter. setData passes the same list to that adapter and keeps it for getData, and the
 * click listener is forwarded unchanged to the adapter.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.adapter.SuperPlayerHandoutAdapter;
import com.tencent.liteav.demo.play.bean.TCHandOutListInfo;

import java.util.List;

public class TCHandoutList extends FrameLayout {

    private RecyclerView                recyclerView;
    private SuperPlayerHandoutAdapter   playerHandoutAdapter;
    /**
     * This is the same list object the adapter shows. It is null until setData is called, so
     * getData returns null before then.
     */
    private List<TCHandOutListInfo.DataBean> data;

    public TCHandoutList(@NonNull Context context) {
        this(context, null);
    }

    public TCHandoutList(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCHandoutList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View handout = inflater.inflate(R.layout.superplayer_handout, this);
        recyclerView = handout.findViewById(R.id.handout_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        playerHandoutAdapter = new SuperPlayerHandoutAdapter();
        recyclerView.setAdapter(playerHandoutAdapter);
    }

    public List<TCHandOutListInfo.DataBean> getData() {
        return data;
    }

    public void setData(List<TCHandOutListInfo.DataBean> data) {
        this.data = data;
        playerHandoutAdapter.setData(this.data);
    }

    public void setOnHandoutItemClickListener(SuperPlayerHandoutAdapter.OnHandoutItemClickListener listener){
        // This can be called before or after setData, because the adapter reads the listener only
        // when a row is tapped.
        playerHandoutAdapter.setClickListener(listener);
    }

}
