/*
 * Advert entry with click and picture URLs. As a Comparator it orders adverts by numeric id,
 * ascending.
 */
package com.dalvotix.commen.data.home;

import java.util.Comparator;

public class AdvertVos implements Comparator<AdvertVos> {

    public String hit_url;
    public String id;
    public String picture_url;


    /**
     * Both ids must parse as integers, or compare throws.
     */
    @Override
    public int compare(AdvertVos advertVos, AdvertVos t1) {
        return  Integer.valueOf(advertVos.id) - Integer.valueOf(t1.id);
    }
}
