package com.dalvotix.commen.base;

import android.content.Context;

/**
 * 应用级的Context，供拿不到Context的工具方法使用
 */
public class ApplicationInit {

    /**
     * Set by BaseApplication.onCreate, so it is always the running application's context.
     */
    public static Context context;
}
