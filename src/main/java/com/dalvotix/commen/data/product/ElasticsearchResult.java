/*
 * Search result that holds a row count together with the list of matching Product entries.
 */
package com.dalvotix.commen.data.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ElasticsearchResult {
    /**
     * Gson maps the JSON key rows to this field, and solrVoList is matched by its own field name.
     */
    @SerializedName("rows")
    public int rows;
    public List<Product> solrVoList;
}
