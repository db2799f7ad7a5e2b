/*
 * Declares the backend's HTTP endpoints as Retrofit methods. Each one is a POST whose response
 * body comes back unparsed as a String inside an RxJava Observable. Retrofit builds the
 * implementation at runtime from these annotations, and RetrofitProvider.create supplies the
 * client, base URL and scalars converter that make String bodies possible. Callers such as
 * FileUpload subscribe to the Observable to send the request. Most calls carry a session token as
 * a query parameter. The methods that put passwords or free text in @Field parameters carry
 * @FormUrlEncoded, because Retrofit only accepts @Field on form-encoded methods.
 */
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

    /**
     * Every path here starts with a slash, so Retrofit resolves it against the root of the base
     * URL and drops any path segment of that base. A base URL ending in a /v1/ segment still sends
     * this call to /api/common/selectAppVersion on the same host. Because type is a primitive int,
     * it is always present in the query.
     */
    @POST("/api/common/selectAppVersion")
    Observable<String> updateAppVersion(@Query("type") int type);

    @POST("/api/common/getBanner")
    Observable<String> getBanner(@Query("token") String token, @Query("type") int type);

    /**
     * Mixes encodings: phone and machineCode travel in the URL query while the password is the
     * only form field in the body. The returned Observable is cold, so nothing is sent until
     * something subscribes, and each new subscription sends the request again.
     */
    @FormUrlEncoded
    @POST("/api/common/login")
    Observable<String> login(@Query("phone") String phone, @Field("pass") String password, @Query("machineCode") String machineCode);

    /**
     * Both the existing token and the code go in the query string, and no form body is built.
     */
    @POST("/api/wx/login")
    Observable<String> loginWX(@Query("token") String token, @Query("code") String code);

    /**
     * Both password values are form fields in the body; phone, code and inviteCode are query
     * parameters, so a null inviteCode simply drops that parameter from the URL.
     */
    @FormUrlEncoded
    @POST("/api/common/registerUser")
    Observable<String> registerUser(@Query("phone") String phone,
                                    @Query("code") String code,
                                    @Field("pass") String password,
                                    @Field("payPass") String payPass,
                                    @Query("inviteCode") String inviteCode);

    /**
     * Same split as registration: the new password goes in the body, while phone and code go in
     * the query.
     */
    @FormUrlEncoded
    @POST("/api/common/forgetPass")
    Observable<String> findPassword(@Query("phone") String phone,
                                    @Query("code") String code,
                                    @Field("pass") String password);

    /**
     * Takes no parameters, so the POST goes out with an empty body.
     */
    @POST("/api/common/getImageCode")
    Observable<String> getImageCode();

    /**
     * All four values are query parameters; smsType is an int and is therefore always sent, while
     * a null key or code is omitted.
     */
    @POST("/api/common/getSmsCode")
    Observable<String> getSmsCode(@Query("phone") String phone,
                                  @Query("smsType") int smsType,
                                  @Query("key") String key,
                                  @Query("code") String code);

    /**
     * The form field here is named password, not pass as in the other password-bearing calls, so
     * the two can't share a field key.
     */
    @FormUrlEncoded
    @POST("/api/common/unbound")
    Observable<String> unbind(@Query("phone") String phone,
                              @Field("password") String password,
                              @Query("code") String code);

    @Multipart
    @POST("/api/common/uploadImage")
    Observable<String> uploadImage(@Part MultipartBody.Part part);

    /**
     * The Java parameter headImage is sent under the query key hearImage; the annotation key, not
     * the parameter name, is what reaches the server.
     */
    @POST("/api/common/modifyCustomerHead")
    Observable<String> modifyHead(@Query("token") String token,
                                  @Query("hearImage") String headImage);

    /**
     * Both old and new passwords are form fields in the body, while token and code are query
     * parameters.
     */
    @FormUrlEncoded
    @POST("/api/common/modifyLoginPass")
    Observable<String> modifyLoginPass(@Query("token") String token,
                                       @Field("oldPass") String oldPass,
                                       @Field("newPass") String newPass,
                                       @Query("code") String code);

    /**
     * Only the new pay password is sent, as a form field; no old pay password is part of this
     * request, only the token and code in the query.
     */
    @FormUrlEncoded
    @POST("/api/common/modifyPayPass")
    Observable<String> modifyPayPass(@Query("token") String token,
                                     @Field("newPass") String newPass,
                                     @Query("code") String code);

    /**
     * Paged listing that needs no token: pageNum, pageSize and type are primitives, so all three
     * are always in the query.
     */
    @POST("/api/common/selectNotice")
    Observable<String> selectNotice(@Query("pageNum") int pageNum,
                                    @Query("pageSize") int pageSize,
                                    @Query("type") int type);

    /**
     * Every address field is a query parameter. addressFlag is an int and is always sent, whereas
     * a null addressId is left out of the URL.
     */
    @POST("/api/customer/createAddress")
    Observable<String> createAddress(@Query("token") String token,
                                     @Query("addressId") String addressId,
                                     @Query("addressPhone") String addressPhone,
                                     @Query("addressName") String addressName,
                                     @Query("addressArea") String addressArea,
                                     @Query("addressInfo") String addressInfo,
                                     @Query("addressFlag") int addressFlag);

    @POST("/api/customer/createClub")
    Observable<String> createClub(@Query("token") String token,
                                  @Query("clubLogo") String clubLogo,
                                  @Query("clubName") String clubName,
                                  @Query("clubRemark") String clubRemark);

    /**
     * realName and cardNum are sent in the URL query rather than in a form body.
     */
    @POST("/api/customer/createCustomerAuth")
    Observable<String> pushRealName(@Query("token") String token,
                                    @Query("realName") String realName,
                                    @Query("cardNum") String cardNum);

    /**
     * Parameter names differ from the wire keys: alipayAccount is sent as alinum and province as
     * provice.
     */
    @POST("/api/customer/customerAuth")
    Observable<String> verified(@Query("token") String token,
                                @Query("realName") String realName,
                                @Query("cardNum") String cardNum,
                                @Query("alinum") String alipayAccount,
                                @Query("provice") String province,
                                @Query("city") String city,
                                @Query("area") String area);

    /**
     * url is a plain query value, so Retrofit percent-encodes it when building the request URL.
     */
    @POST("/api/customer/createPayCodeUrl")
    Observable<String> createPayCodeUrl(@Query("token") String token,
                                        @Query("account") String account,
                                        @Query("type") int type,
                                        @Query("url") String url);

    @POST("/api/customer/customerSign")
    Observable<String> customerSign(@Query("token") String token);

    @POST("/api/customer/deleteAddress")
    Observable<String> deleteAddress(@Query("token") String token,
                                     @Query("id") String id);

    @POST("/api/customer/deleteClub")
    Observable<String> deleteClub(@Query("token") String token);

    /**
     * clubId is sent under the query key di.
     */
    @POST("/api/customer/joinClub")
    Observable<String> joinClub(@Query("token") String token,
                                @Query("di") String clubId);

    @POST("/api/customer/pushAnswer")
    Observable<String> pushAnswer(@Query("token") String token,
                                  @Query("questionId") String questionId,
                                  @Query("answer") String answer);

    /**
     * feedbackContext is the only form field, so free text travels in the body while the int
     * feedbackType and sourceId stay in the query.
     */
    @FormUrlEncoded
    @POST("/api/customer/pushFeedback")
    Observable<String> pushFeedback(@Query("token") String token,
                                    @Query("feedbackType") int feedbackType,
                                    @Field("feedbackContext") String feedbackContext,
                                    @Query("sourceId") String sourceId);

    @POST("/api/customer/pushTask")
    Observable<String> pushTask(@Query("token") String token,
                                @Query("taskId") String taskId);

    @POST("/api/customer/selectAddress")
    Observable<String> selectAddress(@Query("token") String token);

    @POST("/api/customer/selectClub")
    Observable<String> selectClub(@Query("token") String token, @Query("id") String id);

    /**
     * A null key drops the search parameter, while the int pageNum and pageSize are always sent.
     */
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
    Observable<String> selectCustomerInfo(@Query("token") String token);

    @POST("/api/customer/selectCustomerTask")
    Observable<String> selectCustomerTask(@Query("token") String token,
                                          @Query("pageNum") int pageNum,
                                          @Query("pageSize") int pageSize,
                                          @Query("type") int type);

    @POST("/api/customer/selectIdentity")
    Observable<String> selectIdentity(@Query("token") String token);

    @POST("/api/customer/selectInvite")
    Observable<String> selectInvite(@Query("token") String token);

    @POST("/api/customer/selectLevelData")
    Observable<String> selectLevelData(@Query("token") String token);

    @POST("/api/customer/selectProfit")
    Observable<String> selectProfit(@Query("token") String token,
                                    @Query("pageNum") int pageNum,
                                    @Query("pageSize") int pageSize,
                                    @Query("type") int type);

    @POST("/api/customer/selectQuestion")
    Observable<String> selectQuestion(@Query("token") String token);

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
    Observable<String> cancelOrder(@Query("token") String token,
                                   @Query("id") String id);

    /**
     * Only payPass goes in the form body; productNum and orderPayType are ints and therefore
     * always appear in the query.
     */
    @FormUrlEncoded
    @POST("/api/order/createFastOrder")
    Observable<String> createOrder(@Query("token") String token,
                                   @Query("productId") String productId,
                                   @Query("productNum") int productNum,
                                   @Query("orderPayType") int orderPayType,
                                   @Query("addressId") String addressId,
                                   @Field("payPass") String payPass);

    @POST("/api/order/selectOrderList")
    Observable<String> selectOrderList(@Query("token") String token,
                                       @Query("pageNum") int pageNum,
                                       @Query("pageSize") int pageSize,
                                       @Query("type") int type);

    @POST("/api/mall/selectProductInfo")
    Observable<String> selectProductInfo(@Query("token") String token,
                                         @Query("id") String id);

    /**
     * Unlike the other paged calls, pageNum, pageSize and orderType are boxed Integers. A caller
     * can pass null to leave any of them out of the query; an int would be sent even when it is 0.
     */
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
    Observable<String> cancelMyTrade(@Query("token") String token,
                                     @Query("id") String id);

    /**
     * The trade id is a query parameter and the pay password is the only form field.
     */
    @FormUrlEncoded
    @POST("/api/trade/matchTrade")
    Observable<String> matchTrade(@Query("token") String token,
                                  @Query("id") String id,
                                  @Field("payPass") String payPass);

    @POST("/api/trade/selectMyTrade")
    Observable<String> selectMyTrade(@Query("token") String token,
                                     @Query("pageNum") int pageNum,
                                     @Query("pageSize") int pageSize,
                                     @Query("type") int type);

    /**
     * Same parameters as selectMyTrade but a separate path, so the choice of method alone decides
     * which server endpoint answers.
     */
    @POST("/api/trade/newSelectMyTrade")
    Observable<String> newSelectMyTrade(@Query("token") String token,
                                        @Query("pageNum") int pageNum,
                                        @Query("pageSize") int pageSize,
                                        @Query("type") int type);

    @POST("/api/trade/selectTradeList")
    Observable<String> selectTradeList(@Query("token") String token,
                                       @Query("pageNum") int pageNum,
                                       @Query("pageSize") int pageSize,
                                       @Query("type") int type,
                                       @Query("searchKey") String searchKey);

    /**
     * Same parameters as selectTradeList, sent to a separate path.
     */
    @POST("/api/trade/newSelectTradeList")
    Observable<String> newSelectTradeList(@Query("token") String token,
                                          @Query("pageNum") int pageNum,
                                          @Query("pageSize") int pageSize,
                                          @Query("type") int type,
                                          @Query("searchKey") String searchKey);

    /**
     * voucherImage is passed as a query value, so Retrofit percent-encodes it into the URL.
     */
    @POST("/api/trade/payMyTrade")
    Observable<String> payMyTrade(@Query("token") String token,
                                  @Query("id") String id,
                                  @Query("voucherImage") String voucherImage);

    /**
     * The two doubles become query text through Double.toString, so 12.5 goes out as 12.5 and 12
     * as 12.0. moneyNum carries num and tradeType carries type, and payPass alone is in the form
     * body.
     */
    @FormUrlEncoded
    @POST("/api/trade/pushTrade")
    Observable<String> pushTrade(@Query("token") String token,
                                 @Query("tradePrice") double price,
                                 @Query("moneyNum") int num,
                                 @Query("tradeType") int type,
                                 @Field("payPass") String payPass,
                                 @Query("spillPrice") double spillPrice);

    @POST("/api/trade/selectPayCodeUrl")
    Observable<String> selectPayCodeUrl(@Query("token") String token,
                                        @Query("type") int type);

    @POST("/api/trade/selectTradePrice")
    Observable<String> selectTradePrice(@Query("token") String token);

    @POST("/api/trade/sureMyTrade")
    Observable<String> sureMyTrade(@Query("token") String token,
                                   @Query("id") String id);

}
