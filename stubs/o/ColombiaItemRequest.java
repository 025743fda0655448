// Stand-in for the Colombia ad SDK's item request (not served by any registry): one ad slot (ad
// unit, position, section) and the listener its result goes to, made with its Builder.
package o;

public class ColombiaItemRequest {
    final Long adUnit;
    final int position;
    final String section;
    final ColombiaRequestListener listener;

    ColombiaItemRequest(Long adUnit, int position, String section, ColombiaRequestListener listener) {
        this.adUnit = adUnit;
        this.position = position;
        this.section = section;
        this.listener = listener;
    }

    /** Builder. */
    public static class Builder {
        private final ColombiaItemRequest item;

        public Builder(Long adUnit, int position, String section, ColombiaMediaListener listener) {
            item = new ColombiaItemRequest(adUnit, position, section, listener);
        }

        /** Builds the item request. */
        public ColombiaItemRequest build() {
            return item;
        }
    }
}
