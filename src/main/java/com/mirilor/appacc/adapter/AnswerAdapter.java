/*
 * Binds reply entries into a RecyclerView, with an optional header view at position zero that
 * shifts every reply index down by one. Replies whose approval status is 1 show content, a nested
 * two-column image grid, an attachment row, a closing score, and the quote and tie actions. Other
 * replies collapse to the linerLayout_ping block. Only setDatas assigns usn, FEnd and FId, which
 * decide the actions shown, so it must run before approved rows bind. Clicks go back to the owning
 * AnswerActivity or start the answer, image or media screens.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.KnowDetailData;
import com.mirilor.appacc.mvp.view.activity.AnswerActivity;
import com.mirilor.appacc.mvp.view.activity.EnclosureVideoActivity;
import com.mirilor.appacc.mvp.view.activity.ImageBrowseActivity;
import com.mirilor.appacc.mvp.view.activity.SubmitAnswerActivity;
import com.mirilor.appacc.utils.SPUtil;
import com.mirilor.appacc.utils.ToastAlone;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyHolder> {
    public static final int TYPE_NORMAL= 1;
    //头部View
    private View mHeaderView;

    // 创建ViewHolder
    class MyHolder extends RecyclerView.ViewHolder {

        private TextView text_content;
        private TextView text_name;
        private TextView text_time, text_th;
        private ImageView image_head, image_content;
        private RelativeLayout linearLayout_replay;
        private RecyclerView recyclerView_image;
        private TextView text_answer, text_reply;
        private ImageView image_forum_star;
        private TextView text_tie;
        private TextView text_quote;


        private LinearLayout linerLayout_file;
        private TextView text_jie,text_jie_score;
        private TextView text_detail_star;
        private TextView text_enclosure;
        private LinearLayout linerLayout_ping;
        private View view_line;

        /**
         * For the header view these lookups may all be null; that does not matter because
         * onBindViewHolder returns before touching header holders.
         */
        public MyHolder(View view) {
            super(view);
            text_content = view.findViewById(R.id.message_name);
            text_name = view.findViewById(R.id.hd_name);
            text_time = view.findViewById(R.id.time_tv);
            text_th = view.findViewById(R.id.th_tv);
            text_answer = view.findViewById(R.id.text_answer_count);
            text_reply = view.findViewById(R.id.text_reply_count);
            image_head = view.findViewById(R.id.w_head_answer);
            image_content = view.findViewById(R.id.img_wenti);
            linearLayout_replay = view.findViewById(R.id.rel_bg);
            recyclerView_image = view.findViewById(R.id.recycler_image_huifu);
            image_forum_star = view.findViewById(R.id.image_forum_star);
            text_tie = view.findViewById(R.id.text_tie);
            text_quote = view.findViewById(R.id.text_quote);

            linerLayout_file = view.findViewById(R.id.linerLayout_file);
            text_jie = view.findViewById(R.id.text_jie);
            text_jie_score = view.findViewById(R.id.text_jie_score);
            text_detail_star = view.findViewById(R.id.text_detail_star);
            text_enclosure = view.findViewById(R.id.text_huifu_file);
            linerLayout_ping = view.findViewById(R.id.linerLayout_ping);
            view_line = view.findViewById(R.id.view_line);
        }
    }

    public static final int TYPE_HEADER = 0;
    private Context context;
    /**
     * Reply rows being shown; setDatas replaces the list, and getItemCount derives the row count
     * from its size.
     */
    List<KnowDetailData.MessagemodelBean.ReplytableBean> replytable;
    /**
     * Rebuilt on every approved row bind, so each nested image adapter receives its own fresh list
     * of URLs.
     */
    private ArrayList<String> mStringList;
    private AnswerActivity activity;
    /**
     * Shared by all rows and overwritten on each bind and each attachment click, so it holds the
     * file of the most recently touched row, not of a fixed row.
     */
    private String fReplyFile;
    private String absolutePath;
    /**
     * Compared with the usn stored in SPUtil to decide whether the tie action may appear; it must
     * be non-null before an approved row binds while FEnd is 0.
     */
    private String usn;
    /**
     * A nonzero value hides both the tie and quote actions on every approved row.
     */
    private int FEnd;
    /**
     * Sent as the fid extra when a reply is quoted, cut before any dot.
     */
    private String FId;


    public AnswerAdapter(Context context, List<KnowDetailData.MessagemodelBean.ReplytableBean> data, AnswerActivity activity) {
        this.context = context;
        this.replytable = data;
        this.activity=activity;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(mHeaderView != null && viewType==TYPE_HEADER){

            return new MyHolder(mHeaderView);
        }

        // Inflated with no parent, so the root layout's own layout parameters are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.answer_adapter_item_two, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        if(getItemViewType(position) ==TYPE_HEADER){
            return;
        }else {
            if (holder instanceof MyHolder) {
                // With a header, adapter position 4 maps to reply index 3; without one the
                // position is used as is.
                final int realPos = mHeaderView == null ? position : position - 1;
                // Glide crops both the user photo and the grade image to circles before display.
                Glide.with(context).load(replytable.get(realPos).getUserPhoto()).bitmapTransform(new CropCircleTransformation(context)).into(holder.image_head);
                Glide.with(context).load(replytable.get(realPos).getUserPostGradeImgage()).bitmapTransform(new CropCircleTransformation(context)).into(holder.image_forum_star);
                holder.text_name.setText(replytable.get(realPos).getFAddUserName());
                holder.text_time.setText(replytable.get(realPos).getFAddTime());
                holder.text_th.setText(replytable.get(realPos).getUserGroupName());
                holder.text_answer.setText("发帖:" + replytable.get(realPos).getAnswerCount());
                holder.text_reply.setText("回帖:" + replytable.get(realPos).getReplyCount());
                holder.text_detail_star.setText(replytable.get(realPos).getUserStar());
                // Every child view is first made visible again because holders are recycled and
                // the previous row may have hidden some of them. The checks below then hide what
                // this reply does not need.
                if (replytable.get(realPos).getFApprovalStatus()==1){
                    holder.linerLayout_ping.setVisibility(View.GONE);
                    holder.linerLayout_file.setVisibility(View.VISIBLE);
                    holder.text_jie.setVisibility(View.VISIBLE);
                    holder.text_jie_score.setVisibility(View.VISIBLE);
                    holder.text_tie.setVisibility(View.VISIBLE);
                    holder.text_quote.setVisibility(View.VISIBLE);
                    holder.recyclerView_image.setVisibility(View.VISIBLE);
                    holder.text_content.setVisibility(View.VISIBLE);
                    holder.view_line.setVisibility(View.VISIBLE);
                    if(FEnd!=0){
                        holder.text_tie.setVisibility(View.GONE);
                        holder.text_quote.setVisibility(View.GONE);
                    }else {
                        // The tie action is considered only when usn matches the stored user. It
                        // then shows on replies added by someone else and stays hidden on the
                        // stored user's own replies.
                        if(usn.equals(SPUtil.getInstance().getString("usn",""))){
                            // The reply author's usn is turned into a string and cut at the first
                            // dot before comparing, so a value printed as 1234.0 compares as 1234.
                            String s=""+replytable.get(realPos).getFAddUserUsn();
                            int i= s.indexOf(".");
                            if(i==-1){
                                if(s.equals(SPUtil.getInstance().getString("usn",""))){
                                    holder.text_tie.setVisibility(View.GONE);
                                }else {
                                    holder.text_tie.setVisibility(View.VISIBLE);
                                }
                            }else {
                                String ad=s.substring(0,i);
                                if(ad.equals(SPUtil.getInstance().getString("usn",""))){
                                    holder.text_tie.setVisibility(View.GONE);
                                }else {
                                    holder.text_tie.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            holder.text_tie.setVisibility(View.GONE);
                        }
                    }
                    // An empty file string hides the attachment row; the value must be non-null
                    // because equals is called on it.
                    if(replytable.get(realPos).getFReplyFile().equals("")){
                        holder.linerLayout_file.setVisibility(View.GONE);
                    }else {
                        holder.linerLayout_file.setVisibility(View.VISIBLE);
                        fReplyFile=replytable.get(realPos).getFReplyFile();
                    }
                    // This reply's own FEnd, separate from the adapter field, decides whether the
                    // closing label and its score are shown.
                    if(replytable.get(realPos).getFEnd()==0){
                        holder.text_jie.setVisibility(View.GONE);
                        holder.text_jie_score.setVisibility(View.GONE);
                    }else {
                        holder.text_jie_score.setVisibility(View.VISIBLE);
                        holder.text_jie_score.setText(""+replytable.get(realPos).getFEndScore());
                        holder.text_jie.setVisibility(View.VISIBLE);
                    }
                    mStringList=new ArrayList<>();
                    holder.text_content.setText(replytable.get(realPos).getFReplyContent());
                    if(replytable.get(realPos).getReplysrc().equals("")){
                        holder.recyclerView_image.setVisibility(View.GONE);
                    }else {
                        holder.recyclerView_image.setVisibility(View.VISIBLE);
                        // Image URLs are joined with semicolons, so "a.jpg;b.jpg" becomes two
                        // entries; split drops trailing empty segments.
                        String []arrayPhoto=replytable.get(realPos).getReplysrc().split(";");
                        for (int i = 0; i< arrayPhoto.length; i++){
                            Log.e("图片Url",arrayPhoto[i]);
                            mStringList.add(arrayPhoto[i]);
                        }
                    }

                    // Two columns, with vertical scrolling disabled so the nested grid does not
                    // scroll on its own inside the reply row.
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 2){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    holder.recyclerView_image.setLayoutManager(layoutManager);
                    holder.recyclerView_image.setFocusable(false);//让recyclerview失去焦点
                    ExampleDetailImageAdapter adapter = new ExampleDetailImageAdapter(context, mStringList, activity);
                    holder.recyclerView_image.setAdapter(adapter);

                    // Quoting opens SubmitAnswerActivity with the adapter's FId cut before any
                    // dot, so 56.0 is sent as 56. It also passes a yin_content text that names the
                    // quoted author and repeats the reply.
                    holder.text_quote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(activity, SubmitAnswerActivity.class);
                            int i=FId.indexOf(".");
                            if(i==-1){
                                intent.putExtra("fid",FId);
                            }else {
                                String ss=FId.substring(0,i);
                                intent.putExtra("fid",""+ss);
                            }
                            intent.putExtra("yin_content","引用"+replytable.get(realPos).getFAddUserName()+"的回复:"+replytable.get(realPos).getFReplyContent());
                            activity.startActivity(intent);
                        }
                    });
                    holder.text_tie.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The reply's FID goes through the same dot trimming before the
                            // activity's popup is shown for it.
                            String ss=""+replytable.get(realPos).getFID();
                            int ij=ss.indexOf(".");
                            if(ij==-1){
                                activity.showPopupWindow(ss);
                            }else {
                                String aa=ss.substring(0,ij);
                                activity.showPopupWindow(aa);
                            }
                        }
                    });

                    holder.text_enclosure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The file is read again for this row because the shared field may
                            // hold another row's value by the time of the click.
                            fReplyFile=replytable.get(realPos).getFReplyFile();
                            // Lowercasing makes the suffix checks case-insensitive, while the
                            // original mixed-case URL is what gets passed on.
                            String DatePath=fReplyFile.toLowerCase();
                            String format=getExtensionName(DatePath);
                            Log.e("文件urll",DatePath);
                            // Suffixes are matched without a leading dot, so the name only has to
                            // end in those letters.
                            if ((DatePath.endsWith("jpg")||DatePath.endsWith("png")||DatePath.endsWith("jpeg"))) {
                                // The attachment is put in a list of its own, and the browser
                                // opens at index "0", passed as a String.
                                ArrayList<String> imageList = new ArrayList<>();
                                imageList.add(fReplyFile);
                                Intent intent = new Intent(context, ImageBrowseActivity.class);
                                intent.putExtra("imageList",imageList);
                                intent.putExtra("type","公告附件-图片");
                                intent.putExtra("index","0");
                                context.startActivity(intent);
                            }else if((DatePath.endsWith("mp3")||DatePath.endsWith("mp4"))){
                                Intent intent=new Intent(context, EnclosureVideoActivity.class);
                                if(DatePath.endsWith("mp3")){
                                    intent.putExtra("type","公告附件-音频");
                                }else if(DatePath.endsWith("mp4")){
                                    intent.putExtra("type","公告附件-视频");
                                }
                                intent.putExtra("content_url",fReplyFile);
                                context.startActivity(intent);
                            }else if (format.equals("doc")||format.equals("docx")||format.equals("ppt")||format.equals("pptx")||format.equals("xls")||format.equals("xlsx")||format.equals("txt")||format.equals("pdf")||format.equals("epub")){
                                absolutePath=context.getExternalCacheDir().getAbsolutePath()+"/"+replytable.get(realPos).getUserGroupName()+"."+format;
                                File futurePath = new File(absolutePath);
                                Log.e("文件保存地址",futurePath.getPath());
                                activity.fileDown(futurePath,fReplyFile);

                            }else {
                                // For a name with no usable extension, getExtensionName returns
                                // the whole lowercased path, so the toast shows that path as the
                                // format.
                                ToastAlone.show("暂不支持打开"+format+"格式附件, 请在PC端查看");
                            }
                        }
                    });
                }else {
                    // Other approval states show only the linerLayout_ping block, and this branch
                    // attaches no click listeners.
                    holder.linerLayout_ping.setVisibility(View.VISIBLE);
                    holder.linerLayout_file.setVisibility(View.GONE);
                    holder.text_jie.setVisibility(View.GONE);
                    holder.text_jie_score.setVisibility(View.GONE);
                    holder.text_tie.setVisibility(View.GONE);
                    holder.text_quote.setVisibility(View.GONE);
                    holder.recyclerView_image.setVisibility(View.GONE);
                    holder.text_content.setVisibility(View.GONE);
                    holder.view_line.setVisibility(View.GONE);
                }
            }
        }
    }

    //获取文件后缀
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot, so "a/b.pdf" gives "pdf". Null or empty input, no
        // dot, or a trailing dot such as "b." returns the input unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    @Override
    public int getItemViewType(int position) {

        // Only position zero is the header, and only while a header view is set.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }


    /**
     * 设置头部view
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView that a row appeared at position zero, so existing replies shift
        // down by one.
        notifyItemInserted(0);//通知更新
    }
    /**
     * @获取 headerView
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header when it is present.
        return mHeaderView == null ? replytable.size() : replytable.size() + 1;
    }

    /**
     * Sets the list and the three values the bind logic reads, then redraws every row with a full
     * data-set change.
     */
    public void setDatas(List<KnowDetailData.MessagemodelBean.ReplytableBean> datas,String usn,int FEnd,String FId){
        this.replytable = datas;
        this.usn=usn;
        this.FEnd=FEnd;
        this.FId=FId;
        notifyDataSetChanged();
    }
}
