// Stands in for DKPlayer's VideoView: a plain frame keeping the url and showing its controller; it plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {
    private String url;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(StandardVideoController controller) {
        removeAllViews();
        addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public boolean isFullScreen() {
        return false;
    }

    /** Leaves full screen and answers true when in it, which this stand-in never is. */
    public boolean onBackPressed() {
        return isFullScreen();
    }

    public void release() {
    }
}
