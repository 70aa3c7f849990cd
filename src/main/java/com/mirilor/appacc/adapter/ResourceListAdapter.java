/*
 * Lists downloadable resources with their title, download period and file type, and marks a row as
 * finished when a matching local file exists. The local file is found by hashing the item's URL
 * with MD5Util and checking for a ".<hash>.dcy" file in the app's external "dc" directory. Clicks
 * follow the tag pattern: bind stores the position in the row's tag, and onClick forwards it to
 * the registered listener.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.ResourceListData;
import com.mirilor.appacc.utils.MD5Util;

import java.io.File;
import java.util.List;

public class ResourceListAdapter extends RecyclerView.Adapter<ResourceListAdapter.ResourceListHolder> implements View.OnClickListener {
    private Context context;
    private List<ResourceListData.MessagemodelBean> resource_list_data;
    public ItemClickListener mListener = null;

    public ResourceListAdapter(Context context, List<ResourceListData.MessagemodelBean> resource_list_data) {
        this.context = context;
        this.resource_list_data = resource_list_data;
    }

    public void setData(List<ResourceListData.MessagemodelBean> resource_list_data) {
        this.resource_list_data = resource_list_data;
        notifyDataSetChanged();
    }

    @Override
    public ResourceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resources_list_adapter, null, false);
        ResourceListHolder viewHolder = new ResourceListHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ResourceListHolder holder, int position) {
        holder.text_title.setText(resource_list_data.get(position).getTitle());
        holder.text_time.setText("下载期限:"+ resource_list_data.get(position).getStartDate()+" 至 "+resource_list_data.get(position).getEndDate());
        holder.text_type.setText("文件类型:"+ resource_list_data.get(position).getType()+"文件");
        String md5 = null;
        try {
            // The file name depends only on the URL's hash, so each URL maps to one fixed path.
            md5 = MD5Util.Md5(resource_list_data.get(position).getUrl());
            // getExternalFilesDir can return null when external storage is unavailable. The
            // resulting exception is caught below, and the row shows as not finished.
            File file = new File(context.getExternalFilesDir("dc").getAbsolutePath(), "." + md5 + ".dcy");
            // These three log lines run on every bind, so scrolling repeats them.
            Log.e("file文件相对路径", file.getPath());
            Log.e("file文件绝对路径", file.getAbsolutePath());
            Log.e("file是否存在", file.exists() + "");
            // Visibility is set in both branches because holders are recycled and may still show
            // the previous row's state.
            if(!file.exists()){
                holder.img_res_finish.setVisibility(View.GONE);

            }else {
                holder.img_res_finish.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            // Any failure while hashing or resolving the path hides the mark instead of breaking
            // the bind.
            holder.img_res_finish.setVisibility(View.GONE);
        }
        // Set after the file check, so a click still reports the bound position when the lookup
        // failed.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return resource_list_data.isEmpty() ? 0 : resource_list_data.size();
    }

    @Override
    public void onClick(View v) {
        if(mListener != null){
            mListener.onItemClick(v,(int)v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mListener = listener;
    }

    //定义一个回调接口ItemClickListener
    public interface ItemClickListener{
        void onItemClick(View v,int position);
    }


    class ResourceListHolder extends RecyclerView.ViewHolder {

        private ImageView img_res_finish;
        private TextView text_title, text_time, text_type;


        public ResourceListHolder(View view) {
            super(view);
            img_res_finish = (ImageView) view.findViewById(R.id.img_res_finish);
            text_title = (TextView) view.findViewById(R.id.text_title_resource);
            text_time = (TextView) view.findViewById(R.id.text_time_resource);
            text_type = (TextView) view.findViewById(R.id.text_type_resource);
        }
    }
}
