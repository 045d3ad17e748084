/*
 * Registration event named "register" in category "beh" with type 3. Validity needs both a
 * "success" and a "type" parameter, so a builder given only setSuccess(true) produces an event
 * that fails isValid.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

public class RegisterEvent extends BaseEvent {

    RegisterEvent(Builder builder) {
        super(builder.params);
    }

    @Override
    public String getName() {
        return "register";
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (!getParams().containsKey("success")) {
            return false;
        }
        if (!getParams().containsKey("type")) {
            return false;
        }
        return true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder<Builder> {

        private Builder() {

        }

        /**
         * Both outcomes add the parameter: true stores "1" and false stores "0", so either one
         * counts toward validity.
         */
        public final Builder setSuccess(boolean success) {
            return addParam("success", success ? "1" : "0");
        }

        /**
         * A null or empty type is skipped, which leaves the event invalid unless "type" is added
         * through addParam.
         */
        public final Builder setType(String type) {
            if (TextUtils.isEmpty(type)) {
                return this;
            }
            return addParam("type", type);
        }

        public final RegisterEvent build() {
            return new RegisterEvent(this);
        }

        @Override
        protected final Builder self() {
            return this;
        }
    }
}
