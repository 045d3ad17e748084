/*
 * Plain settings holder for the agent, filled through its nested Builder. Each setter stores one
 * value and returns the same Builder for chaining, and build copies the current values into a new
 * AgentConfig. Fields a caller never sets stay null. One Builder can build several configs, and
 * later setter calls do not change configs already built. The fields stay public and can be
 * changed after build.
 */
package app.turbo.agent;

import android.content.Context;

public class AgentConfig {
    public Context context;
    public OaidProvider oaidProvider;
    public String appId;
    public String channel;
    public String version;
    public boolean enabled;

    public static class Builder {
        private final Context context;
        private String appId;
        private String channel;
        private String version;
        /**
         * The built config is disabled unless setEnabled(true) is called before build.
         */
        private boolean enabled = false;
        private OaidProvider oaidProvider;

        public Builder(Context context) {
            this.context =context;
        }

        public static Builder of(Context context){
            return new Builder(context);
        }

        public AgentConfig build(){
            AgentConfig agentConfig = new AgentConfig();
            agentConfig.context = context;
            agentConfig.appId = appId;
            agentConfig.channel = channel;
            agentConfig.version = version;
            agentConfig.enabled = enabled;
            agentConfig.oaidProvider = oaidProvider;
            return agentConfig;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setOaidProvider(OaidProvider oaidProvider) {
            this.oaidProvider = oaidProvider;
            return this;
        }
    }
}
