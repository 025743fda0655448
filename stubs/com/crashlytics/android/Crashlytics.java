// Stand-in for Crashlytics (com.crashlytics.android, not served by any registry): a plain Fabric
// kit; it collects no crashes.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
