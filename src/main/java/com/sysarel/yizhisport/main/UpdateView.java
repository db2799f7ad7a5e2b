/*
 * Callback taking the server's version number and download URL, both as strings.
 */
package com.sysarel.yizhisport.main;

public interface UpdateView {
    void onUpdateVersion(String versionNum, String versionUrl);
}
