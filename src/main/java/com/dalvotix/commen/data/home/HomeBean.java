/*
 * Carries the server's home page fields and also serves as the per-row holder built by
 * HomeData.changeData, which sets only the fields a row needs.
 */
package com.dalvotix.commen.data.home;

import com.dalvotix.commen.data.product.Product;

import java.util.List;

public class HomeBean {
    public List<AdvertVos> advertVos;
    public List<ClassificationIngredientsVos> classificationIngredientsVos;
    public ClassificationIngredientsVos classificationIngredientsVosBean;
    public String to_be_continued;
    public List<Product> indexHotGoodsVos;
    public SceneSelectionPartVos sceneSelectionPartVos;
    public List<SceneSelectionPartVos> sceneSelectionVos;
    public String consumer_hotline;
    public List<String> titleText;

    //定义title页面用到的变量
    public String text;
    public int url;
    public int color;

}
