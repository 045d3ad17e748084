/*
 * Full-screen image viewer. The caller passes URLs to addImage or setImages, which build one
 * zoomable view per URL and start Glide loading at once. setCurrentItem can then pick a start
 * page. When the dialog is shown, onCreate inflates the layout and attaches the adapter to the
 * ViewPager at that page. A single tap on any page dismisses the dialog. Set the images before
 * calling setCurrentItem, because the index is checked against the adapter's count.
 */
package com.gm88.game.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.gm88.game.views.DFScaleImageView;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏图片浏览，单击图片关闭
 */

public class PicShowDialog extends Dialog {
    private ViewPager viewPager;
    /**
     * Start page; it is read only once, when initView attaches the adapter.
     */
    private int currentIndex = 0;
    private ImagePagerAdapter adapter;
    private int itemCount;
    private static final String TAG=PicShowDialog.class.getName();
    private Context context;
    public PicShowDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        this.context=context;
        adapter=new ImagePagerAdapter(context);
    }

    private void initView(){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pic_show, null);
        viewPager= (ViewPager) dialogView.findViewById(R.id.viewpager);
        setContentView(dialogView);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
    }
    public PicShowDialog addImage(String url){
        // setData appends, so the single image is added after any views already in the adapter.
        List<String> urls=new ArrayList<>();
        urls.add(url);
        return setImages(urls);
    }
    public PicShowDialog setImages(List<String> images){
        adapter.setData(images);
        itemCount=images.size();
        return this;
    }

    public PicShowDialog setCurrentItem(int currentItem) {
        // Only indexes from 1 to count minus 1 are kept; others leave the default 0. For example,
        // with 3 images, setCurrentItem(2) is kept but setCurrentItem(3) is ignored. Before any
        // images are set the count is 0, so every index is dropped.
        if (currentItem>0 && currentItem<adapter.getCount()){
            this.currentIndex = currentItem;
        }
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private class ImagePagerAdapter  extends PagerAdapter {


        /**
         * All page views are created up front and reused; the pager only attaches and detaches
         * them.
         */
        private List<View> views=new ArrayList<>();
        public ImagePagerAdapter(Context context){

        }
        public void setData(List<String> data){
            if (data!=null && data.size()>0){
                for (String url:data){
                    // Each page must be a DFScaleImageView, because instantiateItem casts to it to
                    // install the tap listener. context here is the dialog's field; the
                    // constructor argument is not used.
                    ImageView imageView=new DFScaleImageView(context);
                    // -1 is MATCH_PARENT, so each image fills the page in both directions.
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
                    // RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory at
                    // the cost of transparency.
                    Glide.with(context).load(url).format(DecodeFormat.PREFER_RGB_565).into(imageView);
                    views.add(imageView);
                }
            }else{
                Logger.logWarn(TAG,"set data list is null...");
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list so it can be attached again when the
            // user pages back.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views==null?0:views.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DFScaleImageView view=  (DFScaleImageView) views.get(position);
            container.addView(view);
            // The listener is set again each time the view is attached, which makes a single tap
            // dismiss the dialog.
            view.setSingleTapListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicShowDialog.this.dismiss();
                }
            });
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            // instantiateItem returns the page view itself, so identity comparison matches pages
            // to views.
            return view==o;
        }
    }

}
