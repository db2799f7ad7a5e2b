package com.sysarel.yizhisport.http;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    @POST("/api/common/selectAppVersion")
    Observable<String> updateAppVersion(@Query("type") int i);

    @POST("/api/common/getBanner")
    Observable<String> getBanner(@Query("token") String s, @Query("type") int i);

    @FormUrlEncoded
    @POST("/api/common/login")
    Observable<String> login(@Query("phone") String s, @Field("pass") String s1, @Query("machineCode") String s2);

    @POST("/api/wx/login")
    Observable<String> loginWX(@Query("token") String s, @Query("code") String s1);

    @FormUrlEncoded
    @POST("/api/common/registerUser")
    Observable<String> registerUser(@Query("phone") String s,
                                    @Query("code") String s1,
                                    @Field("pass") String s2,
                                    @Field("payPass") String s3,
                                    @Query("inviteCode") String s4);

    @FormUrlEncoded
    @POST("/api/common/forgetPass")
    Observable<String> findPassword(@Query("phone") String s,
                                    @Query("code") String s1,
                                    @Field("pass") String s2);

    @POST("/api/common/getImageCode")
    Observable<String> getImageCode();

    @POST("/api/common/getSmsCode")
    Observable<String> getSmsCode(@Query("phone") String s,
                                  @Query("smsType") int i,
                                  @Query("key") String s1,
                                  @Query("code") String s2);

    @FormUrlEncoded
    @POST("/api/common/unbound")
    Observable<String> unbind(@Query("phone") String s,
                              @Field("password") String s1,
                              @Query("code") String s2);

    @Multipart
    @POST("/api/common/uploadImage")
    Observable<String> uploadImage(@Part MultipartBody.Part part);

    @POST("/api/common/modifyCustomerHead")
    Observable<String> modifyHead(@Query("token") String s,
                                  @Query("hearImage") String s1);

    @FormUrlEncoded
    @POST("/api/common/modifyLoginPass")
    Observable<String> modifyLoginPass(@Query("token") String s,
                                       @Field("oldPass") String s1,
                                       @Field("newPass") String s2,
                                       @Query("code") String s3);

    @FormUrlEncoded
    @POST("/api/common/modifyPayPass")
    Observable<String> modifyPayPass(@Query("token") String s,
                                     @Field("newPass") String s1,
                                     @Query("code") String s2);

    @POST("/api/common/selectNotice")
    Observable<String> selectNotice(@Query("pageNum") int pageNum,
                                    @Query("pageSize") int pageSize,
                                    @Query("type") int type);

    @POST("/api/customer/createAddress")
    Observable<String> createAddress(@Query("token") String s,
                                     @Query("addressId") String s1,
                                     @Query("addressPhone") String s2,
                                     @Query("addressName") String s3,
                                     @Query("addressArea") String s4,
                                     @Query("addressInfo") String s5,
                                     @Query("addressFlag") int i);

    @POST("/api/customer/createClub")
    Observable<String> createClub(@Query("token") String s,
                                  @Query("clubLogo") String s1,
                                  @Query("clubName") String s2,
                                  @Query("clubRemark") String s3);

    @POST("/api/customer/createCustomerAuth")
    Observable<String> pushRealName(@Query("token") String s,
                                    @Query("realName") String s1,
                                    @Query("cardNum") String s2);

    @POST("/api/customer/customerAuth")
    Observable<String> verified(@Query("token") String s,
                                @Query("realName") String s1,
                                @Query("cardNum") String s2,
                                @Query("alinum") String s3,
                                @Query("provice") String s4,
                                @Query("city") String s5,
                                @Query("area") String s6);

    @POST("/api/customer/createPayCodeUrl")
    Observable<String> createPayCodeUrl(@Query("token") String s,
                                        @Query("account") String s1,
                                        @Query("type") int i,
                                        @Query("url") String s2);

    @POST("/api/customer/customerSign")
    Observable<String> customerSign(@Query("token") String s);

    @POST("/api/customer/deleteAddress")
    Observable<String> deleteAddress(@Query("token") String s,
                                     @Query("id") String s1);

    @POST("/api/customer/deleteClub")
    Observable<String> deleteClub(@Query("token") String s);

    @POST("/api/customer/joinClub")
    Observable<String> joinClub(@Query("token") String s,
                                @Query("di") String s1);

    @POST("/api/customer/pushAnswer")
    Observable<String> pushAnswer(@Query("token") String s,
                                  @Query("questionId") String s1,
                                  @Query("answer") String s2);

    @FormUrlEncoded
    @POST("/api/customer/pushFeedback")
    Observable<String> pushFeedback(@Query("token") String s,
                                    @Query("feedbackType") int i,
                                    @Field("feedbackContext") String s1,
                                    @Query("sourceId") String s2);

    @POST("/api/customer/pushTask")
    Observable<String> pushTask(@Query("token") String s,
                                @Query("taskId") String s1);

    @POST("/api/customer/selectAddress")
    Observable<String> selectAddress(@Query("token") String s);

    @POST("/api/customer/selectClub")
    Observable<String> selectClub(@Query("token") String token, @Query("id") String id);

    @POST("/api/customer/selectClubList")
    Observable<String> selectClubList(@Query("token") String token,
                                      @Query("pageNum") int pageNum,
                                      @Query("pageSize") int pageSize,
                                      @Query("key") String key);

    @POST("/api/customer/selectClubMember")
    Observable<String> selectClubMember(@Query("token") String token,
                                        @Query("pageNum") int pageNum,
                                        @Query("pageSize") int pageSize,
                                        @Query("id") String id);

    @POST("/api/customer/selectCustomerInfo")
    Observable<String> selectCustomerInfo(@Query("token") String s);

    @POST("/api/customer/selectCustomerTask")
    Observable<String> selectCustomerTask(@Query("token") String s,
                                          @Query("pageNum") int pageNum,
                                          @Query("pageSize") int pageSize,
                                          @Query("type") int type);

    @POST("/api/customer/selectIdentity")
    Observable<String> selectIdentity(@Query("token") String s);

    @POST("/api/customer/selectInvite")
    Observable<String> selectInvite(@Query("token") String s);

    @POST("/api/customer/selectLevelData")
    Observable<String> selectLevelData(@Query("token") String token);

    @POST("/api/customer/selectProfit")
    Observable<String> selectProfit(@Query("token") String s,
                                    @Query("pageNum") int pageNum,
                                    @Query("pageSize") int pageSize,
                                    @Query("type") int type);

    @POST("/api/customer/selectQuestion")
    Observable<String> selectQuestion(@Query("token") String s);

    @POST("/api/customer/selectTask")
    Observable<String> selectTask(@Query("token") String token);

    @POST("/api/customer/selectTeamCount")
    Observable<String> selectTeamCount(@Query("token") String token);

    @POST("/api/customer/selectTeamList")
    Observable<String> selectTeamList(@Query("token") String token,
                                      @Query("pageNum") int pageNum,
                                      @Query("pageSize") int pageSize,
                                      @Query("status") int status);

    @POST("/api/customer/getFaceRecognitionToken")
    Observable<String> getFaceToken(@Query("token") String token);

    @POST("/api/customer/getFaceRecognitionMessage")
    Observable<String> getFaceMessage(@Query("token") String token);

    @POST("/api/order/cancleOrder")
    Observable<String> cancelOrder(@Query("token") String s,
                                   @Query("id") String s1);

    @FormUrlEncoded
    @POST("/api/order/createFastOrder")
    Observable<String> createOrder(@Query("token") String s,
                                   @Query("productId") String s1,
                                   @Query("productNum") int i,
                                   @Query("orderPayType") int i1,
                                   @Query("addressId") String s2,
                                   @Field("payPass") String s3);

    @POST("/api/order/selectOrderList")
    Observable<String> selectOrderList(@Query("token") String s,
                                       @Query("pageNum") int i,
                                       @Query("pageSize") int i1,
                                       @Query("type") int i2);

    @POST("/api/mall/selectProductInfo")
    Observable<String> selectProductInfo(@Query("token") String s,
                                         @Query("id") String s1);

    @POST("/api/mall/selectProductList")
    Observable<String> selectProductList(@Query("token") String token,
                                         @Query("pageNum") Integer pageNum,
                                         @Query("pageSize") Integer pageSize,
                                         @Query("classifyId") String classifyId,
                                         @Query("orderType") Integer orderType);

    @POST("/api/mall/seletIndex")
    Observable<String> selectAllGood(@Query("token") String token);

    @POST("/api/mall/seletClassify")
    Observable<String> selectClassify(@Query("token") String token);

    @POST("/api/trade/cancleMyTrade")
    Observable<String> cancelMyTrade(@Query("token") String s,
                                     @Query("id") String s1);

    @FormUrlEncoded
    @POST("/api/trade/matchTrade")
    Observable<String> matchTrade(@Query("token") String s,
                                  @Query("id") String s1,
                                  @Field("payPass") String s2);

    @POST("/api/trade/selectMyTrade")
    Observable<String> selectMyTrade(@Query("token") String s,
                                     @Query("pageNum") int i,
                                     @Query("pageSize") int i1,
                                     @Query("type") int i2);

    @POST("/api/trade/newSelectMyTrade")
    Observable<String> newSelectMyTrade(@Query("token") String s,
                                        @Query("pageNum") int i,
                                        @Query("pageSize") int i1,
                                        @Query("type") int i2);

    @POST("/api/trade/selectTradeList")
    Observable<String> selectTradeList(@Query("token") String s,
                                       @Query("pageNum") int i,
                                       @Query("pageSize") int i1,
                                       @Query("type") int i2,
                                       @Query("searchKey") String s1);

    @POST("/api/trade/newSelectTradeList")
    Observable<String> newSelectTradeList(@Query("token") String s,
                                          @Query("pageNum") int i,
                                          @Query("pageSize") int i1,
                                          @Query("type") int i2,
                                          @Query("searchKey") String s1);

    @POST("/api/trade/payMyTrade")
    Observable<String> payMyTrade(@Query("token") String s,
                                  @Query("id") String s1,
                                  @Query("voucherImage") String s2);

    @FormUrlEncoded
    @POST("/api/trade/pushTrade")
    Observable<String> pushTrade(@Query("token") String token,
                                 @Query("tradePrice") double price,
                                 @Query("moneyNum") int num,
                                 @Query("tradeType") int type,
                                 @Field("payPass") String payPass,
                                 @Query("spillPrice") double spillPrice);

    @POST("/api/trade/selectPayCodeUrl")
    Observable<String> selectPayCodeUrl(@Query("token") String s,
                                        @Query("type") int i);

    @POST("/api/trade/selectTradePrice")
    Observable<String> selectTradePrice(@Query("token") String s);

    @POST("/api/trade/sureMyTrade")
    Observable<String> sureMyTrade(@Query("token") String s,
                                   @Query("id") String s1);

}
