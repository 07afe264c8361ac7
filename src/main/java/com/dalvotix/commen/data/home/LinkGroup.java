/*
 * A ThemeItem that also groups child ThemeItems under a display theme and image.
 */
package com.dalvotix.commen.data.home;

import java.util.List;

public class LinkGroup extends ThemeItem {
    public String displayTheme;
    public String image;

    public List<ThemeItem> themeItems;


}
