/*
 * Adds a list of Recipe items and a next-page flag to the shared result base.
 */
package com.dalvotix.commen.data.product;

import com.dalvotix.commen.base.BaseResult;

import java.util.List;

/**
 *	菜谱
 */

public class ResponseRecipe extends BaseResult {
    public List<Recipe> data;
    public boolean isNextPage;
}
