/*
 * Turns each result and error of an RxJava request into one of two callbacks that subclasses
 * implement: onBusinessNext for accepted results and onError(ApiException) for failures.
 * onError(Throwable) unwraps the error to its root cause, picks a numeric code and a Chinese
 * display message by its type, and forwards it as an ApiException. onNext only acts on BaseResult
 * values and checks their string code. Success codes go to onBusinessNext. Code "-300" clears the
 * stored access token and opens the login screen. Any other code becomes an ApiException.
 */
package com.dalvotix.commen.net;

import android.content.Intent;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.base.BaseResult;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.ToastUtil;

import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 处理返回code的异常抛出
 */
public abstract class CodeHandledSubscriber<T> extends Subscriber<T> {

    /**
     * Result codes arrive as strings from BaseResult.getCode(), so they are compared with equals
     * rather than as numbers; these three and REQUEST_SUCCESS_NEED_NEXT all count as success in
     * onNext.
     */
    public static final String REQUEST_SUCCESS = "200";
    public static final String  REQUEST_SUCCESS1= "201";
    public static final String  REQUEST_SUCCESS2= "202";
    private static final String REQUEST_SUCCESS_NEED_NEXT = "-600";
    private static final String SYSTEM_BUSY = "10010";
    //AccessToken失效
    private static final String INVALID_TOKEN ="10005";
    //账号未审核
    private static final String ACCOUNT_NOT_AUDITED="-500";
    //权限不足
    private static final String INSUFFICIENT_PERMISSIONS="30010";

    /**
     * HTTP status codes matched against HttpException.code() in onError; a response with any of
     * these is dropped without calling onError(ApiException).
     */
    private static final int NOT_FOUND = 404;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int GUO_TIME = -300;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    /**
     * Display messages for the default, parse and fallback branches of onError.
     */
    private final String networkMsg = "网络错误";
    private final String parseMsg = "解析错误";
    private final String unknownMsg = "未知错误";

    @Override
    public void onError(Throwable e) {
        // Classification uses only the deepest cause, so an HttpException wrapped in another
        // exception is still handled as HTTP, and the wrapper's own type is ignored.
        while (e.getCause() != null)
            e = e.getCause();
        //错误捕获，统一处理
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Built before the switch, but only reaches the subclass in the default branch.
            ApiException exception = new ApiException(e, httpException.code());
            switch (httpException.code()) {
                //这些状态码不回调错误
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case GUO_TIME:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    break;
                // Every other status, such as 400, is reported with the generic network message
                // and the HTTP status as its code.
                default:
                    exception.setDisplayMessage(networkMsg);
                    // ApiException is more specific than Throwable, so overload resolution picks
                    // the abstract onError(ApiException) here rather than recursing into this
                    // method; the same holds for every forwarding call below.
                    onError(exception);
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and Android parse failures all share the fixed code 1001.
            ApiException exception = new ApiException(e, 1001);
            exception.setDisplayMessage(parseMsg);
            onError(exception);
        } else if (e instanceof  NetStatusException) {
            // Keeps the server's own code and message from the exception instead of a fixed one.
            ApiException exception = new ApiException(e, ((NetStatusException) e).getErrorCode());
            exception.setDisplayMessage(e.getMessage());
            onError(exception);
        }else if (e instanceof SocketTimeoutException){
            // Timeouts and the final fallback branch both use code 1000 and differ only in their
            // message.
            ApiException exception = new ApiException(e, 1000);
            exception.setDisplayMessage("网络超时");
            onError(exception);
        }else if (e instanceof ResultException){
            ApiException exception = new ApiException(e, ((ResultException) e).getErrorCode());
            exception.setDisplayMessage(e.getMessage());
            onError(exception);
        } else {
            ApiException exception = new ApiException(e, 1000);
            exception.setDisplayMessage(unknownMsg);
            onError(exception);
        }
    }

    @Override
    public void onNext(T t) {
        // Values that are not BaseResult are neither passed to onBusinessNext nor reported as
        // errors.
        if (t instanceof BaseResult) {
            BaseResult baseResult= (BaseResult)t;
            // For example, code "201" goes to onBusinessNext. Code "10005" matches none of these
            // and is not "-300", so it reaches the last branch as ApiException(10005, message).
            if (REQUEST_SUCCESS.equals(baseResult.getCode()) || REQUEST_SUCCESS_NEED_NEXT.equals(baseResult.getCode())||REQUEST_SUCCESS1.equals(baseResult.getCode())||REQUEST_SUCCESS2.equals(baseResult.getCode()) ) {
                onBusinessNext(t);
            } else if ("-300".equals(baseResult.getCode()) ) {
                ToastUtil.show(baseResult.getMessage());
                // The token is removed before the login screen starts, so later requests no longer
                // send the old one.
                SharedPreUtils.removeSharedKey(BaseApplication.globalContext, "app_access_token");
                Intent intent = new Intent();
                // The start uses the application context rather than an Activity, and Android
                // requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(BaseApplication.globalContext, LoginOrRegisterActivity.class);
                BaseApplication.globalContext.startActivity(intent);
            }else {
                // The code must be a decimal integer string; anything else makes Integer.parseInt
                // throw NumberFormatException out of onNext.
                onError(new ApiException(Integer.parseInt(baseResult.getCode()), baseResult.getMessage()));
            }
        }
    }

    /**
     * Receives only results whose code is 200, 201, 202 or -600.
     */
    protected abstract void onBusinessNext(T t);

    /**
     * Single sink for all failures from both onError(Throwable) and onNext, each already carrying
     * a code and display message.
     */
    protected abstract void onError(ApiException ex);

}
