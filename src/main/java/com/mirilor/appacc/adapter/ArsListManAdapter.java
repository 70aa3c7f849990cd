/*
 * Shows addresses for management, with per-row actions to make an address the default, delete it
 * after confirmation, or edit it in NewScoreARSCreatActivity. The default and delete actions do
 * not change the list here. They call methods on the hosting context, which must be a
 * NewScoreARSManageActivity or the cast fails. Row views are recycled through a holder kept in the
 * view tag, and each bind reattaches the listeners so they use the current position.
 */
package com.mirilor.appacc.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.AddressBean;
import com.mirilor.appacc.mvp.view.activity.NewScoreARSCreatActivity;
import com.mirilor.appacc.mvp.view.activity.NewScoreARSManageActivity;

import java.util.ArrayList;

public class ArsListManAdapter extends YxfzBaseAdapter<AddressBean>
{
    public ArsListManAdapter(Context context, ArrayList<AddressBean> datas)
    {
        super(context, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        final View view;
        // New rows inflate the layout and cache all eight child views. Recycled rows reuse the
        // cached holder.
        if (convertView == null)
        {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.y_sco_arsman_item, null);

            holder.phone_tv = view.findViewById(R.id.phone_tv);
            holder.name_tv = view.findViewById(R.id.name_tv);
            holder.address_tv = view.findViewById(R.id.address_tv);
            holder.default_lin = view.findViewById(R.id.default_lin);
            holder.dele_lin = view.findViewById(R.id.dele_lin);
            holder.change_lin = view.findViewById(R.id.change_lin);
            holder.isdefault_tv = view.findViewById(R.id.isdefault_tv);
            holder.isdefault_img = view.findViewById(R.id.isdefault_img);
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
        // When the value is "1", the badge shows and the icon uses y_def_yes. Any other value
        // hides the badge and uses y_def_no. Both views are set in each branch because rows are
        // recycled.
        if (datas.get(position).getFIsDefault().equals("1"))
        {
            holder.isdefault_tv.setVisibility(View.VISIBLE);
            holder.isdefault_img.setImageResource(R.drawable.y_def_yes);
        }
        else
        {
            holder.isdefault_tv.setVisibility(View.GONE);
            holder.isdefault_img.setImageResource(R.drawable.y_def_no);
        }


        holder.default_lin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the default action on an address that is already the default does
                // nothing. Otherwise the activity is asked to make it the default by its FID.
                if(!datas.get(position).getFIsDefault().equals("1")){
                    ((NewScoreARSManageActivity) mContext).setArsDeafault(datas.get(position).getFID());
                }
            }
        });

        holder.dele_lin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //询问对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("")
                        .setMessage("\n是否删除地址\n")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                ((NewScoreARSManageActivity) mContext).DeleteAddress(datas.get(position).getFID());
                            }
                        }).create().show();
            }
        });

        holder.change_lin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The edit screen receives the address's FID and every field as extras, with
                // CreatOrChange set to "0".
                Intent intent = new Intent(mContext,NewScoreARSCreatActivity.class);
                intent.putExtra("CreatOrChange","0");
                intent.putExtra("FID",datas.get(position).getFID());
                intent.putExtra("Name",datas.get(position).getFUserName());
                intent.putExtra("Phone",datas.get(position).getFPhone());
                intent.putExtra("Code",datas.get(position).getFPostalCode());
                intent.putExtra("Address",datas.get(position).getFUserAddress());
                intent.putExtra("IsDefault",datas.get(position).getFIsDefault());
                // The edit screen is started from the adapter's context, so that context must be
                // able to start activities.
                mContext.startActivity(intent);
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
        public LinearLayout default_lin;
        public LinearLayout dele_lin;
        public LinearLayout change_lin;
        public ImageView isdefault_img;
    }
}
