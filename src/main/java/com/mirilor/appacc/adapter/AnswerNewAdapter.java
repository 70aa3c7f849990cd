/*
 * Binds a list of answers into a RecyclerView, with an optional header view at position 0 that
 * shifts every data row down by one. getItemCount, getItemViewType and onBindViewHolder each check
 * mHeaderView, so the header decision must stay the same across all three. Each row shows the
 * answerer's avatar, name, time and text, an optional image, a preview of the first nested reply
 * with a count link, and an adopted badge. Taps open the full reply list, an image browser, or a
 * popup owned by the hosting KnowDetailActivity, each keyed by the row's index in replytable.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.KnowDetailListData;
import com.mirilor.appacc.mvp.view.activity.ImageBrowseActivity;
import com.mirilor.appacc.mvp.view.activity.KnowDetailActivity;
import com.mirilor.appacc.mvp.view.activity.WholeReplyActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AnswerNewAdapter extends RecyclerView.Adapter<AnswerNewAdapter.MyHolder> {
    private Context context ;
    /**
     * Backing list. It is indexed by onBindViewHolder and also read later by the click listeners
     * at click time, and setDatas can swap it out.
     */
    List<KnowDetailListData.MessagemodelBean> replytable;
    private KnowDetailActivity activity;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * When this is non-null it takes position 0, and data rows start at position 1.
     */
    private View mHeaderView;
    private String usn;
    private String fReplyFile;
    private String absolutePath;
    private String FId;
    private int FEnd;
    private ArrayList<String> mStringList;
    private ImageLoader mimageLoader ;


    public AnswerNewAdapter(Context context, List<KnowDetailListData.MessagemodelBean> replytable, KnowDetailActivity activity) {
        this.context = context;
        this.replytable = replytable;
        this.activity = activity;
        mimageLoader  = ImageLoader.getInstance();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder's view lookups run against the header view itself, but onBindViewHolder
        // returns before using them for the header type.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyHolder(mHeaderView);
        } else {
            View v = View.inflate(context, R.layout.answer_adapter_item_newtwo, null);
            MyHolder holder = new MyHolder(v);
            return holder;
        }

    }



    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {


        int viewType = getItemViewType(position);
        // The header is built entirely by whoever passed it to setHeaderView, so nothing is bound
        // here.
        if (viewType == TYPE_HEADER) {
            return;
        }
        if (holder instanceof MyHolder) {
            // Rows read replytable at position - 1 while a header occupies position 0, and at
            // position itself otherwise.
            final int dataIndex = mHeaderView == null ? position : position - 1;
            // The avatar is cropped to a circle and shows a placeholder until it loads. The load
            // is skipped when context is null.
            if(context != null)Glide.with(context)
                    .load(replytable.get(dataIndex).getAnswerUserImg())
                    .bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.drawable.placeholder_imguser)
                    .into(holder.w_head_answer);
            holder.person.setText(replytable.get(dataIndex).getAnswerName());
            holder.time_tv.setText(replytable.get(dataIndex).getAnswerDate());
            holder.message_name.setText(replytable.get(dataIndex).getAnswerDetailed());
            // An empty image URL collapses the image view. The else branch makes it visible again
            // because a recycled holder may still be GONE from an earlier row.
            if(replytable.get(dataIndex).getKnowYuanImg().equals("")){
                holder.detail_img.setVisibility(View.GONE);
            }else{
                holder.detail_img.setVisibility(View.VISIBLE);
                if(context !=null)Glide.with(context).load(replytable.get(dataIndex).getKnowYuanImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.detail_img);
            }

            // Only the first nested reply is previewed. The link text embeds the total count, so a
            // list of 3 replies gives a label containing 3.
            if(replytable.get(dataIndex).getReplyList().size()==0){

                holder.answer_bg.setVisibility(View.GONE);
            }else{

                holder.answer_bg.setVisibility(View.VISIBLE);
                holder.answer_bg_text.setText(replytable.get(dataIndex).getReplyList().get(0).getReplyDetial());
                holder.answer_bg_num.setText("查看全部"+replytable.get(dataIndex).getReplyList().size()+"条回复");
            }

            // An adoption flag of 1 shows the badge. Any other value hides it.
            if( replytable.get(dataIndex).getAnswerAdopt() == 1){
                holder.adrop_text.setVisibility(View.VISIBLE);
            }else{
                holder.adrop_text.setVisibility(View.GONE);
            }

            // Listeners are reattached on every bind so that a recycled holder's closures capture
            // the current dataIndex rather than an earlier row's.
            holder.answer_bg_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //进入全部回复
                    Intent intent = new Intent(context, WholeReplyActivity.class);
                    // The whole answer object is passed, so the reply screen receives every nested
                    // reply.
                    intent.putExtra("clickReplayData", replytable.get(dataIndex));
                    context.startActivity(intent);
                }
            });

            holder.detail_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image browser receives a one-image list, and the index and type are
                    // passed as strings.
                    ArrayList<String> mArrayList = new ArrayList<>();
                    mArrayList.add(replytable.get(dataIndex).getKnowYuanImg());
                    Log.e("quesnew----", "" + mArrayList);
                    Intent intent = new Intent(activity, ImageBrowseActivity.class);
                    intent.putExtra("imageList", mArrayList);
                    intent.putExtra("index", "0");
                    intent.putExtra("type", "3000");
                    activity.startActivity(intent);
                }
            });
            holder.know_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popWindowShow on the activity keeps a second popup from opening while one is
                    // showing. The activity receives the data index, not the adapter position.
                    if (!activity.popWindowShow) {
                        activity.showPopupWindow(dataIndex);
                    }
                }
            });
        }


    }



    /**
     * 返回文件的扩展名
     */
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot, so "a.b.jpg" gives "jpg". With no dot, or a
        // trailing dot as in "file.", the input comes back unchanged. Null and empty input are
        // returned as they are.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }




    /**
     * Setting a header announces an insertion at position 0, which moves every existing row down
     * by one.
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }


    @Override
    public int getItemCount() {
        // For example, 3 answers plus a header give 4 items, and positions 1 to 3 map to
        // replytable indices 0 to 2.
        return mHeaderView == null ? replytable.size() : replytable.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal row. With one, only position 0 is the
        // header.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {

            return TYPE_HEADER;
        }
        return TYPE_NORMAL;

    }

    /**
     * Caches the child view lookups for one row so binding does not search the layout again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView w_head_answer, detail_img, know_action;
        private TextView person, time_tv, message_name, adrop_text,answer_bg_text,answer_bg_num;
        private RelativeLayout answer_bg;

        public MyHolder(View view) {
            super(view);
            w_head_answer = (ImageView) view.findViewById(R.id.w_head_answer);
            person = (TextView) view.findViewById(R.id.person);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            adrop_text = (TextView) view.findViewById(R.id.adrop_text);
            message_name = (TextView) view.findViewById(R.id.message_name);
            detail_img = (ImageView) view.findViewById(R.id.detail_img);
            know_action = (ImageView) view.findViewById(R.id.know_action);
            answer_bg = (RelativeLayout) view.findViewById(R.id.answer_bg);
            answer_bg_text = (TextView) view.findViewById(R.id.answer_bg_text);
            answer_bg_num= (TextView) view.findViewById(R.id.answer_bg_num);

        }
    }

    /**
     * Replaces the list reference and redraws everything. A header, if set, stays at position 0.
     */
    public void setDatas(List<KnowDetailListData.MessagemodelBean> datas){
        this.replytable = datas;
        notifyDataSetChanged();

    }

    /**
     * Converts dp to whole pixels using the display density, truncating the fraction. For example,
     * 10 dp at density 2.0 gives 20 px.
     */
    public static int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
