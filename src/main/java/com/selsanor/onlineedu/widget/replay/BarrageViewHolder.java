/*
 * Looks up the three child views once per inflated item, so the barrage renderer can fill them
 * without repeated lookups. A layout missing one of the ids leaves that field null.
 */
package com.selsanor.onlineedu.widget.replay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsanor.onlineedu.R;

import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

/**
 * The views of one barrage in layout_barrage: its background, its icon and its text.
 */
public class BarrageViewHolder extends ViewCacheStuffer.ViewHolder {
    public final View contentLayout;
    public final ImageView iconView;
    public final TextView contentText;

    public BarrageViewHolder(View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.danmu_item_root);
        iconView = itemView.findViewById(R.id.danmu_icon);
        contentText = itemView.findViewById(R.id.danmu_text);
    }
}
