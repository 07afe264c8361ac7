/*
 * Top snap page wrapping a ProductScrollView; it always reports being at top, and reports bottom
 * once the scroll view's first child has been scrolled fully into view.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvotix.commen.R;

public class ProductTopInfoPage implements ProductSnapPageLayout.McoySnapPage {

    private View rootView=null;
    private ProductScrollView mcoyScrollView=null;
    private Context context;

    private TextView textView;

    public ProductTopInfoPage(Context context, View rootView){
        this.context=context;
        this.rootView = rootView;
       // Looked up once here; isAtBottom relies on it and on its first child existing.
       mcoyScrollView = (ProductScrollView) this.rootView.findViewById(R.id.scrollviewcontainer);

    }

    @Override
    public View getRootView() {

        // Each call looks up down_tv again into textView before returning the root.
        textView = (TextView) rootView.findViewById(R.id.down_tv);
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        return true;
    }

    @Override
    public boolean isAtBottom() {

        boolean isAtBottom=false;
        int scrollY = mcoyScrollView.getScrollY();
        int height = mcoyScrollView.getHeight();
        int scrollViewMeasuredHeight = mcoyScrollView.getChildAt(0).getMeasuredHeight();
        // Example: a child 1200 px tall in a view 800 px high, with scrollY 400, gives 1200 >=
        // 1200, so at bottom; scrollY 399 does not.
        if ((scrollY + height) >= (scrollViewMeasuredHeight)) {
            isAtBottom = true;
        }

        return isAtBottom;
    }

    @Override
    public void setDeatilsView() {

    }




}
