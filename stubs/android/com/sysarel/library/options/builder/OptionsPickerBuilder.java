/*
 * A small stand-in for the options picker library this app used, written for this app: only the
 * members the app calls.
 */
package com.sysarel.library.options.builder;

import android.content.Context;

import com.sysarel.library.options.listener.OnOptionsSelectListener;
import com.sysarel.library.options.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener);
    }
}
