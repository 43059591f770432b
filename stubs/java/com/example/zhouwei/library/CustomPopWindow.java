// Stands in for CustomPopWindow (com.example.zhouwei.library): a builder over android.widget.PopupWindow.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final PopupWindow window;

    private CustomPopWindow(PopupWindow window) {
        this.window = window;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        window.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        window.dismiss();
    }

    public static class PopupWindowBuilder {
        private View view;
        private int width, height;
        private boolean focusable, outsideTouchable;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            outsideTouchable = touchable;
            return this;
        }

        public CustomPopWindow create() {
            // Width and height are used as given, so a builder without size() makes a 0 by 0
            // popup, unlike the library, which falls back to wrap-content.
            PopupWindow w = new PopupWindow(view, width, height, focusable);
            w.setBackgroundDrawable(new ColorDrawable(0));
            w.setOutsideTouchable(outsideTouchable);
            return new CustomPopWindow(w);
        }
    }
}
