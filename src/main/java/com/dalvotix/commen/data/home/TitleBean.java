/*
 * A title with a selection flag, and new instances always start unselected.
 */
package com.dalvotix.commen.data.home;

public class TitleBean {
      public   String  title;
      public  boolean isSelect = false;

    public TitleBean(String title) {
        this.title = title;
    }
}
