/*
 * Wraps one rounding strategy chosen by platform level: outline clipping from Lollipop on,
 * otherwise a saved layer masked with DST_OUT. The host view forwards its layout and draw calls
 * here. The radius is fixed at construction, so a new radius needs a new helper.
 */
package com.gm88.v2.view.round;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

public class RoundHelper implements RoundController{

    private RoundStrategy strategy;
    private View view;
    private int radius;

    public RoundHelper(View view, int radius) {
        this.view = view;
        this.radius = radius;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            strategy = new OutlineRoundStrategy(view,radius);
        }else{
            strategy = new XfermodeRoundStrategy(view,radius);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        strategy.onLayout(left,top,right,bottom);
    }

    @Override
    public void setRatio(float ratio) {

    }

    public void afterDraw(Canvas canvas){
        strategy.afterDraw(canvas);
    }


    public void beforeDraw(Canvas canvas){
         strategy.beforeDraw(canvas);
    }
}
