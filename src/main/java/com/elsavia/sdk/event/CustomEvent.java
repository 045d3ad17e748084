/*
 * Event with a caller-chosen name, category "custom" and type 7. It adds a name check on top of
 * the base rule that at least one parameter must be set.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

public class CustomEvent extends BaseEvent {

    private final String name;

    CustomEvent(Builder builder) {
        super(builder.params);
        name = builder.name;
    }

    @Override
    public String getCategory() {
        return "custom";
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * For example, setName("login") with no addParam calls still fails, because the base check
     * needs a non-empty map.
     */
    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return super.isValid();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder<Builder> {

        /**
         * Stays null if setName is never called, and isValid rejects that.
         */
        private String name;

        private Builder() {

        }

        public final Builder setName(String name) {
            this.name = name;
            return this;
        }

        public final CustomEvent build() {
            return new CustomEvent(this);
        }

        @Override
        protected final Builder self() {
            return this;
        }
    }
}
