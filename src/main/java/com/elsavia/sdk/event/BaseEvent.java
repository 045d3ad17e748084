/*
 * Shared base for events: it stores the map a BaseBuilder filled, and by default an event is valid
 * only when that map has at least one entry.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseEvent implements Event {

    private final Map<String, String> params;

    /**
     * The map is kept without copying, so the event and its builder share it.
     */
    protected BaseEvent(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public final Map<String, String> getParams() {
        return params;
    }

    @Override
    public boolean isValid() {
        return null != params && !params.isEmpty();
    }

    public static abstract class BaseBuilder<T extends BaseBuilder> {

        protected Map<String, String> params;

        public BaseBuilder() {
            params = new HashMap<>();
        }

        /**
         * A null or empty key or value is skipped, e.g. addParam("level", "") changes nothing. A
         * repeated key overwrites the earlier value.
         */
        public T addParam(String key, String value) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return self();
            }
            params.put(key, value);
            return self();
        }

        protected abstract T self();
    }
}
