// Stand-in for the singleton of an analytics SDK that the code knows only under its minified name
// com.a.a.a_2 (no registry here serves it). Only what the app calls: a() gives the instance, a(name) logs an
// event, d(text) sets the user identifier. Analytics is a service: this keeps what it is given and sends
// nothing.
package com.a.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final a_2 instance = new a_2();

    private final List<String> events = new ArrayList<>();
    private String userIdentifier;

    public static a_2 a() {
        return instance;
    }

    public synchronized void a(String event) {
        events.add(event);
    }

    public synchronized void d(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
