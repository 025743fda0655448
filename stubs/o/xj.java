// Stand-in for the Colombia ad SDK's request listener (shipped obfuscated as o.xj, not served by any registry):
// told when the items of a request have loaded or the request failed.
package o;

public interface xj {
    void onItemLoaded(xa request, xg response);

    void onItemRequestFailed(xa request, Exception e);
}
