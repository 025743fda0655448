// Stand-in for the zenmerel SDK's internal uncaught-exception handler (shipped obfuscated as
// o.ExceptionHandler, not served by any registry): logs the exception and hands it on to the
// default handler that was in place when it was created.
package o;

import android.content.Context;
import android.util.Log;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("__EXH", "uncaught in " + thread.getName(), throwable);
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
