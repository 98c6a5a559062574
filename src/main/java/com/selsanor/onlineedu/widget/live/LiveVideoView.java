/*
 * Tile for one live video stream. It inflates a layout holding a TXCloudVideoView with background
 * and avatar images, a name label and a volume icon. Callers reach the video and image views
 * through getters and update the label and icon through setName and setVolume.
 */
package com.selsanor.onlineedu.widget.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsanor.onlineedu.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveVideoView extends RelativeLayout {

    private TXCloudVideoView cloudView;
    private ImageView ivBackground, ivAvatar, volumeIcon;
    private TextView nameText;

    public LiveVideoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_video_view, this);
        ivBackground = findViewById(R.id.image_background);
        ivAvatar = findViewById(R.id.image_avatar);
        nameText = findViewById(R.id.text_name);
        cloudView = findViewById(R.id.cloud_video);
        volumeIcon = findViewById(R.id.image_volume);
        // Starts on the lowest level icon, so a new tile shows silence until the first setVolume.
        volumeIcon.setImageResource(R.mipmap.ico_live_volume_0);
    }

    public TXCloudVideoView getCloudView() {
        return cloudView;
    }

    public ImageView getIVAvatar() {
        return ivAvatar;
    }

    public ImageView getIVBackground() {
        return ivBackground;
    }

    public void setName(String name) {
        // A null or empty name leaves the previous name in place.
        if (TextUtils.isEmpty(name))
            return;

        nameText.setText(name);
    }

    // picks one of seven volume level icons; 100 and above keeps the current one
    public void setVolume(int volume) {
        // After the first band, each band is 16 wide: 0-3 is level 0, then 4-19, 20-35 and so on
        // up to 84-99 for level 6. For example, 45 fails the 4, 20 and 36 checks and matches below
        // 52, giving level 3; negative values fall into level 0.
        if (volume < 4)
            volumeIcon.setImageResource(R.mipmap.ico_live_volume_0);
        else if (volume < 20)
            volumeIcon.setImageResource(R.mipmap.ico_live_volume_1);
        else if (volume < 36)
            volumeIcon.setImageResource(R.mipmap.ico_live_volume_2);
        else if (volume < 52)
            volumeIcon.setImageResource(R.mipmap.ico_live_volume_3);
        else if (volume < 68)
            volumeIcon.setImageResource(R.mipmap.ico_live_volume_4);
        else if (volume < 84)
            volumeIcon.setImageResource(R.mipmap.ico_live_volume_5);
        else if (volume < 100)
            volumeIcon.setImageResource(R.mipmap.ico_live_volume_6);
    }
}
