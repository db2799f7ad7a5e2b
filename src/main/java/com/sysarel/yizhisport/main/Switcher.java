/*
 * Tab indexes 0 to 4 and the call that selects a tab by index.
 */
package com.sysarel.yizhisport.main;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Switcher {
    int HOME = 0;
    int MALL = 1;
    int EXCHANGE = 2;
    int CLUB = 3;
    int MINE = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HOME, MALL, EXCHANGE, CLUB, MINE})
    @interface Index{}

    void indexRadioGroup(@Index int index);

}
