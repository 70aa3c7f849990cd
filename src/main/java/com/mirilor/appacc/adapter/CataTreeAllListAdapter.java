/*
 * Draws a flattened catalogue tree as a plain list, where each row's depth sets its indent and
 * background, and flags on the data decide the expand marker and the selection check. Opening,
 * closing and selecting are not handled here. The adapter only reflects the open and selected
 * flags already stored on each item.
 */
package com.mirilor.appacc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.CourCataData;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CataTreeAllListAdapter extends YxfzBaseAdapter<CourCataData.MessagemodelBean> {

    public CataTreeAllListAdapter(Context context, ArrayList<CourCataData.MessagemodelBean> datas) {
        super(context, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.catatree_item, null);

            view.setTag(holder);

            holder.isopen_tv = view.findViewById(R.id.isopen_tv);
            holder.title_tv = view.findViewById(R.id.title_tv);
            holder.image_select = view.findViewById(R.id.image_select);
            holder.isopen_rl = view.findViewById(R.id.isopen_rl);


        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title_tv.setText(datas.get(position).getName());
        // Depth is one-based in the data, so top-level items get zero here.
        int deep = datas.get(position).getDeep() - 1;

        // Rows at data depth 3 or deeper get a tinted background. Shallower rows are reset to
        // white because views are recycled.
        if (deep >= 2) {
            view.setBackgroundColor(Color.rgb(251, 244, 244));
        } else {
            view.setBackgroundColor(Color.rgb(255, 255, 255));
        }
        // Only items with havenext equal to 1 show the marker, red when open and gray when closed.
        // INVISIBLE keeps the space so titles line up with leaf rows.
        if (datas.get(position).getHavenext() == 1) {
            holder.isopen_tv.setVisibility(View.VISIBLE);
            if (datas.get(position).getOpen()) {
                holder.isopen_tv.setBackgroundResource(R.drawable.treered_shape);
            } else {
                holder.isopen_tv.setBackgroundResource(R.drawable.treegray_shape);
            }

        } else {
            holder.isopen_tv.setVisibility(View.INVISIBLE);
        }


        // Left padding grows by 15 dp per level, so data depth 3 gives 30 dp and a top-level item
        // gets none. The other three paddings are kept as they are.
        holder.isopen_rl.setPadding(UIUtil.dip2px(mContext, 15) * deep,
                holder.isopen_rl.getPaddingTop(),
                holder.isopen_rl.getPaddingRight(),
                holder.isopen_rl.getPaddingBottom());


        // The check mark uses INVISIBLE rather than GONE, so hiding it keeps the row layout the
        // same width.
        if (datas.get(position).getSelected()) {
            holder.image_select.setVisibility(View.VISIBLE);
        } else {
            holder.image_select.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    private class ViewHolder {
        public TextView isopen_tv;
        public TextView title_tv;
        public ImageView image_select;
        public RelativeLayout isopen_rl;
    }
}
