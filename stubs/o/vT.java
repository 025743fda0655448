// Stand-in for the Colombia ad SDK's ad-type choice (shipped obfuscated as o.vT, not served by any registry): the
// kinds of ad a request accepts.
package o;

public enum vT {
    ALL
}
