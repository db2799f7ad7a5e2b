/*
 * One banner entry, filled by HomePresenter and read by HomeFragment's image loader.
 */
package com.sysarel.yizhisport.main.home;

public class BannerBean {
    public String bannerUrl;
    public int bannerSort;
    public int bannerType;
    public String bannerImage;
}
