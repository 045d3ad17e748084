/*
 * Arranges an ImageView and a TextView in a LinearLayout, taking image, text, orientation,
 * spacing, text colour and size, child order and alignment from the DFImgAndTxtView styleable
 * attributes. Constructors read attributes before init builds the children. Init's setOrientation
 * call reaches the override, whose applyAll gives the TextView fresh wrap-content params with a
 * margin toward the image and applies colour and size. Each setter stores its field and reapplies
 * only its own part.
 */
package com.gm88.game.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gm88.game.utils.DensityUtil;

import com.lanlara.game.R;

public class DFImgAndTxtView extends LinearLayout{
    private final static int NO_LAYOUT=-1;  // 布局未知状态
    private final static int LAYOUT_TOP=1;
    private final static int LAYOUT_START=2;
    private final static int LAYOUT_BOTTOM=3; //下对齐
    private final static int LAYOUT_END=4;

    private static final String TAG = DFImgAndTxtView.class.getName();

    private Context context;

    private TextView textView;
    public ImageView imageView;

    private int imageRes;
    private String text;
    private int orientation;

    private int intervalSize;//多大间距

    private int textColorRes;
    private int textSizeRes;
    private boolean imageFirst=true;

    private int gravity=-1;//布局默认初始值

    public DFImgAndTxtView(Context context) {
        super(context);
        init(context);
    }

    public DFImgAndTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    public DFImgAndTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DFImgAndTxtView);
            // Indices are positions in the R.styleable.DFImgAndTxtView array; the spacing defaults
            // to 10 when unset, while the one-argument constructor leaves it 0.
            imageRes = typedArray.getResourceId(1, 0);
            text = typedArray.getString(5);
            orientation = typedArray.getInt(4, 0);
            intervalSize = typedArray.getInteger(2, 10);
            textColorRes = typedArray.getResourceId(6,0);
            textSizeRes = typedArray.getResourceId(7,0);
            imageFirst = typedArray.getBoolean(3,true);
            gravity = typedArray.getInt(0, -1);
            typedArray.recycle();
        }
    }

    private void init(Context context) {
        this.context = context;

        // Only an unset gravity centres the children; any set value leaves the layout's own
        // gravity alone.
        if (gravity==-1) {
            setGravity(Gravity.CENTER);
        }

        imageView = new ImageView(context);
        textView = new TextView(context);
        // imageFirst picks the child order; applyMargins relies on the same flag to put the gap on
        // the side facing the image.
        if (imageFirst){
            addView(imageView);
            addView(textView);
        }else{
            addView(textView);
            addView(imageView);
        }


        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        textView.setText(text);

        // This creates the TextView's margin params through the override, so it must run before
        // the LAYOUT_BOTTOM step reads them.
        setOrientation(orientation);

        if (DFImgAndTxtView.this.gravity == LAYOUT_BOTTOM){
            LayoutParams textLp = (LayoutParams)textView.getLayoutParams();
            textLp.gravity = Gravity.BOTTOM;

            // The image keeps the default LinearLayout params addView gave it, so the cast holds.
            LayoutParams imgLp = (LayoutParams)imageView.getLayoutParams();
            imgLp.gravity = Gravity.BOTTOM;
        }
    }

    private void applyMargins() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // intervalSize is taken as dp and converted to pixels by DensityUtil.
        int dp = DensityUtil.dip2px(context, intervalSize);

        // Orientation 0 is LinearLayout.HORIZONTAL: image first gives the text a left margin,
        // otherwise a right one; vertical uses top or bottom. Every call replaces the params, so a
        // BOTTOM gravity set in init is not kept.
        if (orientation == 0) {
            if (imageFirst){
                lp.setMargins(dp,0,0,0);
            }else{
                lp.setMargins(0,0,dp,0);
            }
        } else {
            if (imageFirst){
                lp.setMargins(0,dp,0,0);
            }else{
                lp.setMargins(0,0,0,dp);
            }
        }

        textView.setLayoutParams(lp);
    }

    private void applyAll() {
        applyMargins();
        applyTextColor();
        applyTextSize();
    }

    private void applyTextColor() {
        if (textColorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(context, textColorRes));
        }
    }

    private void applyTextSize() {
        if (textSizeRes != 0) {
            // The resolved pixel size is passed with COMPLEX_UNIT_PX so it is not scaled again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSizeRes));
        }
    }

    public ImageView getmImgView(){
        return imageView;
    }

    /**
     * Replaces the image params wholesale, including any BOTTOM gravity set in init.
     */
    public void setImageLayouParams(LayoutParams lp){
        imageView.setLayoutParams(lp);
    }

    /**
     * The Integer is unboxed, so null throws NullPointerException.
     */
    public void setImagePic(Integer i){
        imageView.setImageResource(i);
    }

    public void setImagePic(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);

    }


    public void setIntervalSize(int intervalSize) {
        this.intervalSize = intervalSize;

        applyMargins();
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        this.orientation = orientation;
        applyAll();
    }

    /**
     * Takes a colour resource id; 0 leaves the current colour as it is.
     */
    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
        applyTextColor();

    }

    /**
     * Takes a dimension resource id rather than a size value; 0 leaves the current size unchanged.
     */
    public void setTextSize(int textSizeRes) {
        this.textSizeRes = textSizeRes;
        applyTextSize();
    }

    /**
     * Only the TextView changes; the text field read from attributes keeps its old value.
     */
    public void setTxtContent(String text){
        textView.setText(text);
    }
}
