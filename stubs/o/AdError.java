// Stand-in for the native-ad SDK's AdError (shipped obfuscated as o.*, not served by any
// registry): an error code and message handed to the error callbacks.
package o;

public class AdError {
    public static final int NO_FILL = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
