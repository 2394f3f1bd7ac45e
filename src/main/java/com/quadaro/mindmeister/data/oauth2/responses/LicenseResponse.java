/*
 * Holds a license's id, team id, state, validity dates and a nested plan. No constructor or setter
 * assigns the fields, so each getter returns null until something outside this class fills them.
 */
package com.quadaro.mindmeister.data.oauth2.responses;

public class LicenseResponse {

    private Long id;

    private Plan plan;

    private String state;

    private Long teamId;

    /**
     * The validity bounds are kept as unparsed strings, and no format is checked here.
     */
    private String valid_from;

    private String valid_until;

    public Long getId() {
        return id;
    }

    public Plan getPlan() {
        return plan;
    }

    public String getState() {
        return state;
    }

    public Long getTeamId() {
        return teamId;
    }

    public String getValidFrom() {
        return valid_from;
    }

    public String getValidUntil() {
        return valid_until;
    }

    public static class Plan {

        private String name;

        private Integer month;

    }

}
