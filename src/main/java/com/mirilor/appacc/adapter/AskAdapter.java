/*
 * Lists surveys with a title, start and end times, a cover image, and an action button whose state
 * depends on whether the user has already answered. The button on an unanswered survey opens
 * AskWenJuanActivity with that survey's id and title. setDatas swaps the whole list and redraws.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.AskData;
import com.mirilor.appacc.mvp.view.activity.AskWenJuanActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class AskAdapter extends RecyclerView.Adapter<AskAdapter.ViewHolderTwo> {

    private Context context ;
    private  List<AskData.MessagemodelBean> askDataMessagemodel;

    public AskAdapter(Context context, List<AskData.MessagemodelBean> askDataMessagemodel) {
        this.context = context;
        this.askDataMessagemodel = askDataMessagemodel;
    }

    @Override
    public ViewHolderTwo onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.y_ask_item_two,null,false);
        return new ViewHolderTwo(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderTwo holder, final int position) {
        holder.message_name.setText(askDataMessagemodel.get(position).getTitle());
        holder.time_tv.setText("开始时间:"+askDataMessagemodel.get(position).getStartTime());
        holder.text_jie.setText("结束时间:"+askDataMessagemodel.get(position).getEndTime());
        // The cover is loaded as a static bitmap into the image view.
        Glide.with(context)
                .load(askDataMessagemodel.get(position).getCoverImage())
                .asBitmap()
                .into(holder.message_img);

        // The flag is turned into a string first, so only a value that prints as "0" counts as not
        // yet answered. Anything else, null included, shows the answered state.
        if("0".equals(""+askDataMessagemodel.get(position).getIsZuoDa())){
            holder.opertion.setText("我要作答");
            // Enabled and clickable are set in both branches, so a recycled row from an answered
            // survey becomes tappable again.
            holder.opertion.setEnabled(true);
            holder.opertion.setClickable(true);
            holder.opertion.setBackgroundResource(R.drawable.c_ask_red_bg);
        }else{
            holder.opertion.setText("已经作答");
            holder.opertion.setEnabled(false);
            holder.opertion.setClickable(false);
            holder.opertion.setBackgroundResource(R.drawable.c_ask_gray_bg);
        }

        // The listener is attached in both states. A disabled view does not deliver clicks, so an
        // answered survey does not reopen the questionnaire.
        holder.opertion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AskWenJuanActivity.class);
                // The id is sent as a string extra under "nodeid".
                intent.putExtra("nodeid",""+askDataMessagemodel.get(position).getId());
                intent.putExtra("title",askDataMessagemodel.get(position).getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list gives zero rows.
        return askDataMessagemodel.isEmpty() ?0 :askDataMessagemodel.size();

    }
    class ViewHolderTwo extends RecyclerView.ViewHolder {
        private ImageView message_img;
        private TextView message_name, time_tv,opertion,text_jie;

        public ViewHolderTwo(View view) {
            super(view);
            message_img = (ImageView) view.findViewById(R.id.message_img);
            message_name = (TextView) view.findViewById(R.id.message_name);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            opertion =(TextView) view.findViewById(R.id.opertion);
            text_jie =(TextView) view.findViewById(R.id.time_tv_jie);
        }
    }

    public void setDatas( List<AskData.MessagemodelBean> datas) {
        this.askDataMessagemodel = datas;
        notifyDataSetChanged();

    }
}
