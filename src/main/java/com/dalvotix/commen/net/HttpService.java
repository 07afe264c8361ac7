/*
 * Declares the app's server API as a Retrofit interface, with one method per endpoint. Each method
 * returns an RxJava Observable, so a request only runs once something subscribes. Retrofit builds
 * the implementation from the annotations. GET and POST give the relative path. @Query values go
 * into the URL, even on POST. @FormUrlEncoded methods send @Field or @FieldMap entries as a form
 * body. The one @Multipart method sends text RequestBody parts with two file parts. Paths starting
 * with "/" resolve from the host root, and the others resolve against the base URL's path, so both
 * forms reach different locations when the base URL has a path.
 */
package com.dalvotix.commen.net;

import com.dalvotix.commen.base.BaseResult;
import com.dalvotix.commen.data.address.ResponseAddress;
import com.dalvotix.commen.data.home.HomeResponse;
import com.dalvotix.commen.data.home.ResponseVersion;
import com.dalvotix.commen.data.order.AlipayResponse;
import com.dalvotix.commen.data.order.ResponseCancelOrder;
import com.dalvotix.commen.data.order.ResponseOrderDetails;
import com.dalvotix.commen.data.order.ResponseOrderInfo;
import com.dalvotix.commen.data.order.ResponseOrderListInfo;
import com.dalvotix.commen.data.product.ResponseCollectList;
import com.dalvotix.commen.data.product.ResponseNewRecommendation;
import com.dalvotix.commen.data.product.ResponseProduct;
import com.dalvotix.commen.data.product.ResponseProductCategory;
import com.dalvotix.commen.data.product.ResponseProductList;
import com.dalvotix.commen.data.product.ResponseRecipe;
import com.dalvotix.commen.data.shoppingcart.ShoppingCartResult;
import com.dalvotix.commen.data.user.AuthCodeResult;
import com.dalvotix.commen.data.user.LoginResult;
import com.dalvotix.commen.data.user.ResponseOrderNumberInfo;
import com.dalvotix.commen.data.user.ResponseUserType;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Endpoints that take a Map, such as the order and cart calls, rely on the caller to put the
 * needed keys, such as user_id and token, into it. The interface does not check them.
 * getProductList is overloaded: the four-argument version sends query parameters to the category
 * endpoint, and the Map version posts a form to the search endpoint. Result types differ per call,
 * and only userSpeakContent returns BaseResult directly. CodeHandledSubscriber's onNext acts on a
 * value only when it is a BaseResult, so a response type that does not extend it gets no code
 * handling there.
 */
public interface HttpService {
    //-----------------------------------接口开发-------------------------------------------------//
    /**
     * 授权码登录
     *
     * @param telephone 手机号
     * @param code      授权码
     */
    @POST("/appbuy/app/user_login_b2b.json")
    Observable<LoginResult> loginByAuthCode(@Query("telephone") String telephone, @Query("code") String code);

    /**
     * 获取用户类型
     *
     * @param mobile 手机号
     */
    @GET("/users/getUserType")
    Observable<ResponseUserType> getUserType(@Query("mobile") String mobile);

    /**
     * 用户-商家登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    @POST("appbuy/app/user_login.json")
    @FormUrlEncoded
    Observable<LoginResult> login(@Field("userName") String userName,
                                  @Field("password") String password);

    /**
     * 用户注册
     *
     * @param params 参数
     */
    @POST("/users/register")
    @FormUrlEncoded
    Observable<LoginResult> register(@FieldMap Map<String, String> params);

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    @POST("/appbuy/app/telephone_code.json")
    Observable<AuthCodeResult> getAuthCode(@Query("telephone") String phone,@Query("type") String type);

    /**
     * 实名认证提交
     */
    @Multipart
    @POST("/appbuy/app/user_b2b_information_save.json")
    Observable<LoginResult> realNameRegister(@Part("company_name") RequestBody company_name,
                                             @Part("company_purpose") RequestBody company_purpose,
                                             @Part("company_address") RequestBody company_address,
                                             @Part("spareTelephone") RequestBody spareTelephone,
                                             @Part("areaId") RequestBody areaId,
                                             @Part("user_id") RequestBody user_id,
                                             @Part MultipartBody.Part file1,
                                             @Part MultipartBody.Part file2);

    /**
     * 维护用户信息
     *
     * @param params 参数
     */
    @POST("/users/updateprofile")
    @FormUrlEncoded
    Observable<LoginResult> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * 获取用户订单信息
     *
     * @param params  用户id，token
     */
    @POST("appbuy/app/buyer/goods_order_count.json")
    @FormUrlEncoded
    Observable<ResponseOrderNumberInfo> getUserOrderInfo(@FieldMap Map<String, String> params);

    /**
     * 获取首页内容
     *
     * @param user_id 用户id
     */
    @POST("appbuy/app/index.json")
    Observable<HomeResponse> getHomeIndex(@Query("user_id") String user_id);

    /**
     * 获取首页食材
     *
     * @param gc_id 食材id
     */
    @POST("appbuy/app/buyer/getGoodsByGoodsClass.json")
    Observable<ResponseProductCategory> getProductList(@Query("class_type") String classType, @Query("gc_id") String gc_id, @Query("user_id") String user_id, @Query("token") String token);

