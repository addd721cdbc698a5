// Stand-in for the MoPub SDK's impression data: only what is known without an ad server.
package com.mopub.network;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ImpressionData {

    private final JSONObject json;

    /**
     * Only four values are set, while the real SDK fills this from the ad server, so the adgroup,
     * currency, precision and revenue getters give null here.
     */
    public ImpressionData(String adUnitId, String adUnitFormat) {
        Map<String, String> values = new HashMap<>();
        values.put("adunit_id", adUnitId);
        values.put("adunit_format", adUnitFormat);
        values.put("id", UUID.randomUUID().toString());
        values.put("country", Locale.getDefault().getCountry());
        json = new JSONObject(values);
    }

    public JSONObject getJsonRepresentation() {
        return json;
    }

    /** Null when the data lacks the value. */
    private String get(String key) {
        return json.optString(key, null);
    }

    public String getAdGroupId() {
        return get("adgroup_id");
    }

    public String getAdGroupPriority() {
        return get("adgroup_priority");
    }

    public String getAdGroupType() {
        return get("adgroup_type");
    }

    public String getAdUnitFormat() {
        return get("adunit_format");
    }

    public String getAdUnitId() {
        return get("adunit_id");
    }

    public String getAdUnitName() {
        return get("adunit_name");
    }

    public String getCountry() {
        return get("country");
    }

    public String getCurrency() {
        return get("currency");
    }

    public String getImpressionId() {
        return get("id");
    }

    public String getPrecision() {
        return get("precision");
    }

    public String getPublisherRevenue() {
        return get("publisher_revenue");
    }
}
