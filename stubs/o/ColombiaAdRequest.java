// Stand-in for the Colombia ad SDK's ad request (not served by any registry): the item requests
// and options gathered by its Builder, sent with Colombia.loadAds(ColombiaAdRequest).
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColombiaAdRequest {
    final ColombiaAdManager manager;
    final List<ColombiaItemRequest> items;
    final ColombiaAdManager.Gender gender;
    final String referer;
    final ColombiaAdManager.ItemType[] itemTypes;
    final ColombiaAdType[] adTypes;
    final boolean[] flags;

    private ColombiaAdRequest(Builder b) {
        manager = b.manager;
        items = Collections.unmodifiableList(new ArrayList<>(b.items));
        gender = b.gender;
        referer = b.referer;
        itemTypes = b.itemTypes;
        adTypes = b.adTypes;
        flags = b.flags.clone();
    }

    /** Builder. The four boolean options, which the app leaves unexplained, are kept in flags[0..3]. */
    public static class Builder {
        private final ColombiaAdManager manager;
        private final List<ColombiaItemRequest> items = new ArrayList<>();
        private ColombiaAdManager.Gender gender;
        private String referer;
        private ColombiaAdManager.ItemType[] itemTypes;
        private ColombiaAdType[] adTypes;
        private final boolean[] flags = new boolean[4];

        public Builder(ColombiaAdManager manager) {
            this.manager = manager;
        }

        /** Adds an item request for one slot, answered through listener. */
        public Builder addRequest(Long adUnit, int position, String section, ColombiaRequestListener listener) {
            items.add(new ColombiaItemRequest(adUnit, position, section, listener));
            return this;
        }

        /** Adds an item request built with ColombiaItemRequest.Builder. */
        public Builder addRequest(ColombiaItemRequest item) {
            items.add(item);
            return this;
        }

        /** Sets the reader's gender. */
        public Builder setGender(ColombiaAdManager.Gender gender) {
            this.gender = gender;
            return this;
        }

        /** Sets the referer URL. */
        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder setFlag1(boolean flag) {
            flags[0] = flag;
            return this;
        }

        public Builder setFlag2(boolean flag) {
            flags[1] = flag;
            return this;
        }

        public Builder setFlag3(boolean flag) {
            flags[2] = flag;
            return this;
        }

        public Builder setFlag4(boolean flag) {
            flags[3] = flag;
            return this;
        }

        /** Sets the accepted item types. */
        public Builder setItemTypes(ColombiaAdManager.ItemType[] types) {
            this.itemTypes = types;
            return this;
        }

        /** Sets the accepted ad types. */
        public Builder setAdTypes(ColombiaAdType[] types) {
            this.adTypes = types;
            return this;
        }

        /** Builds the request. */
        public ColombiaAdRequest build() {
            return new ColombiaAdRequest(this);
        }
    }
}
