/*
 * Shows recipe cards on the home page, each with a full-width picture, a title and a description.
 * Holders size the picture from the screen width stored in the constructor. onBindViewHolder fills
 * the card from the recipe at that position. Taps on the picture or the content area only pass the
 * recipe's HTML URL to the RecipeListener supplied by the caller, which decides what to open.
 * setDatas swaps the list and redraws all cards.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Recipe;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

/**
 * 首页下方菜谱列表
 */

public class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context activity;
    private List<Recipe> datas;
    private final LayoutInflater inflater;
    /**
     * Must be non-null, since every tap on a card calls it directly.
     */
    private RecipeListener listener;

    private int screenWidth;

    public RecipeAdapter(Context context, List<Recipe> datas, RecipeListener listener) {
        this.activity = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(activity);
        screenWidth = Utils.getScreenWidth(context);
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference, which must be non-null for getItemCount, and redraws
     * every card.
     */
    public void setDatas(List<Recipe> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public class RecipeHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView tvTitle, tvDescription;
        RelativeLayout rlContent;

        public RecipeHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.ll_content);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            simpleDraweeView.getLayoutParams().width = screenWidth;
            // Same 2:1 sizing as the product cards: a 1440-pixel width gives a 720-pixel height.
            simpleDraweeView.getLayoutParams().height = screenWidth * 320 / 640;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.theme_recipe_item, parent, false);
        RecipeHolder viewHolder = new RecipeHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecipeHolder viewHolder = (RecipeHolder) holder;
        // Final so both handlers below pass this recipe's URL rather than looking the list up
        // again when tapped.
        final Recipe recipe = datas.get(position);
        viewHolder.simpleDraweeView.setImageURI(recipe.getImageUrl());
        viewHolder.tvTitle.setText(recipe.getTitle());
        viewHolder.tvDescription.setText(recipe.getDescription());
        viewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.getUrl(recipe.getHtmlUrl());
            }
        });
        // The content area and the picture report the same URL, so a tap anywhere on the card
        // except outside these views has one effect.
        viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.getUrl(recipe.getHtmlUrl());
            }
        });
    }

    /**
     * Implemented by the owner to react to a tapped recipe; getUrl receives the recipe's
     * getHtmlUrl value unchanged.
     */
    public interface RecipeListener {
        void getUrl(String htmlUrl);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return datas.size();
    }

}
