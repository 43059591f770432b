// Stands in for PictureSelector's PictureMimeType: the media kinds and image format used.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
