// Stands in for FlycoTabLayout's CommonTabLayout: a row of icon-and-title tabs with red number badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /**
     * An empty list leaves no tabs and sets current to -1 here, whereas the library throws
     * IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> data) {
        tabs.clear();
        tabs.addAll(data);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            box.addView(title);
            TextView badge = new TextView(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setColor(Color.RED);
            red.setCornerRadius(dp(8));
            badge.setBackground(red);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            badge.setVisibility(GONE);
            FrameLayout tab = new FrameLayout(getContext());
            tab.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            tab.setOnClickListener(v -> {
                if (position == current) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            setMsgMargin(i, 0, 0);
        }
        setCurrentTab(Math.min(current, tabs.size() - 1));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup box = (ViewGroup) ((ViewGroup) getChildAt(i)).getChildAt(0);
            CustomTabEntity tab = tabs.get(i);
            ((ImageView) box.getChildAt(0)).setImageResource(i == position ? tab.getTabSelectedIcon() : tab.getTabUnselectedIcon());
            ((TextView) box.getChildAt(1)).setTextColor(i == position ? 0xFF333333 : 0xFF999999);
        }
    }

    private TextView badge(int position) {
        return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(1);
    }

    /**
     * Always shows the plain number, even for 0 or anything above 99, whereas the library turns
     * the badge into a dot for 0 or less and shows 99+ past 99.
     */
    public void showMsg(int position, int num) {
        badge(position).setText(String.valueOf(num));
        badge(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        badge(position).setVisibility(GONE);
    }

    public void setMsgMargin(int position, float leftDp, float bottomDp) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge(position).getLayoutParams();
        lp.leftMargin = dp(24 + leftDp);
        lp.topMargin = dp(6 - bottomDp);
        badge(position).setLayoutParams(lp);
    }
}
