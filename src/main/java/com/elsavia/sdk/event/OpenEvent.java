/*
 * Event named "open" in category "beh" with type 1, optionally carrying a "type" parameter. It
 * keeps the base validity rule, so an OpenEvent built without setType or addParam is invalid.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

public class OpenEvent extends BaseEvent {

    OpenEvent(Builder builder) {
        super(builder.params);
    }

    @Override
    public String getName() {
        return "open";
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public int getType() {
        return 1;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder<Builder> {

        private Builder() {

        }

        /**
         * A null or "" type leaves the builder unchanged.
         */
        public final Builder setType(String type) {
            if (TextUtils.isEmpty(type)) {
                return this;
            }
            return addParam("type", type);
        }

        public final OpenEvent build() {
            return new OpenEvent(this);
        }

        @Override
        protected final Builder self() {
            return this;
        }
    }
}
