/*
 * Callback through which a finished TVSAsyncThread reports itself; TVSThreadPoolExecuter
 * implements it.
 */
package the.viral.shots.dbandweboperations;

public interface ThreadCompletionListener {
    void OnThreadComplete(TVSAsyncThread tvsAsyncThread);
}
