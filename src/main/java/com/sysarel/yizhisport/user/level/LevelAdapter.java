/*
 * Supplies the member-level table to a RecyclerView. The constructor fills a fixed list of six
 * LevelBean rows, V0 through V5. Each row inflates item_level_explain, Holder binds its three text
 * views once through ButterKnife, and onBindViewHolder copies title, requirement and permission
 * text from the bean at that position.
 */
package com.sysarel.yizhisport.user.level;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.yizhisport.R;

import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.Holder> {
  /**
   * Only the constructor fills this list and nothing changes it afterwards, so the count stays at
   * six.
   */
  List<LevelBean> list = new ArrayList<>();

  LevelAdapter() {
    // Order matters: position 0 is V0, and each later row raises the contribution threshold (100,
    // 200, 2000, 5000) and lowers the trading fee percentage.
    list.add(new LevelBean("会员等级V0", "注册未实名认证通过的用户", "禁止交易"));
    list.add(new LevelBean("会员等级V1", "完成实名认证", "交易手续费为50%"));
    list.add(new LevelBean("会员等级V2", "贡献值≥100点", "交易手续费为35%"));
    list.add(new LevelBean("会员等级V3", "贡献值≥200点", "交易手续费为30%"));
    list.add(new LevelBean("会员等级V4", "贡献值≥2000点", "交易手续费为28%"));
    list.add(new LevelBean("会员等级V5", "贡献值≥5000点", "交易手续费为25%"));
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Passing parent with attachToRoot false gives the row layout params from the parent but
    // leaves attaching it to the RecyclerView.
    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_explain, parent, false);
    return new Holder(inflate);
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    LevelBean bean = list.get(position);
    holder.levelTitle.setText(bean.levelTitle);
    holder.levelExplain.setText(bean.levelExplain);
    holder.levelPermission.setText(bean.levelPermission);
  }

  @Override
  public int getItemCount() {
    // The null check yields 0 rows; with the list the constructor builds, this returns 6.
    return list == null ? 0 : list.size();
  }


  class Holder extends RecyclerView.ViewHolder {
    @BindView(R.id.levelTitle)
    TextView levelTitle;
    @BindView(R.id.levelExplain)
    TextView levelExplain;
    @BindView(R.id.levelPermission)
    TextView levelPermission;

    public Holder(@NonNull View itemView) {
      super(itemView);
      // Views are bound once when the holder is created, so recycled holders only need their text
      // replaced.
      ButterKnife.bind(this, itemView);
    }
  }
}
