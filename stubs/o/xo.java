// Stand-in for the Colombia ad SDK's item request (shipped obfuscated as o.xo, not served by any registry): one ad
// slot (ad unit, position, section) and the listener its result goes to, built with xo.if_.
package o;

public class xo {
    final Long adUnit;
    final int position;
    final String section;
    final xj listener;

    xo(Long adUnit, int position, String section, xj listener) {
        this.adUnit = adUnit;
        this.position = position;
        this.section = section;
        this.listener = listener;
    }

    /** Builder. */
    public static class if_ {
        private final xo item;

        public if_(Long adUnit, int position, String section, wU listener) {
            item = new xo(adUnit, position, section, listener);
        }

        /** Builds the item request. */
        public xo ˎ() {
            return item;
        }
    }
}
