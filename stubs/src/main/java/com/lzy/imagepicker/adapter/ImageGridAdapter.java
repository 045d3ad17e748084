// Stand-in for lzy ImagePicker (not served): the folder list of the picker, with cover, name, count and the selected folder marked.
package com.lzy.imagepicker.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageFolder;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final boolean video;
    private final int coverSize;
    private List<ImageFolder> folders = new ArrayList<>();
    private int selectIndex;

    /**
     * @param video the folders hold videos, which the count line names
     */
    public ImageGridAdapter(Activity activity, List<ImageFolder> folders, boolean video) {
        this.activity = activity;
        this.video = video;
        this.coverSize = (int) (64 * activity.getResources().getDisplayMetrics().density);
        refreshData(folders);
    }

    public void refreshData(List<ImageFolder> folders) {
        this.folders = folders == null ? new ArrayList<ImageFolder>() : folders;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = coverSize / 6;
            row.setPadding(pad, pad, pad, pad);
            ImageView cover = new ImageView(activity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(coverSize, coverSize));
            TextView text = new TextView(activity);
            text.setPadding(pad, 0, pad, 0);
            text.setTextColor(Color.BLACK);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView check = new TextView(activity);
            check.setText("✓");
            row.addView(check);
        }
        ImageFolder folder = getItem(position);
        int count = folder.images == null ? 0 : folder.images.size();
        ((TextView) row.getChildAt(1)).setText(folder.name + "\n" + count + (video ? " 个视频" : " 张"));
        row.getChildAt(2).setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        ImageView cover = (ImageView) row.getChildAt(0);
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.getImageLoader() != null && folder.cover != null && folder.cover.path != null) {
            picker.getImageLoader().displayImage(activity, folder.cover.path, cover, coverSize, coverSize);
        }
        return row;
    }
}
