package com.quadaro.meisterkit.login.network.model;

import F5.c_2;

import java.io.Serializable;

public class Person implements Serializable {
    public long id;

    public String name;
    public String email;
    public String firstname;
    public String lastname;

    @c_2("image")
    public String avatar;

    @c_2("person")
    public MeisterTaskPerson meisterTaskPerson;

    /**
     * Boxed, so it can be null, unlike the primitive team id in Licence.
     */
    public Long teamId;

    /**
     * parse treats an unactivated user in a successful registration as needing email verification.
     */
    public boolean activated;

    public static class MeisterTaskPerson implements Serializable {
        @c_2("id")
        public long remoteId;
    }
}
