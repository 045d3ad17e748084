/*
 * Contract for a payable item: related object id, icon, title, fee, day count, and a type code
 * drawn from the constants below.
 */
package com.gm88.v2.bean;

/**
 * 支付信息（商品）
 */
public interface PayInfo {
    int TYPE_SINGLE_GAME = 1;//单机
    int TYPE_VIP_MONTH = 2;
    int TYPE_VIP_QUARTER = 3;//季度会员
    int TYPE_VIP_YEAR = 4;
    int TYPE_VIP_DAY_3 = 5;
    String getPayObjId();//获取支付关联的对象ID，例如单机收费支付，此处应返回单机ID
    String getPayIcon();
    String getPayTitle();
    int getPayFees();
    int getPayType();
    int getPayDays();
}
