/*
 * Holds one access right on a protectable item: who holds it (a user, group or invitation, with
 * id, name, avatar and email) and which role they have.
 */
package com.quadaro.mindmeister.api.v2.model;

public class Right {
    private Type type;
    private Role role;
    public long id;
    public String name;
    public String avatar_thumb;
    public String email;
    private long protectable_id;

    public long getProtectableId() {
        return protectable_id;
    }

    public Role getRole() {
        return role;
    }

    public Type getType() {
        return type;
    }

    public enum Type {user, group, invitation}

    public enum Role {owner, writer, reader}
}
