/*
 * Lists CustomizeDemography fields as checkboxes whose checked state mirrors isVisible.
 * setFieldList takes the caller's list by reference and rebinds everything. Each ViewHolder wires
 * one change listener in its constructor. That listener forwards the new checked state and the row
 * position to the DialogAdapterClickListener, which decides what to do with them.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.CustomizeDemography;

import java.util.ArrayList;
import java.util.List;

public class DemographyCustomizeAdapter extends RecyclerView.Adapter<DemographyCustomizeAdapter.ViewHolder>{
    /**
     * Starts empty so getItemCount returns 0 before setFieldList is called.
     */
    private List<CustomizeDemography> mFieldList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private DialogAdapterClickListener mListener;

    DemographyCustomizeAdapter(Context context) {
        this.mContext = context;
        this.mInflater  = LayoutInflater.from(mContext);
    }


    //region public access method

    void setFieldList(List<CustomizeDemography> fieldList) {
        // The list is kept, not copied, so the caller works on the same objects this adapter
        // binds.
        this.mFieldList = fieldList;
        notifyDataSetChanged();
    }


    public void setListener(DialogAdapterClickListener listener) {
        this.mListener = listener;
    }

    //endregion public access method

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.demography_custom_adapter, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomizeDemography customizeDemography = mFieldList.get(position);
        holder.checkBox.setText(customizeDemography.getTitle());
        // setChecked also fires the listener attached in the constructor whenever a recycled box
        // changes state, so binding can report a change to mListener.
        if(customizeDemography.isVisible()){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mFieldList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.field_check_box);
            checkBox.setOnCheckedChangeListener(onCheckBoxClick);
        }

        CompoundButton.OnCheckedChangeListener onCheckBoxClick = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a listener, toggles only change the box on screen and are not recorded
                // anywhere.
                if(mListener != null){
                    if (isChecked){
                        // getAdapterPosition is read when the box changes, so the position matches
                        // the holder's current binding even after recycling.
                        mListener.onCheckBoxClick(true, getAdapterPosition());
                    } else {
                        mListener.onCheckBoxClick(false, getAdapterPosition());
                    }
                }
            }
        };
    }

    interface DialogAdapterClickListener{
        void onCheckBoxClick(boolean isSelected, int position);
    }
}
