/*
 * Adds an ElasticsearchResult payload in the field data to the shared result base.
 */
package com.dalvotix.commen.data.product;

import com.dalvotix.commen.base.BaseResult;

/**
 *	商品列表
 */

public class ResponseProductList extends BaseResult {
    public ElasticsearchResult data;

}
