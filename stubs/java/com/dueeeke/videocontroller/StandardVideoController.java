// Stands in for DKPlayer's StandardVideoController: a plain overlay holding the cover image.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StandardVideoController extends FrameLayout {
    private final ImageView thumb;

    public StandardVideoController(Context context) {
        super(context);
        thumb = new ImageView(context);
        addView(thumb, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ImageView getThumb() {
        return thumb;
    }
}
