// Stand-in for the Colombia ad SDK's ad request (shipped obfuscated as o.xa, not served by any registry): the item
// requests and options gathered by the xa.u2ca builder, sent with wY.ˎ(xa).
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class xa {
    final wW manager;
    final List<xo> items;
    final wW.u2ca gender;
    final String referer;
    final wW.iF[] itemTypes;
    final vT[] adTypes;
    final boolean[] flags;

    private xa(u2ca b) {
        manager = b.manager;
        items = Collections.unmodifiableList(new ArrayList<>(b.items));
        gender = b.gender;
        referer = b.referer;
        itemTypes = b.itemTypes;
        adTypes = b.adTypes;
        flags = b.flags.clone();
    }

    /** Builder. The four boolean options are kept in the order ˋ, ॱ, ˎ, ˏ. */
    public static class u2ca {
        private final wW manager;
        private final List<xo> items = new ArrayList<>();
        private wW.u2ca gender;
        private String referer;
        private wW.iF[] itemTypes;
        private vT[] adTypes;
        private final boolean[] flags = new boolean[4];

        public u2ca(wW manager) {
            this.manager = manager;
        }

        /** Adds an item request for one slot, answered through listener. */
        public u2ca ॱ(Long adUnit, int position, String section, xj listener) {
            items.add(new xo(adUnit, position, section, listener));
            return this;
        }

        /** Adds an item request built with xo.if_. */
        public u2ca ॱ(xo item) {
            items.add(item);
            return this;
        }

        /** Sets the reader's gender. */
        public u2ca ˊ(wW.u2ca gender) {
            this.gender = gender;
            return this;
        }

        /** Sets the referer URL. */
        public u2ca ˊ(String referer) {
            this.referer = referer;
            return this;
        }

        public u2ca ˋ(boolean flag) {
            flags[0] = flag;
            return this;
        }

        public u2ca ॱ(boolean flag) {
            flags[1] = flag;
            return this;
        }

        public u2ca ˎ(boolean flag) {
            flags[2] = flag;
            return this;
        }

        public u2ca ˏ(boolean flag) {
            flags[3] = flag;
            return this;
        }

        /** Sets the accepted item types. */
        public u2ca ˏ(wW.iF[] types) {
            this.itemTypes = types;
            return this;
        }

        /** Sets the accepted ad types. */
        public u2ca ॱ(vT[] types) {
            this.adTypes = types;
            return this;
        }

        /** Builds the request. */
        public xa ˏ() {
            return new xa(this);
        }
    }
}
