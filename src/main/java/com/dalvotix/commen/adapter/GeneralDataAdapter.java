/*
 * Lists GeneralData entries in a RecyclerView, one adapter_current_address_item row per entry
 * showing its name. Every row uses the single CurrenGeneralDataViewHolder type built in
 * onCreateViewHolder. A tap on the name hands that entry's code and name to
 * GeneralDataListener.next.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.data.address.GeneralData;

import java.util.List;

public class GeneralDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<GeneralData> GeneralDatas;
    private GeneralDataListener listener;

    public GeneralDataAdapter(Context context, List<GeneralData> GeneralDatas, GeneralDataListener listener) {
        this.context = context;
        this.GeneralDatas = GeneralDatas;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the row's layout params resolve against it.
        View currentNearAddressView = inflater.inflate(R.layout.adapter_current_address_item, viewGroup, false);
        RecyclerView.ViewHolder currentNearAddressViewHolder = new CurrenGeneralDataViewHolder(currentNearAddressView);
        return currentNearAddressViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {

        ((CurrenGeneralDataViewHolder)viewHolder).name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up by the bound index i at tap time, so the list must still
                // hold that index. If the list shrinks without a rebind, get throws
                // IndexOutOfBoundsException.
                listener.next(GeneralDatas.get(i).code,GeneralDatas.get(i).name);

            }
        });

        ((CurrenGeneralDataViewHolder)viewHolder).name.setText(GeneralDatas.get(i).name);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return GeneralDatas == null ? 0 : GeneralDatas.size();
    }

    class CurrenGeneralDataViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        public CurrenGeneralDataViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface GeneralDataListener {
        void next(String code,String name);
    }
}
