package com.dalvotix.commen.data.home;

import com.dalvotix.commen.base.BaseResult;

/**
 * 版本升级接口的返回（没有读取的字段）
 */
public class ResponseVersion extends BaseResult {
}