    /**
     * 获取食材品类
     *
     */
    @GET("appbuy/app/buyer/goodsClass.json")
    Observable<ResponseProductCategory> getCategories(@Query("class_type") String classType, @Query("user_id") String user_id, @Query("token") String token);

    /**
     * 获取首页菜谱
     */
    @POST("appbuy/app/recipe.json")
    Observable<ResponseRecipe> getRecipes(@Query("currentPage") String currentPage);

    /**
     * 获取首页今日新荐      推荐新商品
     */
    @POST("appbuy/app/recommend_new_goods.json")
    Observable<ResponseNewRecommendation> getNewRecommendation(@Query("currentPage") String currentPage);

    /**
     * 获取首页企业推荐    推荐新商品
     */
    @POST("appbuy/app/enterprice_index.json")
    Observable<ResponseNewRecommendation> getCompanyIndex(@Query("currentPage") String currentPage,@Query("user_id") String user_id);

    /**
     * 获取收获地址
     */
    @GET("appbuy/app/buyer/address.json")
    Observable<ResponseAddress> getConsigneeAddressList(@Query("user_id") String user_id, @Query("token") String token);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/goods_order.json")
    Observable<ResponseOrderListInfo> getOrderList(@FieldMap Map<String, String> map);

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/goods_order_view.json")
    Observable<ResponseOrderDetails> getOrderDetatis(@FieldMap Map<String, String> map);

    /**
     * 获取订单支付宝请求数据
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/alipay.json")
    Observable<AlipayResponse> getAlipayInfo(@FieldMap Map<String, String> map);

    /**
     * 结算页面
     */
    @GET("appbuy/app/buyer/confirm_goods_order.json")
    Observable<ResponseOrderInfo> getSettlement(@Query("user_id") String user_id, @Query("token") String token);

    /**
     * 常购商品搜索
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/often_goods_search.json")
    Observable<ResponseProductList> getOftenBuy(@FieldMap Map<String, String> map);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/goods_order_cancel.json")
    Observable<ResponseCancelOrder> getCancelOrder(@FieldMap Map<String, String> map);

    /**
     * 查询商品详情
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("appbuy/app/getGoodsById.json")
    Observable<ResponseProduct> getProductDetail(@FieldMap Map<String, String> map);

    /**
     * 搜索商品列表
     */
    @FormUrlEncoded
    @POST("appbuy/app/search_goods.json")
    Observable<ResponseProductList> getProductList(@FieldMap Map<String, String> map);

    /**
     * 查询收藏列表
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/favorite.json")
    Observable<ResponseCollectList> getCollectList(@FieldMap Map<String, String> map);


    /**
     * 添加商品收藏
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/favorite_add.json")
    Observable<ResponseCancelOrder> addCollect(@FieldMap Map<String, String> map);

    /**
     * 移除收藏
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/favorite_del.json")
    Observable<ResponseCollectList> removeCollect(@FieldMap Map<String, String> map);

    /**
     * 推送语音搜索记录
     */
    @GET("appbuy/app/push_voice_search.htm")
    Observable<ResponseAddress> pushVoiceSearch(@Query("user_id") String user_id);

    /**
     * 版本更新
     */
    @POST("appbuy/app/version.json")
    Observable<ResponseVersion> getVersionInfo(@QueryMap Map<String, String> params);


    /**
     * 获取购物车
     */
    @GET("appbuy/app/buyer/getGoodsCart.json")
    Observable<ShoppingCartResult> getShoppingCart(@Query("user_id") String user_id,@Query("token") String token);

    /**
     * 商品选择
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/choiceSingleCart.json")
    Observable<ShoppingCartResult> simpleChoice(@FieldMap Map<String, String> map);

    /**
     * 分类选择
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/choiceAllForClassificationCart.json")
    Observable<ShoppingCartResult> allPartChoice(@FieldMap Map<String, String> map);

    /**
     * 全部商品选择
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/choiceAllCart.json")
    Observable<ShoppingCartResult> allChoice(@FieldMap Map<String, String> map);

    /**
     * 移除购物车
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/remove_goods_cart.json")
    Observable<ShoppingCartResult> deleteChoice(@FieldMap Map<String, String> map);

    /**
     * 添加商品进购物车
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/add_goods_cart.json")
    Observable<ShoppingCartResult> addProductToCart(@FieldMap Map<String, String> map);

    /**
     * 清除失效信息
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/clearFailureGoods.json")
    Observable<ShoppingCartResult> clearInvalidCart(@FieldMap Map<String, String> map);

    /**
     * 确认结算订单
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/hold_goods_order.json")
    Observable<ShoppingCartResult> createOrder(@FieldMap Map<String, String> map);

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/alipayForOId.json")
    Observable<AlipayResponse> getAlipayInfoWithOid(@FieldMap Map<String, String> map);

    /**
     * 用户吐槽
     */
    @FormUrlEncoded
    @POST("appbuy/app/buyer/consult.json")
    Observable<BaseResult> userSpeakContent(@FieldMap Map<String, String> map);
}
