/*
 * Holds the three display strings of one level row: its title, the requirement to reach it and the
 * permission it grants.
 */
package com.sysarel.yizhisport.user.level;

class LevelBean {
  String levelTitle;
  String levelExplain;
  String levelPermission;

  LevelBean(String levelTitle, String levelExplain, String levelPermission) {
    this.levelTitle = levelTitle;
    this.levelExplain = levelExplain;
    this.levelPermission = levelPermission;
  }
}
