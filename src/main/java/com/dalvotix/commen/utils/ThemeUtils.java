/*
 * Builds the home page's ordered list of display sections from a HomeBean, each LinkGroup tagged
 * with a displayTheme string that says how it is drawn. The order is fixed: an optional advert
 * carousel, then two fixed groups, then one group per hot product. If category data exists, a
 * category header follows, then rows of up to three products per category, then a closing get-more
 * group. groupByNumber cuts one group's items into consecutive rows of a fixed size and copies the
 * group's display fields onto each row.
 */
package com.dalvotix.commen.utils;

import com.dalvotix.commen.data.home.AdvertVos;
import com.dalvotix.commen.data.home.ClassificationIngredientsVos;
import com.dalvotix.commen.data.home.HomeBean;
import com.dalvotix.commen.data.home.LinkGroup;
import com.dalvotix.commen.data.home.ThemeItem;
import com.dalvotix.commen.data.product.Product;

import java.util.ArrayList;
import java.util.List;

public class ThemeUtils {

    /**
     * Returns null only when homeBean is null; otherwise the list always holds at least the two
     * fixed groups.
     */
    public static List<LinkGroup> translateLinkGroup(HomeBean homeBean) {
        if(homeBean == null){
            return null;
        }
        List<LinkGroup> linkGroups = new ArrayList<>();
        // All adverts become items of one carousel group, with picture_url as the image and
        // hit_url as the key value.
        if (homeBean.advertVos != null) {
            LinkGroup linkGroupAd = new LinkGroup();
            List<ThemeItem> themeItems = new ArrayList<>();
            linkGroupAd.displayTheme = "Carousel";
            for (AdvertVos advertVos : homeBean.advertVos) {
                ThemeItem themeItem = new ThemeItem();
                themeItem.imageURL = advertVos.picture_url;
                themeItem.keyValue = advertVos.hit_url;
                themeItems.add(themeItem);
            }
            linkGroupAd.themeItems = themeItems;
            linkGroups.add(linkGroupAd);

        }
        // These two groups get no themeItems and are added whether or not any data is present.
        LinkGroup linkGroup = new LinkGroup();
        linkGroup.displayTheme = "foure_picture_and_text";
        linkGroups.add(linkGroup);
        LinkGroup linkGroupInterval = new LinkGroup();
        linkGroupInterval.displayTheme = "Interval";
        linkGroups.add(linkGroupInterval);
        // Each hot product gets its own group with exactly one item, so n products yield n
        // consecutive DetailOfProduct groups.
        if (homeBean.indexHotGoodsVos != null) {
            for (Product indexHotGoodsVo : homeBean.indexHotGoodsVos) {
                LinkGroup grop = new LinkGroup();
                List<ThemeItem> themeItems = new ArrayList<>();
                grop.displayTheme = "DetailOfProduct";
                ThemeItem themeItem = new ThemeItem();
                themeItem.product = indexHotGoodsVo;
                themeItems.add(themeItem);
                grop.themeItems = themeItems;
                linkGroups.add(grop);
            }
        }
        // The header and get_more_product groups are added whenever this list is non-null, even if
        // no category produces a row.
        if (homeBean.classificationIngredientsVos != null) {
            LinkGroup product_category = new LinkGroup();
            product_category.displayTheme = "product_category";
            linkGroups.add(product_category);
            for (ClassificationIngredientsVos classificationIngredientsVos : homeBean.classificationIngredientsVos) {
                // Categories with a null or empty product list add nothing.
                if (classificationIngredientsVos.indexHotGoodsVos != null && classificationIngredientsVos.indexHotGoodsVos.size() > 0) {
                    LinkGroup grop = new LinkGroup();
                    List<ThemeItem> themeItems = new ArrayList<>();
                    grop.displayTheme = "HotSaleProductOfThree";
                    for (Product indexHotGoodsVo : classificationIngredientsVos.indexHotGoodsVos) {
                        ThemeItem themeItem = new ThemeItem();
                        themeItem.product = indexHotGoodsVo;
                        themeItems.add(themeItem);
                    }
                    grop.themeItems = themeItems;
                    // Splits into rows of three and keeps the remainder, so 7 products give rows
                    // of 3, 3 and 1. With only 1 or 2 products groupByNumber returns null, so that
                    // category adds no row despite the remainder flag.
                    List<LinkGroup> rows = groupByNumber(grop, 3, true);
                    if (rows != null) {
                        for (LinkGroup group : rows) {
                            linkGroups.add(group);
                        }
                    }
                }
            }
            LinkGroup get_more_product = new LinkGroup();
            get_more_product.displayTheme = "get_more_product";
            linkGroups.add(get_more_product);
        }
        return linkGroups;
    }

    /**
     * Returns null when the group or its items are missing or empty, or when there are fewer items
     * than number; a number of zero would throw ArithmeticException on the division. Each row
     * copies displayTheme, rankId, linkType, keyValue, image and imageURL from the source and
     * reuses the same ThemeItem objects.
     */
    private static List<LinkGroup> groupByNumber(LinkGroup group, int number, boolean isAddRemainderGroup) {
        if (group == null || group.themeItems == null || group.themeItems.size() == 0) {
            return null;
        }

        List<ThemeItem> themeItems = group.themeItems;
        int groupCount = themeItems.size() / number;
        if (groupCount == 0) {
            return null;
        }

        List<LinkGroup> groups = new ArrayList<>();
        // Row i takes indexes i*number through i*number+number-1; with number 3, row 1 takes
        // indexes 3, 4 and 5.
        for (int i = 0; i < groupCount; i++) {
            LinkGroup linkGroup = new LinkGroup();
            linkGroup.displayTheme = group.displayTheme;
            linkGroup.rankId = group.rankId;
            linkGroup.linkType = group.linkType;
            linkGroup.keyValue = group.keyValue;
            linkGroup.image = group.image;
            linkGroup.imageURL = group.imageURL;
            List<ThemeItem> tempThemeItems = new ArrayList<>();
            for (int j = 0; j < number; j++) {
                tempThemeItems.add(themeItems.get(i * number + j));
            }
            linkGroup.themeItems = tempThemeItems;
            groups.add(linkGroup);
        }

        // Counts the items left after the full rows: with 8 items and number 3, the two full rows
        // cover indexes 0–5 and the remainder row takes 6 and 7. When isAddRemainderGroup is
        // false, these items are dropped.
        int remainderCount = themeItems.size() % number;
        if (isAddRemainderGroup && remainderCount > 0) {
            LinkGroup linkGroup = new LinkGroup();
            linkGroup.displayTheme = group.displayTheme;
            linkGroup.rankId = group.rankId;
            linkGroup.linkType = group.linkType;
            linkGroup.keyValue = group.keyValue;
            linkGroup.image = group.image;
            linkGroup.imageURL = group.imageURL;
            List<ThemeItem> tempThemeItems = new ArrayList<>();
            for (int j = 0; j < remainderCount; j++) {
                tempThemeItems.add(themeItems.get(groupCount * number + j));
            }
            linkGroup.themeItems = tempThemeItems;
            groups.add(linkGroup);
        }
        return groups;
    }
}
