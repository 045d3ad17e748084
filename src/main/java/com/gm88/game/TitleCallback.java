/*
 * Plain view callbacks with no arguments; the implementing screen decides what each stage shows.
 */
package com.gm88.game;

/**
 * Base view callbacks of a screen that loads its content: refresh, request start and stop, error.
 */
public interface TitleCallback {
    void onRefresh();

    void onRequestStart();

    void onRequestStop();

    void onError();
}
