/*
 * Shows a searchable, paged two-column grid of training albums. initData styles the SearchView,
 * builds the grid, requests page 1 with an empty keyword and then wires refresh and load-more.
 * Each request creates a fresh presenter in sendTrainAlbumListData, and the JSON reply arrives in
 * TrainAlbumData. Two fields carry state between calls: pageIndex, the page last asked for, and
 * search_text, the keyword that refresh and load-more resend.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.adapter.TrainAlbumAdapter;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.mirilor.appacc.bean.CodeData;
import com.mirilor.appacc.bean.TrainAlbumListData;
import com.mirilor.appacc.bean.BaikeDetailData;
import com.mirilor.appacc.mvp.presenter.train_album.TrainAlbumListPresenter;
import com.mirilor.appacc.mvp.presenter.train_album.contract.TrainAlbumContract;
import com.mirilor.appacc.utils.SoftKeyBoardListener;
import com.mirilor.appacc.utils.ToastAlone;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainAlbumActivity extends YxfzBaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, TrainAlbumContract.TrainAlbumIView {

    private View view_back;
    private RecyclerView recyclerView;
    private TrainAlbumAdapter albumAdapter;
    /**
     * These rows are replaced on a successful page-1 reply and extended on later pages, then
     * passed back to the adapter.
     */
    private List<BaikeDetailData.MessagemodelBean> train_album_list;
    private SmartRefreshLayout smartRefreshLayout;
    private int pageIndex = 1;
    private SearchView mSearchView;
    /**
     * The keyword starts empty, so the first load is unfiltered. Only a submit or a keyboard hide
     * replaces it.
     */
    private String search_text = "";
    @Override
    protected void initView() {
        view_back = findViewById(R.id.back_img);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_train_album);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_album);
        mSearchView = (SearchView) findViewById(R.id.searchView);



    }

    @Override
    protected void initData() {
        setSearchView();
        setRecyclerView();
        sendTrainAlbumListData(pageIndex + "",search_text);




        smartRefresh();
    }

    /**
     * Both gestures resend the stored search_text rather than reading the box, so text typed but
     * not yet submitted does not affect paging. Load-more raises pageIndex first, for example from
     * 1 to 2.
     */
    private void smartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                sendTrainAlbumListData(pageIndex+"",search_text);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                sendTrainAlbumListData(pageIndex + "",search_text);
            }
        });
    }

    /**
     * The page arrives already as text. The "EX" preference supplies the product, and the "uniid"
     * preference is sent as both puc and uniid; missing preferences go out as empty strings.
     */
    private void sendTrainAlbumListData(String pageIndex,String search_text) {
        Map<Object, Object> map = new HashMap<>();
        map.put("product", spUtil.getString("EX", ""));
        map.put("keyword", search_text);
        map.put("pageIndex", pageIndex);
        map.put("puc", spUtil.getString("uniid", ""));
        map.put("uniid", spUtil.getString("uniid", ""));

        new TrainAlbumListPresenter(TrainAlbumActivity.this).TrainAlbumUrl("api/TrainAlbum/GetListByPageProduct", map);
    }

    private void setRecyclerView() {
        // The second argument sets two columns per row.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);
        train_album_list = new ArrayList<>();
        albumAdapter = new TrainAlbumAdapter(this, train_album_list);
        recyclerView.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new TrainAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

    }




    @Override
    protected int getContentViewResId() {
        return R.layout.train_album_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * The reply is parsed as CodeData for the status and message, and only on success as
     * TrainAlbumListData for the rows. runOnUiThread keeps the view updates on the main thread.
     */
    @Override
    public void TrainAlbumData(String json) {
        Gson gson = new Gson();
        final CodeData codeData = gson.fromJson(json, CodeData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner stops before the status check, so it ends whether or not the request
                // worked.
                if (pageIndex==1){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                // Status 1 is success. Page 1 replaces the list, and later pages append, so after
                // pages 1 and 2 the grid holds the rows of both.
                if (codeData.getMessage() == 1) {
                    if (pageIndex == 1) {
                        TrainAlbumListData albumListData = gson.fromJson(json, TrainAlbumListData.class);
                        train_album_list = albumListData.getMessagemodel();
                    }else {
                        TrainAlbumListData albumListData = gson.fromJson(json, TrainAlbumListData.class);
                        train_album_list.addAll(albumListData.getMessagemodel());

                    }
                    albumAdapter.setListData(train_album_list);
                }else {
                    // A failed load-more steps pageIndex back, so the next attempt asks for the
                    // same page again. A failed page 1 stays at 1 and keeps the current rows.
                    if (pageIndex>1){
                        pageIndex--;
                    }else {
                        pageIndex=1;
                    }
                    ToastAlone.show(codeData.getMessageDetail());
                }
            }
        });
    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);

    }

    /**
     * The grid is not emptied here: the old rows stay until a successful page-1 reply replaces
     * them. Returning false lets the SearchView run its default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        pageIndex = 1;
        search_text = query;
        sendTrainAlbumListData(pageIndex+"",search_text);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
       return false;
    }

    /**
     * Registers the query listener and restyles the SearchView's internal children found by
     * framework id. It also turns hiding the soft keyboard into a new page-1 search.
     */
    private void setSearchView() {

        mSearchView.setOnQueryTextListener(this);
        //获取到放大镜控件的id
        int magId = mSearchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView magImage = (ImageView) mSearchView.findViewById(magId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) magImage.getLayoutParams();
        //获取文字id
        int textId = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        //设置字体高度
        TextView textView = (TextView) mSearchView.findViewById(textId);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params1.height = -2;
        textView.setLayoutParams(params1);
        //去除分割线
        if (null != mSearchView) {
            // mSearchPlate is private, so it is reached by reflection. Any failure is only
            // printed, and the plate keeps its default background.
            try {  //--拿到字节码
                Class<?> argClass = mSearchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                java.lang.reflect.Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //适配大小
        int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView textView1 = (TextView) mSearchView.findViewById(id);
        // The one-argument setTextSize uses scaled pixels, so this is 14sp.
        textView1.setTextSize(14);

        //适配软键盘弹起和收起
        SoftKeyBoardListener.setListener(TrainAlbumActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            // The trimmed box text becomes the stored keyword, so later refreshes and load-mores
            // keep using it. The reload starts from page 1 without clearing the grid.
            @Override
            public void keyBoardHide(int height) {
                //获取到输入框的内容
                pageIndex = 1;
                search_text = textView1.getText().toString().trim();
                sendTrainAlbumListData(pageIndex+"",search_text);
                mSearchView.clearFocus();

            }
        });



    }
}
