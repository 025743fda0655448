/*
 * Common base type for the string-in, string-out background tasks that TVSThreadPoolExecuter
 * tracks.
 */
package the.viral.shots.dbandweboperations;

import android.os.AsyncTask;

public abstract class TVSAsyncThread extends AsyncTask<String,Void,String> {

}
