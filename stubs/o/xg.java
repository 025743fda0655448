// Stand-in for the Colombia ad SDK's item response (shipped obfuscated as o.xg, not served by any registry): the two
// item lists (paid first, then organic) handed to onItemLoaded.
package o;

import java.util.List;

public class xg {
    private final List<xf> paid;
    private final List<xf> organic;

    xg(List<xf> paid, List<xf> organic) {
        this.paid = paid;
        this.organic = organic;
    }

    /** Paid items. */
    public List<xf> ˋ() {
        return paid;
    }

    /** Organic items. */
    public List<xf> ˏ() {
        return organic;
    }

    @Override
    public String toString() {
        return "xg{paid=" + paid.size() + ", organic=" + organic.size() + "}";
    }
}
