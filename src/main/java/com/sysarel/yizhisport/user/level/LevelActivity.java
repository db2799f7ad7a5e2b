/*
 * Shows the member-level screen. It reads a level key and a contribution value from the launching
 * Intent, picks the badge image for that level and shows the remaining contribution in the text
 * view. It then fills a vertical list with the fixed level table from LevelAdapter. The four view
 * fields are assigned by LevelActivity_ViewBinding, which has to happen before initView and
 * setListener touch them.
 */
package com.sysarel.yizhisport.user.level;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.base.BaseActivity;

public class LevelActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageLevel)
    ImageView imageLevel;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.levelRecycler)
    RecyclerView levelRecycler;

    private String level;
    private String levelDedicate;

    @Override
    protected void setListener() {
        // The toolbar's navigation button just closes this screen.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        level = intent.getStringExtra("LEVEL");
        // Starts from the vip0 badge, so any key other than "vip0" to "vip5" still shows the
        // lowest badge.
        int showLevel = R.mipmap.vip0;
        switch (level) {
            case "vip0":
                showLevel = R.mipmap.vip0;
                break;
            case "vip1":
                showLevel = R.mipmap.vip1;
                break;
            case "vip2":
                showLevel = R.mipmap.vip2;
                break;
            case "vip3":
                showLevel = R.mipmap.vip3;
                break;
            case "vip4":
                showLevel = R.mipmap.vip4;
                break;
            case "vip5":
                showLevel = R.mipmap.vip5;
                break;
        }
        levelDedicate = intent.getStringExtra("CONTRIBUTION");
        // A missing CONTRIBUTION extra is shown as "0". Otherwise the string is inserted unparsed,
        // so an extra of "35" appears as 35 in the sentence.
        text.setText(String.format("距离下次升级还差：%s贡献", levelDedicate == null ? "0" : levelDedicate));
        imageLevel.setImageResource(showLevel);
        // The linear manager plus the vertical divider give one full-width row per level,
        // separated by lines.
        levelRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        levelRecycler.setAdapter(new LevelAdapter());
        levelRecycler.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_level;
    }
}
