package com.dalvotix.commen.net;

import com.dalvotix.commen.constants.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求入口
 */
public class RetrofitUtil {

    private static HttpService httpService;
    private static String baseUrl;

    /**
     * Constant.BASE_URL can change at run time (the splash and the host picker set it), so the
     * service is built again whenever it differs from the one the last service was built on.
     */
    public static synchronized HttpService getHttpService() {
        // Synchronized, so concurrent callers never build two services at once; equals compares
        // the URL text, not the reference.
        if (httpService == null || !Constant.BASE_URL.equals(baseUrl)) {
            // Remember which URL this service was built on, for the check above.
            baseUrl = Constant.BASE_URL;
            // Gson turns reply bodies into result classes; the RxJava adapter makes service
            // methods return Observables.
            httpService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
        }
        return httpService;
    }

    /**
     * 请求在io线程执行，结果回到主线程（订阅者会操作界面）
     */
    public static class CommonOptions<T> implements Observable.Transformer<T, T> {

        @Override
        public Observable<T> call(Observable<T> observable) {
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
