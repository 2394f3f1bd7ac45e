// Stand-in for the Zendesk SDK's JWT identity (zendesk.core.JwtIdentity), which no registry here serves.
// Only what the app calls: the constructor that takes the user's token, which it keeps.
package zendesk.core;

public class JwtIdentity {

    private final String jwtUserIdentifier;

    public JwtIdentity(String jwtUserIdentifier) {
        this.jwtUserIdentifier = jwtUserIdentifier;
    }
}
