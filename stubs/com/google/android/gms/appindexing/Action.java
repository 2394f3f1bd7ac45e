// Stand-in for play-services-appindexing's user action (com.google.android.gms.appindexing.Action), which
// no registry here serves. Only what the app calls: new Action.Builder(type).setObject(thing)
// .setActionStatus(status).build().
package com.google.android.gms.appindexing;

public final class Action {

    private final String type;
    private final Thing object;
    private final String actionStatus;

    Action(String type, Thing object, String actionStatus) {
        this.type = type;
        this.object = object;
        this.actionStatus = actionStatus;
    }

    public static class Builder {

        private final String type;
        private Thing object;
        private String actionStatus;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return new Action(type, object, actionStatus);
        }
    }
}
