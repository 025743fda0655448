// Stand-in for the Colombia ad SDK's request exception (shipped obfuscated as o.wk, not served by any registry):
// what wY.ˎ(xa) throws when a request cannot be sent.
package o;

public class wk extends Exception {
    private static final long serialVersionUID = 1L;

    public wk(String message) {
        super(message);
    }
}
