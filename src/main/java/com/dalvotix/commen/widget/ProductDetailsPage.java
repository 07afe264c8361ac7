/*
 * Product detail page for a ProductSnapPageLayout, showing either a list of detail images or a
 * single fallback image. Callers store the product with setProduct, then call setDeatilsView,
 * which looks up the views and fills them. The tab methods toggle the bottomImage scroll view, and
 * isAtTop reports whether that scroll view sits at offset 0.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.fragment.DescriptionAdapter;

import java.util.List;

public class ProductDetailsPage implements ProductSnapPageLayout.McoySnapPage {
    /**
     * Indicates whether the view is currently in idle, or fling state
     */
    private boolean isIdle;

    /**
     * Indicates whether the list view is scrolled to top or not
     */
    private boolean isAtTop;

  private View rootView=null;
    private SimpleDraweeView details_netimgNetworkImageView;
    private AutoHeightListView listview;
    private ScrollView bottomImage;
  private Product result;
   private Context context;
    /**
     * Views are not looked up here; they stay null until setDeatilsView runs findViews.
     */
    public ProductDetailsPage(Context context,View rootView){
            this.context = context;
        this.rootView=rootView;

    }
    private void findViews(){
        details_netimgNetworkImageView = (SimpleDraweeView) rootView.findViewById(R.id.details_netimg);
        bottomImage = (ScrollView) rootView.findViewById(R.id.bottomImage);
        listview = (AutoHeightListView) rootView.findViewById(R.id.description);
        // Tracks the idle state and sets the isAtTop field once item 0 is visible while idle;
        // nothing here sets it back to false.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            /* (non-Javadoc)
             * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // true if new state is "idle"
                isIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // true if child(0) view is visible
                if (firstVisibleItem == 0 && isIdle) {
                    isAtTop = true;
                }
            }
        });
    }
    /**
     * Only stores the values; the views are filled when setDeatilsView is called afterwards.
     */
    public void setProduct(Product result,Context context){
            this.result = result;
        this.context = context;
    }
    private void setViews(){
             if(result!=null){
             setDetailTab();
             List<String> images = result.getImageDetailPath();
             // A non-empty list shows the image list and hides the fallback image; a null or empty
             // list shows the fallback and leaves the list's visibility as the layout set it.
             if(images!=null&&images.size() > 0 ){
                 listview.setVisibility(View.VISIBLE);
                 listview.setAdapter(new DescriptionAdapter(context,images));
                 details_netimgNetworkImageView.setVisibility(View.GONE);
             }else{
                 details_netimgNetworkImageView.setVisibility(View.VISIBLE);
             }
         }
    }
    @Override
    public void setDeatilsView(){
      // findViews must run first, since setViews uses the fields it assigns.
      findViews();
       setViews();
    }
    /**
     * Needs findViews to have run; before that, bottomImage is null.
     */
    public void setDetailTab() {

        bottomImage.setVisibility(View.VISIBLE);

    }

    public void setStanderTab() {

        bottomImage.setVisibility(View.GONE);

    }
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        boolean needIntercept = false;

        // Before setDeatilsView this returns false; afterwards, e.g. scrollY 0 gives true and 15
        // gives false.
        if (bottomImage != null) {
            if (bottomImage.getScrollY() == 0) {
                needIntercept = true;
            }
        }

        return needIntercept;
    }

    @Override
    public boolean isAtBottom() {
        // This page never reports being at its bottom.
        return false;
    }
}
