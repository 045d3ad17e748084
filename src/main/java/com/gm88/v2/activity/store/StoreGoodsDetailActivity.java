/*
 * Shows one store item's details and starts its exchange. initTitleBar binds the Goods from the
 * "BEAN" extra at once. A login or goods-refresh event fetches a fresh copy by good_id, replaces
 * the goods field and binds again, so bindGoodsViews is the single place that maps goods fields
 * onto views. The exchange button requires login. It then opens an address window for physical
 * goods, or the first exchange step window for other goods.
 */
package com.gm88.v2.activity.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.event.GoodsRefreshEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.adapter.StringBannerAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.view.Kate4ViewPager;
import com.gm88.v2.window.ExchangeStep1Window;
import com.gm88.v2.window.StoreWriteAddressWindow;
import com.lanlara.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 商品详情
 */

public class StoreGoodsDetailActivity extends BaseActivityV2 {

    @BindView(R.id.goods_banner)
    Kate4ViewPager goodsBanner;
    @BindView(R.id.goods_banner_position)
    TextView goodsBannerPosition;
    @BindView(R.id.now_price)
    TextView nowPrice;
    @BindView(R.id.delete_price)
    TextView deletePrice;
    @BindView(R.id.goods_mark)
    ImageView goodsMark;
    @BindView(R.id.price_ll)
    LinearLayout priceLl;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_desc)
    TextView goodsDesc;
    @BindView(R.id.goods_count)
    TextView goodsCount;
    @BindView(R.id.goods_desc_more)
    TextView goodsDescMore;
    @BindView(R.id.exchange)
    TextView exchange;

    /**
     * Read by every method and replaced whole on each successful reload; the banner's page
     * listener reads it at selection time.
     */
    Goods goods;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // The result must be a non-null Goods, because initTitleBar and bindGoodsViews dereference
        // it without a check.
        goods = (Goods) bundle.getSerializable("BEAN");
        return super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        setTitleText(goods.getTitle());
        ImageView ivRight = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        ivRight.setImageResource(R.drawable.ic_kf_mission);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                DeepLinkRouter.openCustomerService(activity);
            }
        });
        addRightIvBtn(ivRight);
        // The first binding uses the goods passed in, before any network reload has happened.
        bindGoodsViews();
    }

    private void loadGoodsDetail() {
        // Only onNext is overridden, so after a failed request the views keep the previous goods
        // and BaseSubscriber's own error handling applies.
        SignedApi.getInstance().getGoodsDetail(goods.getGood_id(), new BaseSubscriber<Goods>(activity) {
            @Override
            public void onNext(Goods data) {
                goods = data;
                bindGoodsViews();
            }
        });
    }

    private void bindGoodsViews() {
        // A null image list is replaced by an empty one so the size() calls below work; the
        // counter then reads "1/0".
        if (goods.getImgs() == null) {
            goods.setImgs(new ArrayList<String>());
        }
        StringBannerAdapter goodsBannerAdapter = new StringBannerAdapter(activity, goods.getImgs(),false);
        goodsBannerPosition.setText("1/" + goods.getImgs().size());
        goodsBanner.setAdapter(goodsBannerAdapter);
        goodsBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position + 1 is added as ints before the string concatenation, so the third page
                // of five images reads "3/5".
                goodsBannerPosition.setText(position + 1 + "/" + goods.getImgs().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Status 2 shows the promotion price, with the regular price struck through beside it. Any
        // other status shows only the regular price and hides the second field.
        if (NumberUtils.parseIntSafe(goods.getStatus()) == 2) {
            nowPrice.setText(goods.getPromotion_price());
            deletePrice.setText(goods.getPrice());
            deletePrice.setVisibility(View.VISIBLE);
            deletePrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            nowPrice.setText(goods.getPrice());
            deletePrice.setVisibility(View.GONE);
        }
        // The corner mark is shown, and its image loaded from comer_link, only when is_comer_show
        // parses to 1; otherwise it is hidden.
        if (NumberUtils.parseIntSafe(goods.getIs_comer_show()) == 1) {
            goodsMark.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity, goodsMark, goods.getComer_link(), 0, 0, 0);
        } else {
            goodsMark.setVisibility(View.GONE);
        }
        goodsName.setText(goods.getTitle());
        goodsDescMore.setText(goods.getContent());
        goodsCount.setText("库存" + goods.getStock());
        goodsDesc.setText(goods.getConvert_rules());
        //1可兑换 2不可兑换 3已兑换
        if (goods.getIs_rechange() == 1) {
            exchange.setEnabled(true);
            exchange.setClickable(true);
        } else if (goods.getIs_rechange() == 2 || NumberUtils.parseIntSafe(goods.getStock()) <= 0) {
            exchange.setEnabled(false);
            exchange.setClickable(false);
            exchange.setText("不可兑换");
            exchange.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
            exchange.setBackgroundResource(R.drawable.bg_graye5e5e5_corner20);
        } else if (goods.getIs_rechange() == 3) {
            exchange.setEnabled(false);
            exchange.setClickable(false);
            exchange.setText("已兑换");
            exchange.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
            exchange.setBackgroundResource(R.drawable.bg_graye5e5e5_corner20);
        }
    }

    /**
     * A login event and a goods-refresh event both lead to the same reload by good_id and a full
     * rebind.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        loadGoodsDetail();
    }

    @Subscribe
    public void onEvent(GoodsRefreshEvent event) {
        loadGoodsDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @OnClick(R.id.exchange)
    public void onViewClicked() {
        // Without login, the tap records a LOGIN_SOURCE statistic tagged with the good id and
        // opens the login dialog; no exchange flow starts.
        if (!UserManager.getInstance().isLoggedIn()) {
            UStatisticsUtil.onEvent("LOGIN_SOURCE", goods.getGood_id(), "other", "商场兑换");
            ActivityNavigator.showLoginDialog(activity);
            return;
        }
        // isActual picks the flow: true opens the address form, otherwise the first exchange step
        // opens with null as its third argument.
        if (goods.isActual()) {
            StoreWriteAddressWindow.show(activity, goods);
        } else {
            ExchangeStep1Window.show(activity, goods, null);
        }
    }
}
