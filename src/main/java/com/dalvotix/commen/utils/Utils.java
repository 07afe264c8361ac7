/*
 * Static helpers for an Android shopping app. They check the network, convert dp to pixels, format
 * prices, HTML spans and dates, and store the login session through SharedPreUtils:
 * saveAccessToken and saveUserInfo write keys, isLoginUser, getToken and getUserInfo read them,
 * and cleanUserInfo removes them. The largest part is the add-to-list dialog. Each thin
 * showAddToCardDialog overload picks a product name, product code and FROM_ constant, then calls
 * the full overload. That overload looks the code up in BaseApplication.cartData to choose add or
 * edit mode, wires listeners that share two small arrays, and passes the result to LinkToUtils.
 */
package com.dalvotix.commen.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.base.ApplicationInit;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.shoppingcart.Entry;
import com.dalvotix.commen.data.shoppingcart.Price;
import com.dalvotix.commen.data.shoppingcart.SubShoppingCart;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.widget.CircleBoard;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具
 */

public class Utils {
    //从我的收藏页面点击进入加入采购清单
    public static final int FROM_COLLECTION = 0;
    //从首页点击进入加入采购清单
    public final static int FROM_INDEX = 1;
    //从我的采购清单点击进入加入采购清单
    public final static int FROM_CART = 2;
    //从专题点击进入加入采购清单
    public final static int FROM_COMPANY = 3;
    //从分类点击进入加入采购清单
    public final static int FROM_CATAGORY = 4;
    //从搜索点击进入加入采购清单
    public final static int FROM_SEARCH = 5;
    //商品详情
    public final static int FROM_DETAIL = 6;

