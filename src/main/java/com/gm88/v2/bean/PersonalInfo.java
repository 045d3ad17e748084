/*
 * Contract giving a user id together with that user's personal title and icon.
 */
package com.gm88.v2.bean;

/**
 * 实现此接口的表示可以为用户显示个人信息用
 */
public interface PersonalInfo {
    String getUserId();
    String getPersonalTitle();
    String getPersonalIcon();
}
