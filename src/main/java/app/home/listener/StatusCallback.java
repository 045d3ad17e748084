/*
 * Single callback receiving a string value and a default integer.
 */
package app.home.listener;

public interface StatusCallback{
    void onCode(String val, int defaultVal);
}
