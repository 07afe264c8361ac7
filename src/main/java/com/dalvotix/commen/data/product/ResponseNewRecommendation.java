/*
 * Adds a list of Product items and a next-page flag to the shared result base.
 */
package com.dalvotix.commen.data.product;

import com.dalvotix.commen.base.BaseResult;

import java.util.List;

/**
 *	新品推荐
 */

public class ResponseNewRecommendation extends BaseResult {
    public boolean isNextPage;
    public List<Product> data;
}
