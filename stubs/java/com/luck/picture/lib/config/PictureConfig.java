// Stands in for PictureSelector's PictureConfig: the request code and selection modes used.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int MULTIPLE = 2;
}
