/*
 * Holds a licence record read from JSON, with its nested plan, and answers whether it is an active
 * business or an active pro licence. Both checks need a non-null plan, the exact plan name and the
 * state "active".
 */
package com.quadaro.meisterkit.login.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Licence implements Serializable {
    @Expose
    public long id;

    @Expose
    @SerializedName("state")
    public String stateLicence;

    @Expose
    @SerializedName("valid_from")
    public String validFrom;

    @Expose
    @SerializedName("valid_until")
    public String validUntil;

    @Expose
    @SerializedName("user_count")
    public String userCount;

    @Expose
    @SerializedName("team_id")
    public long teamId;

    @Expose
    public Plan plan;

    /**
     * The literals are the receivers of equals, so a null plan name or a null state gives false
     * instead of throwing; the comparison is case-sensitive, so "Business" also gives false.
     */
    public boolean isBusiness() {
        if (plan == null) return false;
        if (!"business".equals(plan.name)) return false;

        return "active".equals(stateLicence);
    }

    public boolean isPro() {
        if (plan == null) return false;

        if (!"pro".equals(plan.name)) return false;

        return "active".equals(stateLicence);
    }

    public class Plan implements Serializable {
        @Expose
        public String name;
        @Expose
        public int months;
    }
}
