/*
 * Lists exchanged items inside the nested RecyclerView of ExChangOneAdapter, one row per
 * ScoreExchageBean. Each bind fills in the image, name, date and points, then sets the confirm and
 * logistics buttons from the product status and attaches fresh click listeners. Confirming opens a
 * dialog whose positive button passes the item id to ExChangeRecordActivity.makesureThingsStates,
 * so the adapter must be created with that activity as its context. The logistics button opens a
 * dialog showing the courier name and number.
 */
package com.mirilor.appacc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ScoreExchageBean;
import com.mirilor.appacc.mvp.view.activity.ExChangeRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ExChangTwoAdapter extends RecyclerView.Adapter<ExChangTwoAdapter.ExChangTwoHolder> {
    private Context context;
    private ArrayList<ScoreExchageBean> mData;
    /**
     * Shared Universal Image Loader instance that loads each row's picture from its URL into the
     * row's ImageView.
     */
    private ImageLoader mimageLoader;

    public ExChangTwoAdapter(Context context, ArrayList<ScoreExchageBean> mData) {
        this.context = context;
        this.mData = mData;
        mimageLoader = ImageLoader.getInstance();
    }

    @Override
    public ExChangTwoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's layout size attributes are dropped.
        View v = LayoutInflater.from(context).inflate(R.layout.ex_change_two_adapter, null);
        ExChangTwoHolder holder = new ExChangTwoHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExChangTwoHolder holder, final int position) {
        if (holder instanceof ExChangTwoHolder) {
            ScoreExchageBean exChang = mData.get(position);
            mimageLoader.displayImage(mData.get(position).getArticlesImgUrl(), holder.eximg);
            holder.extitle.setText(mData.get(position).getArticlesName());
            holder.extime.setText("时间:" + mData.get(position).getConsumeDate());//兑换日期
            holder.text_score.setText("消耗积分:" + mData.get(position).getConsumeIntegral());//兑换积分
            // Status 0 shows both buttons greyed out and disabled; 1 enables both; any other value
            // shows the completed text, keeps confirm disabled and leaves logistics enabled.
            int status = Integer.valueOf(exChang.getProductStatus());//状态
            if (status == 0) {
                holder.makesure_tv.setText("确认收货");
                holder.makesure_tv.setBackgroundResource(R.drawable.c_ask_lightgray_bg);
                holder.makesure_tv.setEnabled(false);
                holder.express_tv.setBackgroundResource(R.drawable.c_ask_lightgray_bg);
                holder.express_tv.setEnabled(false);
            } else if (status == 1) {//确认收货
                holder.makesure_tv.setText("确认收货");
                holder.makesure_tv.setBackgroundResource(R.drawable.c_ask_yellow_bg);
                holder.makesure_tv.setEnabled(true);
                holder.express_tv.setBackgroundResource(R.drawable.c_ask_yellow_bg);
                holder.express_tv.setEnabled(true);
                holder.express_tv.setBackgroundResource(R.drawable.c_ask_blue_bg);
                holder.express_tv.setEnabled(true);
            } else {//已完成
                holder.makesure_tv.setText("已完成");
                holder.makesure_tv.setBackgroundResource(R.drawable.c_ask_finishblue_bg);
                holder.makesure_tv.setEnabled(false);
                holder.express_tv.setBackgroundResource(R.drawable.c_ask_blue_bg);
                holder.express_tv.setEnabled(true);
            }

            // Listeners are replaced on every bind and capture the bound position, so a recycled
            // row acts on the item it currently shows.
            holder.makesure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context).setTitle("确认收货")
                            .setMessage("是否确认收货")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // The cast requires the context to be an ExChangeRecordActivity;
                                // with any other context, pressing the positive button throws
                                // ClassCastException.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((ExChangeRecordActivity) context).makesureThingsStates(mData.get(position).getId());
                                }
                            })
                            .create()
                            .show();
                }
            });

            holder.express_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is the courier name and tracking number joined by a colon, e.g.
                    // name A and number 123 give "A:123".
                    String expressmessage = mData.get(position).getExpressName() + ":"+ mData.get(position).getExpressNumber();
                    new AlertDialog.Builder(context).setTitle("物流信息")
                            .setMessage(expressmessage)
                            .setNegativeButton("确定", null)
                            .create()
                            .show();
                }
            });
        } else {
            int id = (int) holder.getItemId();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list, otherwise the list size.
        return mData.isEmpty() ? 0 : mData.size();
    }

    /**
     * Holds the row's views, found once per created view, so binding does not search the layout
     * again.
     */
    class ExChangTwoHolder extends RecyclerView.ViewHolder {
        private TextView extitle;
        private TextView extime;
        private TextView text_score;//消耗积分
        private TextView makesure_tv;
        private TextView express_tv;
        private ImageView eximg;

        public ExChangTwoHolder(View itemView) {
            super(itemView);
            extitle = (TextView) itemView.findViewById(R.id.extitle);
            extime = (TextView) itemView.findViewById(R.id.extime);//时间
            makesure_tv = (TextView) itemView.findViewById(R.id.makesure_tv);//确认收货
            express_tv = (TextView) itemView.findViewById(R.id.express_tv);//物流信息
            eximg = (ImageView) itemView.findViewById(R.id.eximg);
            text_score = (TextView) itemView.findViewById(R.id.exscore);//积分
        }


    }
}
