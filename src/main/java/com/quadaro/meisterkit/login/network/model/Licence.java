package com.quadaro.meisterkit.login.network.model;

import F5.a_2;
import F5.c_2;

import java.io.Serializable;

/**
 * Serializable, along with the inner Plan, so a licence can be stored or passed as a whole.
 */
public class Licence implements Serializable {
    @a_2
    public long id;

    @a_2
    @c_2("state")
    public String stateLicence;

    @a_2
    @c_2("valid_from")
    public String validFrom;

    @a_2
    @c_2("valid_until")
    public String validUntil;

    @a_2
    @c_2("user_count")
    public String userCount;

    @a_2
    @c_2("team_id")
    public long teamId;

    @a_2
    public Plan plan;

    /**
     * True only when a plan exists, its name is exactly "business" and the state is "active". A
     * null name or state gives false.
     */
    public boolean isBusiness() {
        if (plan == null) return false;
        if (!"business".equals(plan.name)) return false;

        return "active".equals(stateLicence);
    }

    /**
     * Same rule as isBusiness, for the plan name "pro".
     */
    public boolean isPro() {
        if (plan == null) return false;

        if (!"pro".equals(plan.name)) return false;

        return "active".equals(stateLicence);
    }

    public class Plan implements Serializable {
        @a_2
        public String name;
        @a_2
        public int months;
    }
}
