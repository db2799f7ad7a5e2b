/*
 * Asks the user to confirm joining or leaving a club in a dialog 300 dp wide. The private
 * constructor inflates the layout and wires the buttons. The public constructor then stores
 * clubId, the mode and the listener, and sets the title again. Confirm passes the stored clubId to
 * OnDetermineListener without dismissing, so the listener has to close the dialog; cancel only
 * dismisses.
 */
package com.sysarel.yizhisport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.utils.Tool;

public class ClubDialog extends Dialog{


    public interface OnDetermineListener{
        void onDetermined(String clubId);
    }

    Context mContext;
    /**
     * The initializer runs before the private constructor body, so that body always sees true; the
     * public constructor overwrites the value afterwards.
     */
    boolean isJoin = true;
    String clubId;
    OnDetermineListener onDetermineListener;

    public ClubDialog(final Context context, String clubId, boolean isJoin, OnDetermineListener onDetermineListener) {
        this(context, R.style.ClubDialog);
        this.isJoin = isJoin;
        mContext = context;
        this.clubId = clubId;
        this.onDetermineListener = onDetermineListener;
        // the title was set before isJoin was known, so set it again
        TextView title = findViewById(R.id.title);
        title.setText(isJoin ? R.string.determine_join_club : R.string.determine_delete_club);
    }

    private ClubDialog(final Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_club, null);
        TextView cancelTv = view.findViewById(R.id.cancel);
        TextView determineTv = view.findViewById(R.id.determine);
        TextView title = view.findViewById(R.id.title);

        cancelTv.setOnClickListener((v)->{
            dismiss();
        });
        determineTv.setOnClickListener((v)->{
            // onDetermineListener and clubId are read when the button is tapped, so the values
            // assigned later by the public constructor are the ones used.
            onDetermineListener.onDetermined(clubId);
        });

        if (isJoin){
            title.setText(R.string.determine_join_club);
        }else {
            title.setText(R.string.determine_delete_club);
        }

        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Converts 300 dp to pixels for this screen's density.
        layoutParams.width = Tool.dip2px(mContext, 300.0f);
        view.setLayoutParams(layoutParams);
    }
}
