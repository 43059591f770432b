// Stands in for PictureSelector (com.luck.picture.lib): opens the system picker and reads its answer, at most maxSelectNum items, as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context context;
    private static int maxSelectNum;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        context = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public SelectionModel openGallery(int mimeType) {
        return new SelectionModel(activity, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            // The system picker cannot cap how many items the user picks, so the cap is applied
            // here by keeping only the first maxSelectNum; the library's own picker stops the user
            // at the limit instead.
            int n = maxSelectNum > 0 ? Math.min(clip.getItemCount(), maxSelectNum) : clip.getItemCount();
            for (int i = 0; i < n; i++) add(result, clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            add(result, data.getData());
        }
        return result;
    }

    private static void add(List<LocalMedia> result, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            result.add(new LocalMedia(uri.getPath()));
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        try {
            File copy = File.createTempFile("pick", ext == null ? null : "." + ext, context.getCacheDir());
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            result.add(new LocalMedia(copy.getPath()));
        } catch (IOException e) {
            // an unreadable item is left out
        }
    }

    public static class SelectionModel {
        private final Activity activity;
        private final int mimeType;
        private int maxSelectNum;

        SelectionModel(Activity activity, int mimeType) {
            this.activity = activity;
            this.mimeType = mimeType;
        }

        public SelectionModel maxSelectNum(int n) {
            maxSelectNum = n;
            return this;
        }

        /**
         * These options, down to isDragFrame, are accepted and ignored, so minimum counts,
         * preview, camera, crop and compression never happen; the library applies each of them in
         * its own picker screen.
         */
        public SelectionModel minSelectNum(int n) { return this; }
        public SelectionModel imageSpanCount(int n) { return this; }
        public SelectionModel selectionMode(int mode) { return this; }
        public SelectionModel previewImage(boolean b) { return this; }
        public SelectionModel previewVideo(boolean b) { return this; }
        public SelectionModel enablePreviewAudio(boolean b) { return this; }
        public SelectionModel isCamera(boolean b) { return this; }
        public SelectionModel imageFormat(String suffix) { return this; }
        public SelectionModel isZoomAnim(boolean b) { return this; }
        public SelectionModel sizeMultiplier(float f) { return this; }
        public SelectionModel setOutputCameraPath(String path) { return this; }
        public SelectionModel enableCrop(boolean b) { return this; }
        public SelectionModel compress(boolean b) { return this; }
        public SelectionModel isGif(boolean b) { return this; }
        public SelectionModel withAspectRatio(int x, int y) { return this; }
        public SelectionModel openClickSound(boolean b) { return this; }
        public SelectionModel selectionMedia(List<LocalMedia> selected) { return this; }
        public SelectionModel minimumCompressSize(int kb) { return this; }
        public SelectionModel synOrAsy(boolean b) { return this; }
        public SelectionModel scaleEnabled(boolean b) { return this; }
        public SelectionModel recordVideoSecond(int s) { return this; }
        public SelectionModel isDragFrame(boolean b) { return this; }

        /**
         * Launches the system content picker rather than the library's own gallery activity.
         */
        public void forResult(int requestCode) {
            PictureSelector.maxSelectNum = maxSelectNum;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            if (maxSelectNum > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
