package com.dalvotix.commen.data.address;

import java.util.List;

/**
 * 省市区：一级地区的编码和名称，下一级在 childs 里（区县没有下一级），读自 res/raw/areas.json
 */
public class Areas extends GeneralData {
    /**
     * A walk down the tree has to stop where this is null or empty.
     */
    public List<Areas> childs;
}
