// Stand-in for the Colombia ad SDK's ad-type choice (not served by any registry): the kinds of ad
// a request accepts.
package o;

public enum ColombiaAdType {
    ALL
}
