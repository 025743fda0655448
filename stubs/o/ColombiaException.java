// Stand-in for the Colombia ad SDK's request exception (not served by any registry): what
// Colombia.loadAds(ColombiaAdRequest) throws when a request cannot be sent.
package o;

public class ColombiaException extends Exception {
    private static final long serialVersionUID = 1L;

    public ColombiaException(String message) {
        super(message);
    }
}
