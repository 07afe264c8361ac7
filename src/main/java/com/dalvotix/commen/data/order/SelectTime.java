/*
 * A key paired with a list of string options; OrderQueryInfo uses it for its send-time choices.
 */
package com.dalvotix.commen.data.order;

import java.util.List;

public class SelectTime {

    public String key;
    public List<String> value;
}
