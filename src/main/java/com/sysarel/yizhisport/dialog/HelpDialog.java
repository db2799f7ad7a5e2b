/*
 * Builds a fixed-width dialog from dialog_help that shows a title and HTML content and closes on
 * its button. All of the set-up happens in the constructor, so the dialog is ready to show once it
 * is made.
 */
package com.sysarel.yizhisport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.Tool;

/**
 * Shows one help notice: its name as the title and its content parsed as HTML, like
 * NoticeDetailsActivity. The button closes it.
 */
public class HelpDialog extends Dialog {

    public HelpDialog(Context context, String title, String content) {
        super(context, R.style.ClubDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_help, null);
        TextView titleText = view.findViewById(R.id.helpTitle);
        TextView contentText = view.findViewById(R.id.helpContent);
        titleText.setText(title);
        // Empty content is shown as an empty string and is never passed to Html.fromHtml.
        contentText.setText(Tool.isEmpty(content) ? "" : Html.fromHtml(content));
        view.findViewById(R.id.helpClose).setOnClickListener(v -> dismiss());
        setContentView(view);
        // The view was inflated with no parent, so it has layout params only after setContentView
        // has added it; reading them earlier would return null.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 300 dp is turned into pixels for the screen density, so the dialog's physical width is
        // the same on every screen.
        layoutParams.width = Tool.dip2px(context, 300.0f);
        view.setLayoutParams(layoutParams);
    }
}
