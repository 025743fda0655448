// Stand-in for the Mobvista-style SDK's campaign type (not served by any registry): only the
// element type of TempCache's campaign list; the app reads nothing from it.
package o;

public class Campaign {
}
