/*
 * Shows an HTML string as styled text in a plain text view.
 */
package com.sysarel.yizhisport.widget.html;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView showing an HTML fragment (a good's description) as formatted text.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtml(String html) {
        // Each call replaces the whole text; with no image getter, Html.fromHtml shows img tags as
        // placeholders rather than loading the images.
        setText(Html.fromHtml(html));
    }
}
