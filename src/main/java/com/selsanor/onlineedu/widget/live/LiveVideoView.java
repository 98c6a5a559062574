package com.selsanor.onlineedu.widget.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Tile for one video stream. It holds the video surface plus a background, avatar, name and volume
 * icon.
 */
public class LiveVideoView extends RelativeLayout {

    private TXCloudVideoView cloudView;
    private ImageView ivBackground, ivAvatar, volumeIcon;
    private TextView nameText;

    public LiveVideoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(2131558539, this);
        ivBackground = findViewById(2131362141);
        ivAvatar = findViewById(2131362139);
        nameText = findViewById(2131362586);
        cloudView = findViewById(2131361924);
        volumeIcon = findViewById(2131362156);
        // Starts on the same icon that setVolume picks for levels below 4.
        volumeIcon.setImageResource(2131689494);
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

    /**
     * A null or empty name leaves the previous text in place.
     */
    public void setName(String name) {
        if (TextUtils.isEmpty(name))
            return;

        nameText.setText(name);
    }

    // picks one of seven volume level icons; 100 and above keeps the current one
    public void setVolume(int volume) {
        // Below 4 is the first band, then each band is 16 wide up to 99. For example, 50 falls in
        // 36 to 51 and gets the fourth icon. Negative values get the first.
        if (volume < 4)
            volumeIcon.setImageResource(2131689494);
        else if (volume < 20)
            volumeIcon.setImageResource(2131689495);
        else if (volume < 36)
            volumeIcon.setImageResource(2131689496);
        else if (volume < 52)
            volumeIcon.setImageResource(2131689497);
        else if (volume < 68)
            volumeIcon.setImageResource(2131689498);
        else if (volume < 84)
            volumeIcon.setImageResource(2131689499);
        else if (volume < 100)
            volumeIcon.setImageResource(2131689500);
    }
}
