// Stand-in for the MoPub SDK's init settings: it keeps what it is given.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SdkConfiguration {

    private final String description;

    private SdkConfiguration(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }

    public static class Builder {

        private final String adUnitId;
        private final Set<String> additionalNetworks = new LinkedHashSet<>();
        private final Map<String, Map<String, String>> configurations = new LinkedHashMap<>();
        private MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withAdditionalNetwork(String adapterConfigurationClass) {
            additionalNetworks.add(adapterConfigurationClass);
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            configurations.put(adapterConfigurationClass, configuration);
            return this;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Only a description string is kept, unlike the real MoPub configuration, which keeps
         * these values for the SDK to read when it initialises.
         */
        public SdkConfiguration build() {
            return new SdkConfiguration("adUnitId=" + adUnitId + " additionalNetworks=" + additionalNetworks
                    + " configurations=" + configurations + " logLevel=" + logLevel);
        }
    }
}
