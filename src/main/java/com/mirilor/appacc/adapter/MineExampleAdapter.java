/*
 * RecyclerView adapter for a ranked list of titles taken from HotSearchData rows. Each row shows
 * its 1-based rank and a title, and the rank colour depends on the position. Each row's position
 * is stored as a view tag, which onClick passes to the registered ItemClickListener. setListData
 * can refresh a single row, while setDatas always refreshes the whole list.
 */
package com.mirilor.appacc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.bean.HotSearchData;

import java.util.List;

public class MineExampleAdapter extends RecyclerView.Adapter<MineExampleAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Backing list. It is replaced, not copied, by the constructor, setListData and setDatas.
     */
    private List<HotSearchData.MessagemodelBean> example_list;

    /**
     * Type "7" redraws only the row at pos, and any other type redraws all rows. Note that the
     * parameter order here is (list, type, pos).
     */
    public void setListData(List<HotSearchData.MessagemodelBean> example_list, String type,int pos) {
        this.example_list = example_list;

        if (type.equals("7")) {
            notifyItemChanged(pos);
            Log.e("走了走了","-----------------------------");
        } else {
            notifyDataSetChanged();
        }
    }

    public MineExampleAdapter(Context context, List<HotSearchData.MessagemodelBean> example_list) {
        this.context = context;
        this.example_list = example_list;

    }

    /**
     * Swaps the list and redraws every row, with no single-row option.
     */
    public void setDatas(List<HotSearchData.MessagemodelBean> example_list) {
        this.example_list = example_list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root layout params of the item layout are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.whole_example_adapter_item, null);
        ViewHolder holder = new ViewHolder(view);

        //为ItemView设置监听器
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick reads this tag back as the clicked position.
        holder.itemView.setTag(position);

        // The rank is the position plus one, turned into a string: position 0 shows "1" and
        // position 9 shows "10".
        holder.title_num.setText((position+1)+"");
        holder.title.setText(example_list.get(position).getTitle());

        // Ranks 1 to 3 get their own colours and every later rank gets the default dark colour.
        // The final else is needed because recycled views would otherwise keep a top-three colour.
        if (position == 0){
            holder.title_num.setTextColor(Color.parseColor("#FF0000"));
        }else if (position == 1){
            holder.title_num.setTextColor(Color.parseColor("#EB7F00"));
        }else if (position == 2){
            holder.title_num.setTextColor(Color.parseColor("#FFD100"));
        }else{
            holder.title_num.setTextColor(Color.parseColor("#2E3033"));
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing while no listener is set.
        if (mListener != null) {
            //注意这里使用getTag方法获取数据
            mListener.onItemClick(view, (int) view.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title_num,title, text_time, text_name, text_eye;
        private ImageView image_type, image_head, image_casetype;

        /**
         * Only title_num and title are looked up; the other declared views stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title_num = (TextView) itemView.findViewById(R.id.title_num);
            title = (TextView) itemView.findViewById(R.id.title);

        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is empty. The list must not be null.
        return example_list.isEmpty() ? 0 : example_list.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }

    //2.定义注册监听器的方法
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    //3.定义成员变量
    public ItemClickListener mListener = null;
}