    /**
     * 检查网络
     */
    public static boolean isNetworkConnected(Context context) {
        // With a null context no check is made, so the call falls through to the warning toast and
        // reports false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo gives null when there is no active network, so both the null
            // test and isAvailable must pass before true is returned.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return true;
            }
        }

        // The toast appears on every failed check; an exception thrown while showing it is
        // swallowed, and the result is false either way.
        try {
            ToastUtil.show("请检查您的网络连接！");
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    // 字符串转换成utf-8编码字符
    public static String toUtf8String(String s) {
        // Characters up to 255 are copied unchanged, so spaces and Latin-1 letters are not
        // escaped. Every other character becomes its UTF-8 bytes, each written as %XX; for example
        // '中' gives E4 B8 AD and so appends "%E4%B8%AD".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // char is unsigned, so the lower bound always holds and only the upper bound decides
            // the branch.
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = String.valueOf(c).getBytes("utf-8"); // 将中文字符转换为一个byte数组，

                } catch (Exception ex) {
                    System.out.println(ex);
                    // An empty array means a character that cannot be encoded is dropped from the
                    // output rather than escaped.
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so 0xE4 reads as -28; adding 256 restores 228, which
                    // toHexString renders as "e4" and toUpperCase as "E4".
                    if (k < 0) {
                        k += 256;
                    }
                    sb.append("%" + Integer.toHexString(k).toUpperCase());// 将得到的byte数组打印为十六进制。
                }
            }
        }
        return sb.toString();
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dipDimensionInteger(Context context, float value) {
        // Rounds by adding 0.5 before truncating: 10 dp at density 1.5 is 15.0 and gives 15, while
        // 3 dp at density 1.5 is 4.5 and gives 5.
        return (int) (dipDimensionFloat(context, value) + 0.5f);
    }

    public static float dipDimensionFloat(Context context, float value) {
        // With a null context the value is returned unscaled, as if the density were 1.
        if (context != null) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
        return value;
    }

    /**
     * 获取红色的格式
     */
    public static Spanned getHtmlRedFormat(String str1, String str2) {
        // str2 ends up inside two nested font tags, the inner one #e5f8ee and the outer one
        // #00bc5d, with nothing after it.
        return getHtmlRedFormat(str1, "<font size = \"20px\" color=\"#e5f8ee\">" + str2 + "</font>", "");
    }

    public static Spanned getHtmlRedFormat(String str1, String str2, String str3) {
        // The arguments are joined into the markup as they are, so a '<' or '&' inside them is
        // read as HTML by Html.fromHtml.
        return Html.fromHtml(str1 + "<font size = \"20px\" color=\"#00bc5d\">" + str2 + "</font>" + str3);
    }

    /**
     * Same markup as the three-argument form with no trailing text.
     */
    public static Spanned getHtmlRedFormatRed(String str1, String str2) {
        return Html.fromHtml(str1 + "<font size = \"20px\" color=\"#00bc5d\">" + str2 + "</font>");
    }

    /**
     * 去除编辑表情
     */
    public static void unSupportExpression(EditText ed) {
        //禁止输入表情
        InputFilter filter = new InputFilter() {
            // The first three alternatives match surrogate pairs whose high half is D83C, D83D or
            // D83E, which covers code points U+1F000 to U+1FBFF; the last covers the BMP block
            // U+2600 to U+27FF.
            Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udc00-\\ud83e\\udfff]|[\\u2600-\\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One match anywhere in the inserted text rejects the whole insertion, so pasting
                // "ab" followed by an emoji inserts nothing.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.show("不能包含表情");
                    return "";
                }
                // Returning null tells the framework to accept the source text unchanged.
                return null;
            }

        };
        // setFilters replaces the whole filter array, so any filter already on the EditText, such
        // as a length limit, is removed.
        ed.setFilters(new InputFilter[]{filter});
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHight(Context context) {
        // Reads the default display's metrics on every call; the context must be non-null.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * A null price or null currency formats as "¥ 0.00元". For a non-CNY code the "¥ " prefix is
     * replaced by the ISO code with no space and the "元" suffix stays, so USD 3.5 gives
     * "USD3.50元".
     */
    public static String PriceFormat(Price price) {
        if (price != null && price.currencyIso != null) {
            if ("CNY".equals(price.currencyIso))
                return PriceFormat(price.value);
            else
                return PriceFormat(price.value).replace("¥ ", price.currencyIso);
        } else
            return PriceFormat(0);

    }

    public static String PriceFormat(double price) {
        String ret = "";
        // "#0.00" always prints two decimals and at least one integer digit, with no grouping: 0.5
        // gives "0.50" and 1234.567 gives "1234.57". The decimal separator comes from the default
        // locale.
        DecimalFormat df = new DecimalFormat("#0.00");
        ret = "¥ " + df.format(price) + "元";
        return ret;
    }

    /**
     * Unlike the double overload, there is no space after the currency sign and a per-unit suffix
     * is added: "12.5" with "斤" gives "¥12.50元/斤".
     */
    public static String PriceFormat(String price, String unit) {
        String ret = "";
        // Null or empty input returns "" without formatting.
        if (TextUtils.isEmpty(price)) {
            return ret;
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        try {
            // A price that Float.valueOf cannot parse is caught silently and leaves the result as
            // "".
            ret = "¥" + df.format(Float.valueOf(price)) + "元/" + unit;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 根据时间设置圆环的文字和颜色
     */
    public static void setCircle(Context act, CircleBoard circle, int text) {
        // The int is written as decimal digits, then read back and banded: 0 is gray, 1 to 19 red,
        // 20 to 29 yellow and 30 to 59 green. A negative value or one of 60 or more shows "完成" on
        // gray, so 25 gives yellow and 75 gives "完成".
        circle.setTextString("" + text);
        int bground = 0;
        if (TextUtils.isEmpty(circle.getmTextString())) {
            circle.setTextString("XX");
            bground = act.getResources().getColor(R.color.gray_d7d7d7);
        } else {
            try {
                // If the text read back does not parse as an int, the circle shows "XX" on gray.
                int i = Integer.parseInt(circle.getmTextString());
                if (i == 0) {
                    bground = act.getResources().getColor(R.color.gray_d7d7d7);
                } else if (i > 0 && i <= 19) {
                    bground = act.getResources().getColor(R.color.red_fe3a39);
                } else if (i >= 20 && i <= 29) {
                    bground = act.getResources().getColor(R.color.yellow_ffc12d);
                } else if (i >= 30 && i <= 59) {
                    bground = act.getResources().getColor(R.color.green_2bc497);
                } else {
                    circle.setTextString("完成");
                    bground = act.getResources().getColor(R.color.gray_d7d7d7);
                }
            } catch (Exception e) {
                circle.setTextString("XX");
                bground = act.getResources().getColor(R.color.gray_d7d7d7);
            }
        }
        // The inner background is white while the other three colors share the band color.
        setColor(circle, bground, Color.WHITE, bground, bground);
    }

    /**
     * The arguments map in order to the background, inner background, scale colour and text colour
     * setters.
     */
    public static void setColor(CircleBoard circle, int background, int ibackground, int msacleColor, int textColor) {
        circle.setBackGround(background);
        circle.setmIBackGround(ibackground);
        circle.setmScaleColor(msacleColor);
        circle.setmTextColor(textColor);
    }

    /**
     * Same rounding as dipDimensionInteger, but the context must be non-null: 8 dp at density 2.75
     * is 22.0 plus 0.5 and gives 22.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Divides by density and rounds: 100 px at density 3.0 is 33.33 plus 0.5 and gives 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);

    }

    /**
     * 计算间距
     *
     * @param context 计算单位dp
     * @return
     */
    public static LinearLayout.LayoutParams setMargint(Context context) {
        // The shorter overloads fill the missing margins with 0, in the order left, top, right,
        // bottom.
        return setMargint(context, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams setMargint(Context context, int left) {
        return setMargint(context, left, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams setMargint(Context context, int left, int up) {
        return setMargint(context, left, up, 0, 0);
    }

    public static LinearLayout.LayoutParams setMargint(Context context, int left, int up, int right) {
        return setMargint(context, left, up, right, 0);
    }

    /**
     * Margins are given in dp and converted through dpToPx. The params wrap content both ways and
     * are LinearLayout params, so they fit only children of a LinearLayout.
     */
    public static LinearLayout.LayoutParams setMargint(Context context, int left, int up, int right, int down) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dpToPx(context, left), Utils.dpToPx(context, up), Utils.dpToPx(context, right), Utils.dpToPx(context, down));
        return params;
    }

    /**
     * 保存访问令牌
     *
     * @param context
     * @param token
     * @param expiresTime 秒
     */
    public static void saveAccessToken(Context context, String token, long expiresTime) {
        // The token is the login marker: isLoginUser and getToken treat any non-empty value as
        // logged in.
        SharedPreUtils.putString(context, "app_access_token", token);
        // The lifetime arrives in seconds and is stored in milliseconds (7200 becomes 7,200,000),
        // matching the millisecond timestamp below, so the expiry instant is app_update_date plus
        // app_expires_in.
        SharedPreUtils.putLong(context, "app_expires_in", expiresTime * 1000);
        SharedPreUtils.putLong(context, "app_update_date", System.currentTimeMillis());

    }

    /**
     * A null context falls back to ApplicationInit.context; userC must be non-null because every
     * getter is called on it.
     */
    public static void saveUserInfo(Context context, Customer userC) {
        if (context == null)
            context = ApplicationInit.context;

        SharedPreUtils.putString(context, "control_range", userC.getControl_range());
        SharedPreUtils.putString(context, "cust_name", userC.getCust_name());
        SharedPreUtils.putString(context, "cust_con", userC.getCust_con());
        SharedPreUtils.putString(context, "risk_type", userC.getRisk_type());
        SharedPreUtils.putString(context, "con_tel", userC.getCon_tel());
        SharedPreUtils.putString(context, "cust_no", userC.getCust_no());
        SharedPreUtils.putString(context, "user_id", userC.getUser_id());
        SharedPreUtils.putString(context, "available_credit", userC.getAvailable_credit());
        // Control lines are stored under "contronl_credit"; getUserInfo and cleanUserInfo use that
        // same spelling, so all three must change together.
        SharedPreUtils.putString(context, "contronl_credit", userC.getControl_lines());

    }

    /**
     * Login state depends only on a non-empty stored token; the stored expiry values are not
     * consulted.
     */
    public static boolean isLoginUser(Context context) {
        String token = SharedPreUtils.getString(context, "app_access_token");
        return !TextUtils.isEmpty(token);
    }

    /**
     * Returns false when the user is already logged in, so the caller can continue. Otherwise it
     * starts the login screen and returns true. getToken is non-null only for a non-empty token,
     * the same condition isLoginUser tests.
     */
    public static boolean checkAndLoginOrRegisterActivity(Context context) {
        if (getToken(context) != null) {
            if (isLoginUser(context))
                return false;
        }
        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        context.startActivity(intent);
        return true;
    }


    public static String getUserID(Context context) {
        return SharedPreUtils.getString(context, "user_id");

    }

    /**
     * 获取访问令牌
     *
     * @return
     */
    public static String getToken(Context context) {
        return getToken(context, true);
    }

    /**
     * An empty stored token is turned into null, so callers need only a null check to detect a
     * logged-out state.
     */
    public static String getToken(Context context, boolean intent) {
        String token = SharedPreUtils.getString(context, "app_access_token");
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        return token;
    }


    /**
     * Returns null when no token is stored. Otherwise it builds a new Customer from the stored
     * keys on each call, so edits to the returned object persist only if passed back to
     * saveUserInfo.
     */
    public static Customer getUserInfo(Context context) {
        if (context == null)
            context = ApplicationInit.context;
        if (!isLoginUser(context))
            return null;
        Customer userC = new Customer();
        userC.setCon_tel(SharedPreUtils.getString(context, "con_tel"));
        userC.setUser_id(SharedPreUtils.getString(context, "user_id"));
        userC.setCust_con(SharedPreUtils.getString(context, "cust_con"));

        userC.setCust_name(SharedPreUtils.getString(context, "cust_name"));
        userC.setCust_no(SharedPreUtils.getString(context, "cust_no"));

        userC.setAvailable_credit(SharedPreUtils.getString(context, "available_credit"));
        userC.setRisk_type(SharedPreUtils.getString(context, "risk_type"));
        userC.setUserName(SharedPreUtils.getString(context, "user_name"));
        userC.setControl_lines(SharedPreUtils.getString(context, "contronl_credit"));
        return userC;

    }

    /**
     * Removes the profile keys and the token, after which isLoginUser reports false. The expiry
     * keys, user_name and cart_number are not removed.
     */
    public static void cleanUserInfo(Context context) {
        if (context == null)
            context = ApplicationInit.context;
        SharedPreUtils.removeSharedKey(context, "control_range");
        SharedPreUtils.removeSharedKey(context, "cust_name");
        SharedPreUtils.removeSharedKey(context, "cust_con");
        SharedPreUtils.removeSharedKey(context, "risk_type");
        SharedPreUtils.removeSharedKey(context, "con_tel");
        SharedPreUtils.removeSharedKey(context, "cust_no");
        SharedPreUtils.removeSharedKey(context, "user_id");
        SharedPreUtils.removeSharedKey(context, "available_credit");
        SharedPreUtils.removeSharedKey(context, "contronl_credit");
        SharedPreUtils.removeSharedKey(context, "app_access_token");
    }

    /**
     * Passes "0" to SharedPreUtils as the fallback for the stored cart count.
     */
    public static String getCartNo(Context context) {
        return SharedPreUtils.getString(context, "cart_number", "0");
    }

    /**
     * 获取status_bar_height资源的ID
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the id of the status_bar_height dimension from the platform's internal R$dimen
        // class by reflection, then resolves it to pixels for the current display.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            e1.printStackTrace();
            // Any reflection or lookup failure is logged, and a fixed 78 pixels is returned
            // whatever the screen density.
            result = 78;
        }
        return result;
    }

    /**
     * 调换时间格式
     */
    public static String getFormatTime(String time) {
        // Input is epoch milliseconds as text, formatted as yyyy-MM-dd in the device's default
        // time zone. Input that does not parse, null included, is returned unchanged.
        try {
            long lt = Long.parseLong(time);
            Date date = new Date(lt);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            time = sdf.format(date);
        } catch (Exception e) {
            return time;
        }
        return time;
    }

    /**
     * 弹出加入采购清单对话框
     *
     * @param is_collect 是否为已收藏列表，不是为默认列表
     */
    public static void showAddToCardDialog(Activity context, Product product, boolean is_collect, int from) {
        // is_collect chooses goods_id, used for collection lists, over id as the product code; the
        // caller's from value picks the image source.
        String productName = product.getGoods_name();
        String productCode = "";
        if (is_collect) {
            productCode = product.getGoods_id();
        } else {
            productCode = product.getId();
        }
        showAddToCardDialog(context, product, productName, productCode, "", from);

    }

    /**
     * Same code choice, but the caller's norms string is kept and the image source is fixed to
     * FROM_CART.
     */
    public static void showAddToCardDialog(Activity context, Product product, boolean is_collect, String nors) {
        String productName = product.getGoods_name();
        String productCode = "";
        if (is_collect) {
            productCode = product.getGoods_id();
        } else {
            productCode = product.getId();
        }
        showAddToCardDialog(context, product, productName, productCode, nors, FROM_CART);
    }

    /**
     * Same as the previous overload, but with the FROM_COLLECTION image source.
     */
    public static void showAddToCardDialogFromClt(Activity context, Product product, boolean is_collect, String nors) {
        String productName = product.getGoods_name();
        String productCode = "";
        if (is_collect) {
            productCode = product.getGoods_id();
        } else {
            productCode = product.getId();
        }
        showAddToCardDialog(context, product, productName, productCode, nors, FROM_COLLECTION);
    }


    /**
     * Uses the getGoodsName and getGoodsId getters rather than the underscored ones, with the
     * FROM_COMPANY image source.
     */
    public static void showAddToCardDialog(Activity context, Product product) {
        showAddToCardDialog(context, product, product.getGoodsName(), product.getGoodsId(), "", FROM_COMPANY);
    }


    /**
     * Builds the add or edit dialog. A non-empty cartId means the product is already in
     * BaseApplication.cartData, and the dialog opens in edit mode with the stored count, norms and
     * remark. The inflated layout must contain every id looked up below.
     */
    public static void showAddToCardDialog(Activity context, Product product, String productName, String productCode, String nors, int from) {

        String cartId = getCartIds(productCode);
        String count = "1";
        String remarkInof = "";
        if (!TextUtils.isEmpty(cartId)) {
            // The list always has three slots: count, norms, remark. Its norms value overwrites
            // the nors argument, so in edit mode the stored spec drives the preselection.
            ArrayList<String> list = getCountsAndNors(productCode);
            count = list.get(0);
            nors = list.get(1);
            remarkInof = list.get(2);
        }
        // One-element arrays give the anonymous listeners shared mutable state. isDouble says
        // whether the quantity may be fractional; select[0] holds the chosen spec id and select[1]
        // the chosen processing id, both read when the confirm button is pressed.
        final boolean[] isDouble = {false};
        final String[] select = new String[2];
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_editor_product, null);
        // The dialog is shown first and its content is replaced afterwards with the inflated view.
        final Dialog dialog = new AlertDialog.Builder(context, R.style.CommonDialog).show();
        dialog.setContentView(view);
        // 允许对话框中的EditText弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final LinearLayout llPhoto = (LinearLayout) view.findViewById(R.id.ll_propho);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        final TextView geTv = (TextView) view.findViewById(R.id.tv_ge);
        final TextView jinIv = (TextView) view.findViewById(R.id.tv_jin);
        TextView tv_jiage = (TextView) view.findViewById(R.id.tv_jiage);
        final TextView shayuIv = (TextView) view.findViewById(R.id.tv_shayu);
        final TextView qieIv = (TextView) view.findViewById(R.id.tv_qiekuai);
        final EditText numIv = (EditText) view.findViewById(R.id.commodity_number);
        TextView name = (TextView) view.findViewById(R.id.title_name);
        SimpleDraweeView productPic = (SimpleDraweeView) view.findViewById(R.id.product_cover);
        ImageButton addIb = (ImageButton) view.findViewById(R.id.commodity_add);
        ImageButton subIb = (ImageButton) view.findViewById(R.id.commodity_sub);
        final TextView tvChange = (TextView) view.findViewById(R.id.tv_change);
        final TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        final EditText etRemark = (EditText) view.findViewById(R.id.et_remark);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView storageNoTV = (TextView) view.findViewById(R.id.storage_num);
        name.setText(productName);
        if (!TextUtils.isEmpty(cartId)) {
            etRemark.setText(remarkInof);
        }
        //判断账户
        if (SharedPreUtils.getBoolean(context, "account_type", false)) {
            // When account_type is true, a "补货中" inventory text disables and greys the confirm
            // button; any other inventory text gets colour color_1. When account_type is false or
            // the key is missing, the text is only displayed and the button stays enabled.
            if (!TextUtils.isEmpty(product.getGoods_inventory())) {
                storageNoTV.setText(product.getGoods_inventory());
                if ("补货中".equals(product.getGoods_inventory())) {
                    storageNoTV.setTextColor(context.getResources().getColor(R.color.color_12));
                    tvChange.setEnabled(false);
                    tvChange.setTextColor(context.getResources().getColor(R.color.color_6));
                } else {
                    storageNoTV.setTextColor(context.getResources().getColor(R.color.color_1));
                }
            }
        } else {
            if (!TextUtils.isEmpty(product.getGoods_inventory())) {
                storageNoTV.setText(product.getGoods_inventory());
            }
        }
        // Touching the background moves focus from the remark field to the layout; returning false
        // lets the touch carry on to other handlers.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                return false;
            }
        });

        // Add mode shows "取消" and "加入采购清单" and hides the close icon; edit mode shows "删除" and
        // "保存修改" with the close icon visible.
        if (TextUtils.isEmpty(cartId)) {
            tvDelete.setText("取消");
            tvChange.setText("加入采购清单");
            ivClose.setVisibility(View.GONE);
        } else {
            tvDelete.setText("删除");
            tvChange.setText("保存修改");
            ivClose.setVisibility(View.VISIBLE);
        }
        // A quantity carried on the product takes priority over the count found in the cart.
        if (!TextUtils.isEmpty(product.getNum())) {
            numIv.setText(product.getNum());
        } else {
            numIv.setText(count);
        }
        // 点击图片跳转到商品页面
        llPhoto.setOnClickListener(new View.OnClickListener() {

            // Uses the same product code that was chosen for the cart lookup.
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(context, productCode, false);
            }
        });

        // The from value chooses which image field is shown, and an empty URL is skipped. A from
        // value outside these branches leaves the picture unset.
        if (from == FROM_INDEX || from == FROM_COMPANY) {
            if (!TextUtils.isEmpty(product.getGoods_small_picture()))
                productPic.setImageURI(product.getGoods_small_picture());
        } else if (from == FROM_CART || from == FROM_CATAGORY || from == FROM_DETAIL) {//从采购清单进入的
            if (!TextUtils.isEmpty(product.getOld_image_path()))
                productPic.setImageURI(product.getOld_image_path());
        } else if (from == FROM_COLLECTION) {
            if (!TextUtils.isEmpty(product.goods_photo))
                productPic.setImageURI(product.goods_photo);
        } else if (from == FROM_SEARCH) {
            if (!TextUtils.isEmpty(product.getCsx_goods_picture()))
                productPic.setImageURI(product.getCsx_goods_picture());
        }

        // Logged out: opens login with the IS_SHOPPING_CART_LOGIN extra and request code 9, and
        // the dialog stays open. Logged in: sends the code, raw quantity text, spec id, processing
        // id and trimmed remark to LinkToUtils.addProductCart, then dismisses. Either id may be
        // null when the product has no matching spec list.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark;
                if (!Utils.isLoginUser(context)) {
                    Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                    intent.putExtra("IS_SHOPPING_CART_LOGIN", true);
                    context.startActivityForResult(intent, 9);
                } else {
                    remark = etRemark.getText().toString().trim();
                    LinkToUtils.addProductCart(context, productCode, numIv.getText().toString(), select[0], select[1], remark, dialog);
                    dialog.dismiss();
                }
            }
        });
        // 显示价格
        tv_jiage.setText(PriceFormat(product.getGoods_price(), product.getUnit()));
        // 显示规格
        if (null != product.getSysParams1() && product.getSysParams1().size() != 0) {
            // A first spec of "斤" allows fractional quantities only when account_type is false.
            // Here a missing key counts as true, whereas the inventory check above treats it as
            // false.
            if ("斤".equals(product.getSysParams1().get(0).param_value)&&!SharedPreUtils.getBoolean(context, "account_type", true)) {
                isDouble[0] = true;
            }
            // With a single spec only geTv is shown, and it is preselected.
            if (product.getSysParams1().size() == 1) {
                geTv.setVisibility(View.VISIBLE);
                jinIv.setVisibility(View.GONE);
                select[0] = product.getSysParams1().get(0).id;
                geTv.setText(product.getSysParams1().get(0).param_value);
                geTv.setSelected(true);
                jinIv.setSelected(false);
            } else {
                jinIv.setVisibility(View.VISIBLE);
                geTv.setVisibility(View.VISIBLE);
                geTv.setText(product.getSysParams1().get(0).param_value);
                jinIv.setText(product.getSysParams1().get(1).param_value);
                // With two specs, a stored norms equal to the first value selects geTv; any other
                // non-empty norms selects jinIv. With specs "个" and "斤", norms "斤" puts the second
                // id in select[0].
                if (!TextUtils.isEmpty(nors)) {
                    if (nors.equals(product.getSysParams1().get(0).param_value)) {
                        select[0] = product.getSysParams1().get(0).id;
                        geTv.setSelected(true);
                        jinIv.setSelected(false);
                    } else {
                        select[0] = product.getSysParams1().get(1).id;
                        geTv.setSelected(false);
                        jinIv.setSelected(true);
                    }
                } else {
                    select[0] = product.getSysParams1().get(0).id;
                    geTv.setSelected(true);
                    jinIv.setSelected(false);
                }

            }
            // The input type and isDouble follow whichever spec is selected. Only a selected "斤"
            // spec with "account_type" false accepts a decimal point.
            if (jinIv.isSelected()&&"斤".equals(jinIv.getText().toString())&&!SharedPreUtils.getBoolean(context, "account_type", true)) {
                numIv.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                isDouble[0] = true;
            } else if (geTv.isSelected()&&"斤".equals(geTv.getText().toString())&&!SharedPreUtils.getBoolean(context, "account_type", true)) {
                // isDouble needs no update here: geTv shows the first spec, which the earlier "斤"
                // check already matched.
                numIv.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else {
                numIv.setInputType(InputType.TYPE_CLASS_NUMBER);
                isDouble[0] = false;
            }
        }

        // No processing id is taken until combin_mark or a click marks an option selected.
        if (null != product.getSysParams2() && product.getSysParams2().size() != 0) {
            // The second processing option is shown only when two exist. select[1] starts empty
            // either way, so no processing id is sent unless one is chosen.
            if (product.getSysParams2().size() == 1) {
                qieIv.setVisibility(View.GONE);
                shayuIv.setVisibility(View.VISIBLE);
                select[1] = "";
                shayuIv.setText(product.getSysParams2().get(0).param_value);
            } else {
                qieIv.setVisibility(View.VISIBLE);
                shayuIv.setVisibility(View.VISIBLE);
                select[1] = "";
                shayuIv.setText(product.getSysParams2().get(0).param_value);
                qieIv.setText(product.getSysParams2().get(1).param_value);
            }
        }


        //输入变动监听
        numIv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each setText below re-enters this watcher with the new text, so the checks run again
            // on the corrected value. An exception, such as parsing an empty string, is caught and
            // skips the remaining checks for that edit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables both step buttons, so their handlers never parse an empty
                // field.
                try {
                    if (TextUtils.isEmpty(numIv.getText().toString())) {
                        addIb.setEnabled(false);
                        subIb.setEnabled(false);
                    } else {
                        addIb.setEnabled(true);
                        subIb.setEnabled(true);
                    }
                    // In whole-number mode one leading zero is stripped, so "05" becomes "5" and
                    // "0" becomes "".
                    if (!isDouble[0]) {
                        if (s.toString().startsWith("0") || numIv.getText().toString().equals("") || s.toString().trim().length() == 0) {
                            numIv.setText(s.toString().substring(1, numIv.getText().toString().length()));
                        }
                    } else {
                        // In fractional mode "00" becomes "0", "0." is kept so a decimal can be
                        // typed, and "05" becomes "5". A lone "0" makes charAt(1) throw, which the
                        // catch absorbs, so "0" stays.
                        if (s.toString().startsWith("0") || numIv.getText().toString().equals("") || s.toString().trim().length() == 0) {
                            if (s.toString().charAt(1) == 0x30) {
                                numIv.setText(s.toString().substring(1, numIv.getText().toString().length()));
                            } else if (s.toString().charAt(1) == 0x2E) {
                            } else {
                                numIv.setText(s.toString().substring(1, numIv.getText().toString().length()));
                            }
                        }
                    }

                    //限制最大数量
                    if (Double.valueOf(numIv.getText().toString()) > 9999) {
                        // Values above 9999 are cut to their first four characters and the cursor
                        // is moved to the end: "12345" becomes "1234" and "10000.5" becomes
                        // "1000".
                        numIv.setText(numIv.getText().subSequence(0, 4));
                        numIv.setSelection(numIv.length());
                    }
                    // A negative value, which the minus button can produce in fractional mode, is
                    // reset to "1".
                    if (Double.valueOf(numIv.getText().toString()) < 0) {
                        numIv.setText("1");
                    }
                    // A second decimal point is removed by dropping the last character, so typing
                    // "1.2." leaves "1.2".
                    if (numIv.getText().toString().indexOf(".") >= 0) {
                        if (numIv.getText().toString().indexOf(".", numIv.getText().toString().indexOf(".") + 1) > 0) {
                            numIv.setText(numIv.getText().toString().substring(0, numIv.getText().toString().length() - 1));
                            numIv.setSelection(numIv.getText().toString().length());
                        }
                    }

                    // A capped stock applies only when the inventory text is neither "库存充足" nor
                    // "补货中" and a count exists. A larger entry is replaced by the count, so with
                    // count "20" typing "25" gives "20".
                    if (!("库存充足".equals(product.getGoods_inventory()) || "补货中".equals(product.getGoods_inventory())) && !TextUtils.isEmpty(product.getGoods_inventory_count())) {
                        double num = Double.valueOf(product.getGoods_inventory_count());
                        if (!TextUtils.isEmpty(s) && Double.valueOf(s.toString()) > num) {
                            numIv.setText(product.getGoods_inventory_count());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Keeps at most two decimals by deleting the character three places after the point.
            // Each delete re-enters the watcher, so pasting "1.2345" shrinks to "1.235" and then
            // to "1.23". A leading point is removed, so ".5" becomes "5".
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int dotIndex = text.indexOf(".");
                if (dotIndex >= 0) {
                    if (text.length() - dotIndex - 1 > 2) {
                        s.delete(dotIndex + 3, dotIndex + 4);
                    } else if (dotIndex == 0) {
                        s.delete(dotIndex, dotIndex + 1);
                    }
                }

            }
        });


        // combin_mark preselects a processing option: "切断" marks shayuIv with the first processing
        // id, and "杀鱼" marks qieIv with the second, which needs at least two entries.
        if ("切断".equals(product.getCombin_mark())) {
            select[1] = product.getSysParams2().get(0).id;
            qieIv.setSelected(false);
            shayuIv.setSelected(true);
        } else if ("杀鱼".equals(product.getCombin_mark())) {
            select[1] = product.getSysParams2().get(1).id;
            qieIv.setSelected(true);
            shayuIv.setSelected(false);
        }

        // Selecting the first spec switches the quantity mode. "斤" allows fractions here whatever
        // account_type says. Otherwise a value below 1 becomes "1" and a fraction is cut to its
        // integer part, so "2.5" becomes "2". isDouble is cleared last, so the watcher handles
        // these corrections with its fractional rules.
        geTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                select[0] = product.getSysParams1().get(0).id;
                geTv.setSelected(true);
                jinIv.setSelected(false);
                if ("斤".equals(geTv.getText().toString())) {
                    numIv.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    isDouble[0] = true;

                } else {
                    numIv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (!TextUtils.isEmpty(numIv.getText().toString()) && Double.valueOf(numIv.getText().toString()) < 1) {
                        numIv.setText("1");
                    }
                    if (numIv.getText().toString().indexOf(".") >= 0) {
                        String text = numIv.getText().toString().substring(0, numIv.getText().toString().indexOf("."));
                        numIv.setText(text);
                        numIv.setSelection(numIv.getText().toString().length());
                    }
                    isDouble[0] = false;
                }
            }
        });

        // Mirrors the first-spec handler for the second spec. jinIv is visible only when two specs
        // exist, so index 1 is present.
        jinIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                select[0] = product.getSysParams1().get(1).id;
                jinIv.setSelected(true);
                geTv.setSelected(false);
                if ("斤".equals(jinIv.getText().toString())) {
                    numIv.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    isDouble[0] = true;
                } else {
                    if (!TextUtils.isEmpty(numIv.getText().toString()) && Double.valueOf(numIv.getText().toString()) < 1) {
                        numIv.setText("1");
                    }
                    if (numIv.getText().toString().indexOf(".") >= 0) {
                        String text = numIv.getText().toString().substring(0, numIv.getText().toString().indexOf("."));
                        numIv.setText(text);
                        numIv.setSelection(numIv.getText().toString().length());
                    }
                    numIv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    isDouble[0] = false;
                }
            }
        });

        shayuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                // select[1] takes the first processing id before the toggle below decides whether
                // to keep it or clear it.
                select[1] = product.getSysParams2().get(0).id;
                // These clicks toggle their own view and clear the other one; an option turned off
                // takes no processing id.
                shayuIv.setSelected(!shayuIv.isSelected());
                qieIv.setSelected(false);
                if (!shayuIv.isSelected()) {
                    select[1] = "";
                }
            }
        });

        // qieIv is visible only when two processing options exist, so reading index 1 is covered
        // by that setup.
        qieIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                select[1] = product.getSysParams2().get(1).id;
                qieIv.setSelected(!qieIv.isSelected());
                shayuIv.setSelected(false);
                if (!qieIv.isSelected()) {
                    select[1] = "";
                }
            }
        });

        // Adds one in the current mode: "3" becomes "4", while in fractional mode "2.5" becomes
        // "3.5" and "2" becomes "3.0" because Double.toString is used. The watcher then applies
        // the 9999 and stock caps.
        addIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                if (isDouble[0]) {
                    numIv.setText("" + (Double.valueOf(numIv.getText().toString()) + 1));
                } else {
                    numIv.setText("" + (Integer.valueOf(numIv.getText().toString()) + 1));

                }


            }
        });

        // In whole-number mode the count stops at "1". In fractional mode there is no floor here:
        // "0.5" becomes "-0.5", and the watcher resets that to "1".
        subIb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                etRemark.clearFocus();
                subIb.setFocusableInTouchMode(true);
                subIb.setFocusable(true);
                subIb.requestFocus();
                if (isDouble[0]) {
                    numIv.setText("" + (Double.valueOf(numIv.getText().toString()) - 1));
                } else {
                    if (!numIv.getText().toString().equals("1")) {
                        numIv.setText(
                                "" + (Integer.valueOf(numIv.getText().toString()) - 1));
                    }
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // In add mode the button only closes the dialog. In edit mode a confirmation
                // follows; on agreement a logged-in user's cart entry is deleted through
                // LinkToUtils.deleteCheck, and a logged-out user is sent to login with request
                // code 9.
                if (!TextUtils.isEmpty(cartId))
                    Utils.showDialog(context, "确认删除该商品吗？", new MyDialogInterface() {
                        @Override
                        public void agree() {
                            if (!Utils.isLoginUser(context)) {
                                Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                                intent.putExtra("IS_SHOPPING_CART_LOGIN", true);
                                context.startActivityForResult(intent, 9);
                            } else {
                                LinkToUtils.deleteCheck(context, cartId);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void reject() {

                        }
                    });
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window already exists because the dialog was shown earlier, so its width can be set
        // to the full display width now.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
    }

    /**
     * 打电话
     */
    public static void callPhone(final Context context) {
        // The message and the dialled number are both read from "kefu_num", the second time at
        // click time. The dial action sits on the negative button and cancel on the positive one.
        new AlertDialog.Builder(context, R.style.CommonDialog).setMessage(SharedPreUtils.getString(context, "kefu_num")).setNegativeButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SharedPreUtils.getString(context, "kefu_num")));
                // Without the CALL_PHONE permission only a toast is shown; no permission request
                // is made.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("请在权限设置中打开允许拨打电话的权限");
                } else {
                    context.startActivity(intent);
                }
            }
        }).setPositiveButton("取消", null).show();
    }

    /**
     * 弹出普通对话框
     *
     * @param mContext
     */

    public static Dialog showDialog(Context mContext, String msg, final MyDialogInterface dialogInterface) {
        // Shown before setContentView, like the add-to-list dialog. dialogInterface must be
        // non-null, since both buttons call into it.
        final Dialog dialog = new AlertDialog.Builder(mContext, R.style.CommonDialog).create();
        dialog.show();
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The 150 is subtracted in raw pixels, so the side margin looks smaller on denser screens.
        lp.width = Utils.getScreenWidth(mContext) - 150; // 宽度为屏幕宽度减去150像素
        dialogWindow.setAttributes(lp);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        TextView tvReject = (TextView) view.findViewById(R.id.tv_reject);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        // Each button runs the callback first and then dismisses. The shown dialog is returned so
        // callers can dismiss it themselves.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInterface.agree();
                dialog.dismiss();
            }
        });
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInterface.reject();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Returns null when cartData is null or empty or nothing matches. The code is compared with
     * equals, so it must be non-null.
     */
    public static String getCartIds(String prouductCode) {
        String cardId = null;

        if (BaseApplication.cartData != null) {
            if (BaseApplication.cartData == null || BaseApplication.cartData.size() == 0) {
                return null;
            }
            if (null != BaseApplication.cartData && BaseApplication.cartData.size() > 0) {
                // Every entry of every sub-cart is scanned without stopping early, so when several
                // entries match, the id of the last one wins.
                for (SubShoppingCart subShoppingCart : BaseApplication.cartData) {
                    for (Entry entry : subShoppingCart.goodsCartVos) {
                        if (prouductCode.equals(entry.getGoods().getId())) {
                            cardId = entry.getId();
                            entry.getGoods().getCount();
                            entry.getGoods().getSpec_info();
                        }
                    }
                }
            }
        }
        return cardId;
    }

    /**
     * Always returns exactly three strings, [count, norms, remark], defaulting to "1", "" and ""
     * when nothing matches. Like getCartIds, the last match wins, so the values belong to the
     * entry whose id getCartIds returns.
     */
    public static ArrayList<String> getCountsAndNors(String prouductCode) {
        ArrayList<String> list = new ArrayList<>();
        String count = "1";
        String nors = "";
        String remark = "";
        list.add(count);
        list.add(nors);
        list.add(remark);
        if (BaseApplication.cartData != null) {
            if (BaseApplication.cartData == null || BaseApplication.cartData.size() == 0) {
                return list;
            }
            if (null != BaseApplication.cartData && BaseApplication.cartData.size() > 0) {
                for (SubShoppingCart subShoppingCart : BaseApplication.cartData) {
                    for (Entry entry : subShoppingCart.goodsCartVos) {
                        if (prouductCode.equals(entry.getGoods().getId())) {
                            count = entry.getCount();
                            nors = entry.getGoods().getNorms();
                            remark = entry.getCombin_suit_info();
                        }
                    }
                }
            }
        }
        // The list is rebuilt from the final locals so that the values from the last match replace
        // the defaults added above.
        list.clear();
        list.add(count);
        list.add(nors);
        list.add(remark);
        return list;
    }
}
