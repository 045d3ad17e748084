/*
 * Contract for tracked events: type, category, name, parameters, validity check.
 */
package com.elsavia.sdk.event;

import java.util.Map;

public interface Event {

    int getType();

    String getCategory();

    String getName();

    Map<String, String> getParams();

    boolean isValid();
}
