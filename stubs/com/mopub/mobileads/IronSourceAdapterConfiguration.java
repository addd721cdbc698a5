// Stand-in for the MoPub mediation adapter of IronSource: only its class name is used.
package com.mopub.mobileads;

public class IronSourceAdapterConfiguration {
}
