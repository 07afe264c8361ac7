/*
 * Plain holder for one product filter option with a label, count and selection flags.
 */
package com.dalvotix.commen.data.product;

/**
 *	商品筛选数据结构
 */

public class Refinement {
    public String navigationState;
    public String label;
    public int count;
    public boolean multiSelect;
    public boolean isSelected;
}
