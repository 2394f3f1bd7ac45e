/*
 * Describes a user account read from JSON: the "image" key fills avatar and the nested "person"
 * object supplies a separate remote id. LoginError.parse reads activated to decide whether a new
 * registration still needs email verification.
 */
package com.quadaro.meisterkit.login.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Person implements Serializable {
    public long id;

    public String name;
    public String email;
    public String firstname;
    public String lastname;

    @SerializedName("image")
    public String avatar;

    @SerializedName("person")
    public MeisterTaskPerson meisterTaskPerson;

    public Long teamId;

    public boolean activated;

    public static class MeisterTaskPerson implements Serializable {
        @SerializedName("id")
        public long remoteId;
    }
}
