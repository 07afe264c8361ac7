/*
 * Holds app-wide constants as static members of a final class: the server base address, two
 * payment-type codes, relative endpoint paths for the shopping API (catalogue, search, login,
 * cart, orders, payment, favourites, addresses), and the parameter key names and values used to
 * configure speech recognition. Callers read them directly as Constant.NAME, with no instance
 * needed.
 */
package com.dalvotix.commen.constants;

/**
 * Constant常量
 */

public final class Constant {
    /**
     * Not final, unlike every other field here, so it can be reassigned at runtime. None of the
     * API_ paths below carries a scheme or host of its own.
     */
    public static  String BASE_URL = "https://api.shop.example/";//生产

    /**
     * Payment-type codes 1 and 2. ALI_PAY lines up with the API_ALIPAY_INFO endpoints further
     * down.
     */
    public static final int WECHAT_PAY = 1;
    public static final int ALI_PAY = 2;

    /**
     * Storefront paths sit directly under appbuy/app/. Buyer actions such as consulting, cart,
     * orders and favourites sit under appbuy/app/buyer/.
     */
    public static final String API_GET_VERSION_INFO = "appbuy/app/version.json";//版本升级
    public static final String API_GET_HOME_INDEX = "appbuy/app/index.json";//首页
    public static final String API_GET_COMPANY_INDEX = "appbuy/app/enterprice_index.json";//企业logo
    public static final String API_GET_NEWRECOMMENDATION = "appbuy/app/recommend_new_goods.json";//新品推荐
    public static final String API_PRODUCT_LIST = "appbuy/app/search_goods.json";//商品搜索列表
    public static final String API_VOICE_SEARCH = "appbuy/app/push_voice_search.htm";//语音搜索
    public static final String API_PRODUCT_DETAIL = "appbuy/app/getGoodsById.json";//商品详情
    public static final String API_USER_SPEAK = "appbuy/app/buyer/consult.json";//商品发言

    /**
     * 真实姓名的实名认证  两个接口
     */
    public static final String API_POST_AUTH_CODE = "/appbuy/app/telephone_code.json";//验证码
    public static final String API_POST_REAL_NAME_REGISTER = "/appbuy/app/user_b2b_information_save.json";//真实姓名登录认证

    public static final String API_POST_LOGIN_BY_AUTH_CODE = "/appbuy/app/user_login_b2b.json";//验证码用户登录
    /**
     * The /users paths lie outside the appbuy/app tree that the other endpoints share.
     */
    public static final String API_GET_USER_TYPE = "/users/getUserType";//获取用户类型
    public static final String API_USER_REGIST = "/users/register";//注册
    public static final String API_USER_MODIFY_INFO = "/users/updateprofile";//修改用户信息
    public static final String API_GET_PRODUCT_LIST = "appbuy/app/buyer/getGoodsByGoodsClass.json";//商品列表
    public static final String API_USER_LOGIN = "appbuy/app/user_login.json";//用户登录
    public static final String API_GET_REPCIPE = "appbuy/app/recipe.json";//菜单
    public static final String API_GET_USER_ORDER_INFO = "appbuy/app/buyer/goods_order_count.json";//订单数目
    public static final String API_GET_PAGE_LIST = "appbuy/app/buyer/goodsClass.json";//获取页面列表
    public static final String API_GET_SETTLEMENT = "appbuy/app/buyer/confirm_goods_order.json";//获取订单确认页面数据
    public static final String API_GET_ORDER_DETAIlS =  "appbuy/app/buyer/goods_order_view.json";//获取订单详情
    public static final String API_GET_ORDER_LIST =  "appbuy/app/buyer/goods_order.json";//订单列表
    public static final String API_CANCEL_ORDER =  "appbuy/app/buyer/goods_order_cancel.json";//取消订单
    public static final String API_ALIPAY_INFO = "appbuy/app/buyer/alipay.json";//支付宝支付信息
    public static final String API_ALIPAY_INFO_WITH_OID = "appbuy/app/buyer/alipayForOId.json";//支付宝支付信息 带订单号
    public static final String API_OFTEN_BUY = "appbuy/app/buyer/often_goods_search.json";//常补
    public static final String API_CREATE_ORDER = "appbuy/app/buyer/hold_goods_order.json";//下单
    public static final String API_SHOPPING_CART = "appbuy/app/buyer/getGoodsCart.json";//购物车列表
    public static final String API_DELETE_SELECT = "appbuy/app/buyer/remove_goods_cart.json";//删除购物车商品
    public static final String API_ADD_COLLECT = "appbuy/app/buyer/favorite_add.json";//加入收藏
    public static final String API_REMOVE_COLLECT = "appbuy/app/buyer/favorite_del.json";//移除收藏
    /**
     * Three selection levels for cart items: one item here, one category in API_PART_SELECT, and
     * the whole cart in API_ALL_SELECT.
     */
    public static final String API_SIMPLE_SELECT = "appbuy/app/buyer/choiceSingleCart.json";//单品勾选
    public static final String API_PART_SELECT = "appbuy/app/buyer/choiceAllForClassificationCart.json";//分类全选
    public static final String API_ADD_PRODUCT_TO_CART = "appbuy/app/buyer/add_goods_cart.json";//添加到购物车
    public static final String API_ALL_SELECT = "appbuy/app/buyer/choiceAllCart.json";//全部勾选
    public static final String API_CLEAR_INVALID = "appbuy/app/buyer/clearFailureGoods.json";//清除失效商品
    public static final String API_GET_COLLECT_LIST = "appbuy/app/buyer/favorite.json";//收藏类表
    public static final String API_GET_CONSIGNEE_ADDRESS_LIST = "appbuy/app/buyer/address.json";//收货地址

