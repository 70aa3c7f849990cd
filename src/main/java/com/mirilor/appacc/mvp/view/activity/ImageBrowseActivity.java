/*
 * Shows a full-screen, swipeable gallery of images given as strings in the launching Intent, with
 * a page counter and a title bar that a tap on any image hides or shows. initData reads the image
 * list, type, start index and ResDelete flag from the Intent. It then builds a PagerAdapter that
 * inflates one zoomable PhotoView per page and loads the image into it with Glide, and a
 * page-change listener keeps the counter text in step. initData writes to the title and counter
 * found in initView, so initView must run first.
 */
package com.mirilor.appacc.mvp.view.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilor.appacc.R;
import com.mirilor.appacc.base.YxfzBaseActivity;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageBrowseActivity extends YxfzBaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private View view_back;
    private TextView text_count, text_name;
    private ArrayList<String> imageList;
    private String index;
    private String type;
    /**
     * Holds only the PhotoView of the most recently created page, because every instantiateItem
     * call overwrites it; onDestroy disables just that one.
     */
    private PhotoView icon;
    private RelativeLayout relativeLayout;
    /**
     * Tap state shared by all pages: 1 means the title bar is showing and 2 means it is hidden,
     * and each tap on any image flips it.
     */
    private int click_num = 1;

    /**
     * Overwritten from the Intent in initData, so it can end up null; onClick handles the null
     * case.
     */
    private String ResDelete = "0";

    @Override
    protected int getContentViewResId() {
        return R.layout.image_browse_activity;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager = (ViewPager) findViewById(R.id.viewPage_image_browse);
        view_back = findViewById(R.id.back_img);
        text_count = (TextView) findViewById(R.id.text_count);
        text_name = (TextView) findViewById(R.id.title_name);
        relativeLayout = (RelativeLayout) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            imageList = intent.getStringArrayListExtra("imageList");
            type = intent.getStringExtra("type");

            // For type "1000" the last entry is dropped before display; remove(Object) takes out
            // the first entry equal to that string, which is the last one unless it also appears
            // earlier.
            if (type.equals("1000")) {
                int size = imageList.size();
                String a = imageList.get(size - 1);
                imageList.remove(a);
            } else if (type.equals("公告附件-图片")) {
                text_name.setText("公告附件-图片");
                text_count.setVisibility(View.GONE);
            }

            index = getIntent().getStringExtra("index");
            ResDelete = getIntent().getStringExtra("ResDelete");
        }
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // A null list gives an empty pager.
                return imageList == null ? 0 : imageList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page inflates its own layout, and the view itself is returned as the page
                // key, which is why isViewFromObject compares by identity.
                View view = LayoutInflater.from(ImageBrowseActivity.this).inflate(R.layout.photo_image_activity, null);
                icon = (PhotoView) view.findViewById(R.id.photo_image);
                icon.setBackgroundColor(0xff000000);
                icon.enable();
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                icon.setMaxScale(2.5f);

                // The image is loaded into this page's PhotoView, zoomable up to 2.5 times.
                Glide.with(ImageBrowseActivity.this).load(imageList.get(position)).into(icon);
                container.addView(view);

                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //2-->隐藏；
                        if (click_num == 1) {
                            click_num = 2;
                            relativeLayout.setVisibility(View.INVISIBLE);
                        } else if (click_num == 2) {
                            click_num = 1;
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view when the pager lets the page go.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });

        // An empty index leaves the pager on its first page and the counter blank until a swipe.
        // Example: index "2" with 5 images opens the third image and shows "3/5".
        if (!index.equals("")) {
            int a = Integer.parseInt(index);
            viewPager.setCurrentItem(a);
            // Keeps every page other than the current one alive off screen, so created images are
            // not rebuilt while swiping.
            viewPager.setOffscreenPageLimit(imageList.size() - 1);
            int b = Integer.parseInt(index) + 1;
            text_count.setText((b) + "/" + imageList.size());
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, hence the +1.
                text_count.setText((position + 1) + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void setListener() {
        view_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Only a ResDelete of "1" returns result code 200 to the caller; null or any other
                // value just closes the screen.
                if (ResDelete == null) {
                    finish();
                } else if (ResDelete.equals("1")) {
                    setResult(200, new Intent());
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // icon stays null if no page was ever created.
        if (icon != null) {
            icon.disenable();
        }
    }
}
