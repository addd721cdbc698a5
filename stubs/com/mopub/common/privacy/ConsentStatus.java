// Stand-in for the MoPub SDK's consent status.
package com.mopub.common.privacy;

/**
 * Fewer values than the MoPub SDK's enum, which also has states such as DNT.
 */
public enum ConsentStatus { UNKNOWN, EXPLICIT_YES, EXPLICIT_NO }
