/*
 * Lets a caller react to edits by overriding one method that receives the full current text; the
 * two earlier TextWatcher callbacks do nothing.
 */
package com.sysarel.yizhisport.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands on the whole text after each change.
 */
public abstract class TextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the change is applied, so the string is the whole text as it now stands.
        onTextChange(s.toString());
    }

    public abstract void onTextChange(String text);
}
