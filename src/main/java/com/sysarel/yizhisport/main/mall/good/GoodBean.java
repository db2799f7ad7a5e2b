/*
 * Plain data holder that Gson fills from a product record; field names must match the JSON keys,
 * and the price is kept as a string.
 */
package com.sysarel.yizhisport.main.mall.good;

public class GoodBean {

	public String classifyId;
	public String classifyName;
	public String createTime;
	public int delFlag;
	public String productContext;
	public String productId;
	public String productImg;
	public String productName;
	public String productPrice;
	public int productSale;
	public int productStatus;
	public String shopId;
	public String shopName;
	public int version;
}
