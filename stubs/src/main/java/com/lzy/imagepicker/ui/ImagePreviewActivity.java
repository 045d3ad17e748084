// Stand-in for lzy ImagePicker (not served): pages through the given images; going back reports the "isOrigin" flag with result code 1005.
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewActivity extends ImageBaseActivity {

    private static final int RESULT_BACK = 1005;
    private boolean isOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        isOrigin = data.getBooleanExtra("isOrigin", false);
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> extra = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
        final ArrayList<ImageItem> images = extra == null ? new ArrayList<ImageItem>() : extra;
        int position = data.getIntExtra("selected_image_position", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        final TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImagePicker picker = ImagePicker.getInstance();
                if (picker.getImageLoader() != null) {
                    int width = getResources().getDisplayMetrics().widthPixels;
                    int height = getResources().getDisplayMetrics().heightPixels;
                    picker.getImageLoader().displayImage(ImagePreviewActivity.this, images.get(index).path, image, width, height);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                title.setText((index + 1) + "/" + images.size());
            }
        });
        if (!images.isEmpty()) {
            int start = Math.max(0, Math.min(position, images.size() - 1));
            pager.setCurrentItem(start, false);
            title.setText((start + 1) + "/" + images.size());
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // isOrigin goes back exactly as it arrived. This stub offers no original-image toggle and
        // no per-image selection, unlike ImagePicker's own preview, so nothing here can change the
        // flag or the chosen images.
        intent.putExtra("isOrigin", isOrigin);
        setResult(RESULT_BACK, intent);
        super.onBackPressed();
    }
}
