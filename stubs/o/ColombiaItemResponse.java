// Stand-in for the Colombia ad SDK's item response (not served by any registry): the two item
// lists (paid first, then organic) handed to onItemLoaded.
package o;

import java.util.List;

public class ColombiaItemResponse {
    private final List<ColombiaItem> paid;
    private final List<ColombiaItem> organic;

    ColombiaItemResponse(List<ColombiaItem> paid, List<ColombiaItem> organic) {
        this.paid = paid;
        this.organic = organic;
    }

    /** Paid items. */
    public List<ColombiaItem> getPaidItems() {
        return paid;
    }

    /** Organic items. */
    public List<ColombiaItem> getOrganicItems() {
        return organic;
    }

    @Override
    public String toString() {
        return "ColombiaItemResponse{paid=" + paid.size() + ", organic=" + organic.size() + "}";
    }
}
