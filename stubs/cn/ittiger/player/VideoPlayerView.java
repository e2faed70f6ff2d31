// Stand-in for the ittiger video player (not served): the player view of the layouts, showing its thumbnail.
package cn.ittiger.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoPlayerView extends FrameLayout {
    private final ImageView thumbImageView;
    private String videoUrl;
    private String title;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bind(String videoUrl, String title) {
        this.videoUrl = videoUrl;
        this.title = title;
    }

    public ImageView getThumbImageView() {
        return thumbImageView;
    }

    /**
     * Only flags the manager as playing; unlike the library, no bound video is loaded or shown.
     */
    public void startPlayVideo() {
        PlayerManager.getInstance().play();
    }
}
