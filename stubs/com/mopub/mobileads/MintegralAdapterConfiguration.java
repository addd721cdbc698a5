// Stand-in for the MoPub mediation adapter of Mintegral: only its class name is used.
package com.mopub.mobileads;

public class MintegralAdapterConfiguration {
}
