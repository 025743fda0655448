// Stand-in for the Colombia ad SDK's request listener (not served by any registry): told when the
// items of a request have loaded or the request failed.
package o;

public interface ColombiaRequestListener {
    void onItemLoaded(ColombiaAdRequest request, ColombiaItemResponse response);

    void onItemRequestFailed(ColombiaAdRequest request, Exception e);
}