    /**
     * asr param: input, outfile, vad, grammar, language, infile, secret
     */
    public static final String EXTRA_INFILE = "infile";
    /**
     * Each EXTRA_ value is the literal parameter name, so editing a string changes the key that
     * the parameter travels under.
     */
    public static final String EXTRA_OUTFILE = "outfile";

    public static final String EXTRA_GRAMMAR = "grammar";
    public static final String EXTRA_NLU = "nlu";
    /**
     * EXTRA_VAD is the vad key, and VAD_SEARCH and VAD_INPUT are the two values defined for it.
     */
    public static final String EXTRA_VAD = "vad";
    public static final String VAD_SEARCH = "search";
    public static final String VAD_INPUT = "input";

    /**
     * 唤醒词识别参数kws-file: 指定唤醒词置信度阈值.
     */
    public static final String EXTRA_KWS_FILE = "kws-file";

    /**
     * Keys for sounds tied to five recognition stages: start, end, success, error and cancel.
     */
    public static final String EXTRA_SOUND_START = "sound_start";
    public static final String EXTRA_SOUND_END = "sound_end";
    public static final String EXTRA_SOUND_SUCCESS = "sound_success";
    public static final String EXTRA_SOUND_ERROR = "sound_error";
    public static final String EXTRA_SOUND_CANCEL = "sound_cancel";

    /**
     * Two sample rates in hertz, paired with the EXTRA_SAMPLE key below.
     */
    public static final int SAMPLE_8K = 8000;
    public static final int SAMPLE_16K = 16000;
    public static final String EXTRA_SAMPLE = "sample";

    public static final String EXTRA_LANGUAGE = "language";

    public static final String EXTRA_PROP = "prop";

    /**
     * 离线识别加载或curtom模型文件时所需，若为词典则无需此参数
     */
    public static final String EXTRA_LICENSE_FILE_PATH = "license-file-path";

    /**
     * 离线识别/合成初始化时必须
     */
    public static final String EXTRA_RES_FILE = "res-file";

    /**
     * 离线识别可选。
     */
    public static final String EXTRA_OFFLINE_LM_RES_FILE_PATH = "lm-res-file-path";
    /**
     * EXTRA_OFFLINE_SLOT_DATA keys the offline slot data. The five values after it are slot names:
     * name, song, artist, app and usercommand.
     */
    public static final String EXTRA_OFFLINE_SLOT_DATA = "slot-data";
    public static final String EXTRA_OFFLINE_SLOT_NAME = "name";
    public static final String EXTRA_OFFLINE_SLOT_SONG = "song";
    public static final String EXTRA_OFFLINE_SLOT_ARTIST = "artist";
    public static final String EXTRA_OFFLINE_SLOT_APP = "app";
    public static final String EXTRA_OFFLINE_SLOT_USERCOMMAND = "usercommand";

    /**
     * Key for the offline recognizer's base resource file path.
     */
    public static final String EXTRA_OFFLINE_ASR_BASE_FILE_PATH = "asr-base-file-path";

    /**
     * enterprise sdk部分
     */
    public static final String EXTRA_SECRET = "secret";
    /**
     * Second key of the enterprise SDK pair, alongside EXTRA_SECRET.
     */
    public static final String EXTRA_KEY = "key";
}
