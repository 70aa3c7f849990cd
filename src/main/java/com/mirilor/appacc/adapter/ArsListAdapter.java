/*
 * Shows a list of addresses with name, phone, address and a default badge, reusing row views
 * through a holder stored in each view's tag. Row taps pass the row view, position and item to the
 * listener registered through setOnItemClickListener, which must be set before the first tap.
 */
package com.mirilor.appacc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.AddressBean;

import java.util.ArrayList;

public class ArsListAdapter extends YxfzBaseAdapter<AddressBean>
{
    private OnItemClickListener mItemClickListener;

    public ArsListAdapter(Context context, ArrayList<AddressBean> datas)
    {
        super(context, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        final View view;
        // A new row inflates the layout and caches its text views in the tag. A recycled row reads
        // them back, so both paths end with a filled holder.
        if (convertView == null)
        {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.y_sco_ars_item, null);

            holder.phone_tv = view.findViewById(R.id.phone_tv);
            holder.name_tv = view.findViewById(R.id.name_tv);
            holder.address_tv = view.findViewById(R.id.address_tv);
            holder.isdefault_tv = view.findViewById(R.id.isdefault_tv);

            view.setTag(holder);

        }
        else
        {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name_tv.setText("姓名:  " + datas.get(position).getFUserName());
        holder.phone_tv.setText("手机:  " + datas.get(position).getFPhone());
        holder.address_tv.setText("地址:  " + datas.get(position).getFUserAddress());
        // Only the string "1" marks the default address. Visibility is set in both branches
        // because a recycled row may still show the badge from another address.
        if (datas.get(position).getFIsDefault().equals("1"))
        {
            holder.isdefault_tv.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.isdefault_tv.setVisibility(View.GONE);
        }

        // The item is captured at bind time, so the listener reports the address this row showed
        // when it was last bound.
        final AddressBean item = datas.get(position);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The view passed is the whole row, not the clicked child.
                mItemClickListener.onItemClick(view, position, item);
            }
        });
        return view;
    }

    private class ViewHolder
    {
        public TextView phone_tv;
        public TextView name_tv;
        public TextView address_tv;
        public TextView isdefault_tv;
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position, AddressBean item);
    }

    /**
     * Replaces any earlier listener. Only one listener receives row taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mItemClickListener = listener;
    }

}
