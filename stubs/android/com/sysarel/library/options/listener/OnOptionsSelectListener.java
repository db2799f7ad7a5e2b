/*
 * A small stand-in for the options picker library this app used, written for this app: the
 * picker's answer, the three chosen indices and the button that was tapped.
 */
package com.sysarel.library.options.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
