/*
 * Holds a user profile: email, several name variants, an image, a channel URL, a preferred
 * language, a nested person id and an avatar. It has getters only, and nothing in the class
 * assigns the fields.
 */
package com.quadaro.mindmeister.data.oauth2.responses;

public class MeResponse {

    /**
     * The field names keep their snake case, while getChannelUrl exposes this one under a
     * camel-case name.
     */
    private String channel_url;

    private String email;

    private String image;

    private String name;

    private String firstName;

    private String lastName;

    private String displayName;

    private String preferred_language;

    private Person person;

    private Long id;

    private Avatar avatar;

    public Avatar getAvatar() {
        return avatar;
    }

    public String getChannelUrl() {
        return channel_url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public Person getPerson() {
        return person;
    }

    /**
     * Unlike getChannelUrl, this getter keeps the underscore from its field name.
     */
    public String getPreferred_language() {
        return preferred_language;
    }

    /**
     * Carries only an id, which is separate from the outer id field.
     */
    public static class Person {

        private Long id;

        public Long getId() {
            return id;
        }
    }

    /**
     * Holds two image references, an original and a thumb, both as plain strings.
     */
    public static class Avatar {

        private String original;

        private String thumb;

        public String getOriginal() {
            return original;
        }

        public String getThumb() {
            return thumb;
        }
    }

}
