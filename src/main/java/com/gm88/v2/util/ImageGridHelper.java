/*
 * Fills an androidx GridLayout with clickable children: inflated cards for a list of IndexItem
 * entries, or rounded image views for up to three URLs from a comma-separated string. Both public
 * methods clear the grid before adding views. They hide it and return 0 when there is nothing to
 * show, and otherwise return the count of source entries. Each child keeps its data in view tags,
 * and its click listener reads them back before handing off to ActivityNavigator, for a detail
 * screen or for an image preview built by previewImages.
 */
package com.gm88.v2.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageGridHelper {
    /**
     * columnCount must be at least 1, since i % columnCount would throw on zero. The result counts
     * entries, not rows.
     */
    public static int populateActivityGrid(GridLayout gridLayout, ArrayList<IndexItem> dataList, int parentWidth, int columnCount) {
        if (ListUtils.isEmptyCollection(dataList)) {
            gridLayout.setVisibility(View.GONE);
            return 0;
        }
        gridLayout.setVisibility(View.VISIBLE);
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(columnCount);
        // A parentWidth of 0 is taken as unmeasured, and the screen width minus 16dp on each side
        // is used instead.
        if (parentWidth == 0) {
            parentWidth = DensityUtil.getScreenWidth(gridLayout.getContext()) - DensityUtil.dip2px(gridLayout.getContext(), 16 * 2);
        }
        int margin = DensityUtil.dip2px(gridLayout.getContext(), 10);
        // Width left after columnCount - 1 gaps of 10dp, split evenly and truncated; e.g. 1000px
        // wide, a 30px gap (10dp at density 3) and 2 columns give (1000 - 30) / 2 = 485.
        int itemWidth = (int) ((parentWidth - margin * (columnCount - 1)) * 1.0 / columnCount);
        int itemSpacing = 5;
        // Height-to-width ratio of 0.552 for the requested image size; a 485px item asks for (int)
        // (485 * 0.552) = 267px.
        double ratio = (double) 276 / ((double) 500);
        for (int i = 0; i < dataList.size(); i++) {
            GridLayout.LayoutParams ordersCountLP = new GridLayout.LayoutParams();
            ordersCountLP.width = itemWidth;
            ordersCountLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // 5dp margins face inward: the first column gets only a right margin, the last only a
            // left one, and middle columns get both. Each gap between neighbours is therefore
            // 10dp, matching the gap subtracted from itemWidth. With one column only the right
            // margin is set, because the first branch wins.
            int colIndex = i % columnCount;
            if (colIndex == 0) {
                ordersCountLP.rightMargin = DensityUtil.dip2px(gridLayout.getContext(), itemSpacing);
            } else if (colIndex == (columnCount - 1)) {
                ordersCountLP.leftMargin = DensityUtil.dip2px(gridLayout.getContext(), itemSpacing);
            } else {
                ordersCountLP.rightMargin = DensityUtil.dip2px(gridLayout.getContext(), itemSpacing);
                ordersCountLP.leftMargin = DensityUtil.dip2px(gridLayout.getContext(), itemSpacing);
            }

            // Inflated without a parent, so the card's size comes only from the LayoutParams
            // passed to addView.
            View itemView = LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.item_activity_in_recomment, null);
            gridLayout.addView(itemView, ordersCountLP);

            ImageView imageView = itemView.findViewById(R.id.iv);
            ImageUtils.loadImage(gridLayout.getContext(), imageView, dataList.get(i).getImage(),
                    R.drawable.default_info_pic_one, itemWidth, (int) (itemWidth * ratio));

            ((TextView) itemView.findViewById(R.id.activity_title)).setText(dataList.get(i).getTitle());
            // The listener reads the item back from this tag rather than capturing the loop
            // variable.
            itemView.setTag(R.id.tag_obj, dataList.get(i));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickGuard reports as too fast are ignored.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    Object indexItem = v.getTag(R.id.tag_obj);
                    ActivityNavigator.openActivityDetail(ViewUtils.findActivity(v), indexItem, v);
                }
            });
        }
        return dataList.size();

    }

    /**
     * parentWidth is used as passed, with no zero fallback, so callers should give the measured
     * width. The literal "null" and data URIs count as no images.
     */
    public static int populateImageGrid(GridLayout gridLayout, String images, int parentWidth) {
        if (TextUtils.isEmpty(images) || images.equals("null") || images.startsWith("data:image")) {
            gridLayout.setVisibility(View.GONE);
            return 0;
        }
        gridLayout.setVisibility(View.VISIBLE);
        // String.split keeps empty entries in the middle but drops trailing ones, so "a,b," yields
        // two URLs; "a,b,c,d" shows a, b and c and returns 4.
        List<String> list = new ArrayList<>(Arrays.asList(images.split(",")));
        int totalCount = list.size();
        // at most three images are shown; the preview still gets the full list
        List<String> showList = list;
        if (list.size() > 3) {
            // subList is a view over list used only for layout; list itself stays whole.
            showList = list.subList(0, 3);
        }
        gridLayout.removeAllViews();
        // A single image spans the grid at ratio 0.529 and is requested at screen width by 0.529
        // of it, e.g. 1080 by 571.
        if (showList.size() == 1) {
            gridLayout.setColumnCount(1);
            gridLayout.setRowCount(1);
            RoundImageView imageView = new com.gm88.v2.view.round.RoundImageView(gridLayout.getContext());
            imageView.setDefaultRatio(0.529f);
            imageView.setBackgroundResource(R.color.v2_bg_grayf4f5f7);
            imageView.setDefaultRound(DensityUtil.dip2px(gridLayout.getContext(), 7));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.loadImage(gridLayout.getContext(), imageView, showList.get(0), R.drawable.default_info_pic_one2, DensityUtil.getScreenWidth(gridLayout.getContext()),
                    (int) (DensityUtil.getScreenWidth(gridLayout.getContext()) * 0.529f));
            gridLayout.addView(imageView);
            // The tag holds the full list, not showList, so the preview can page past the third
            // image; tag_index gives the start position.
            imageView.setTag(R.id.tag_obj, list);
            imageView.setTag(R.id.tag_index, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    List<String> list = (List<String>) v.getTag(R.id.tag_obj);
                    Integer index = (Integer) v.getTag(R.id.tag_index);
                    previewImages(v, list, index);
                }
            });
        } else if (showList.size() == 2) {
            gridLayout.setColumnCount(2);
            gridLayout.setRowCount(1);
            // Two squares share the width minus one 10dp gap; e.g. 1000px with a 30px gap gives
            // 485px each, and only the first (even index) carries the right margin.
            int itemSpacing = DensityUtil.dip2px(gridLayout.getContext(), 10);
            int imageItemWidth = (parentWidth - itemSpacing) / 2;
            for (int i = 0; i < showList.size(); i++) {
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = imageItemWidth;
                layoutParams.height = imageItemWidth;
                if (i % 2 == 0) {
                    layoutParams.rightMargin = DensityUtil.dip2px(gridLayout.getContext(), 10);
                }
                RoundImageView imageView = new RoundImageView(gridLayout.getContext());
                imageView.setBackgroundResource(R.color.v2_bg_grayf4f5f7);
                imageView.setDefaultRound(DensityUtil.dip2px(gridLayout.getContext(), 7));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                gridLayout.addView(imageView, layoutParams);
                ImageUtils.loadImage(gridLayout.getContext(), imageView, showList.get(i), R.drawable.default_info_pic_one2, imageItemWidth, imageItemWidth);
                imageView.setTag(R.id.tag_obj, list);
                imageView.setTag(R.id.tag_index, i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        List<String> list = (List<String>) v.getTag(R.id.tag_obj);
                        Integer index = (Integer) v.getTag(R.id.tag_index);
                        previewImages(v, list, index);
                    }
                });
            }
        } else if (showList.size() == 3) {
            gridLayout.setColumnCount(3);
            gridLayout.setRowCount(1);
            // Three squares leave room for two 10dp gaps, both supplied by the middle image's
            // margins; e.g. 1000px minus 60px gives 313px each.
            int itemSpacing = DensityUtil.dip2px(gridLayout.getContext(), 20);
            int imageItemWidth = (parentWidth - itemSpacing) / 3;
            for (int i = 0; i < showList.size(); i++) {
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = imageItemWidth;
                layoutParams.height = imageItemWidth;
                if (i % 3 == 1) {
                    layoutParams.leftMargin = DensityUtil.dip2px(gridLayout.getContext(), 10);
                    layoutParams.rightMargin = DensityUtil.dip2px(gridLayout.getContext(), 10);
                }
                RoundImageView imageView = new RoundImageView(gridLayout.getContext());
                imageView.setBackgroundResource(R.color.v2_bg_grayf4f5f7);
                imageView.setDefaultRound(DensityUtil.dip2px(gridLayout.getContext(), 7));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                gridLayout.addView(imageView, layoutParams);
                ImageUtils.loadImage(gridLayout.getContext(), imageView, showList.get(i), R.drawable.default_info_pic_one2, imageItemWidth, imageItemWidth);
                imageView.setTag(R.id.tag_obj, list);
                imageView.setTag(R.id.tag_index, i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        List<String> list = (List<String>) v.getTag(R.id.tag_obj);
                        Integer index = (Integer) v.getTag(R.id.tag_index);
                        previewImages(v, list, index);
                    }
                });
            }
        }
        // Can exceed the three views added.
        return totalCount;
    }

    /**
     * Wraps each path in an ImageItem in the same order, so index still points at the tapped image
     * in the preview.
     */
    private static void previewImages(View v, List<String> list, Integer index) {
        ArrayList<ImageItem> mImageItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = list.get(i);
            mImageItems.add(imageItem);
        }
        ActivityNavigator.openImagePreview(ViewUtils.findActivity(v), mImageItems, index, v);
    }
}
