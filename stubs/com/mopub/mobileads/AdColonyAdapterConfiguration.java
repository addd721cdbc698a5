// Stand-in for the MoPub mediation adapter of AdColony: only its class name is used.
package com.mopub.mobileads;

public class AdColonyAdapterConfiguration {
}
