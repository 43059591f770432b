// Stands in for FlycoTabLayout's OnTabSelectListener: tab click events.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
