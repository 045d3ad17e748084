/*
 * Usage event named "use" in category "beh" with type 2. It is valid only when both a "time" and a
 * "detail" parameter are present. The builder drops a negative time and an empty detail, so such
 * input leaves the event invalid unless the value comes in through addParam.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

public class UseEvent extends BaseEvent {

    UseEvent(Builder builder) {
        super(builder.params);
    }

    @Override
    public String getName() {
        return "use";
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (!getParams().containsKey("time")) {
            return false;
        }
        if (!getParams().containsKey("detail")) {
            return false;
        }
        return super.isValid();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder<Builder> {

        private Builder() {

        }

        /**
         * Zero is kept: setTime(0) stores "0", while setTime(-5) adds nothing.
         */
        public final Builder setTime(long time) {
            if (time < 0) {
                return this;
            }
            return addParam("time", String.valueOf(time));
        }

        /**
         * A non-empty detail is stored unchanged under "detail".
         */
        public final Builder setDetail(String detail) {
            if (TextUtils.isEmpty(detail)) {
                return this;
            }
            return addParam("detail", detail);
        }

        public final UseEvent build() {
            return new UseEvent(this);
        }

        @Override
        protected final Builder self() {
            return this;
        }
    }
}
