/*
 * Keeps a list of at most five tasks, one per concrete class, and removes a class's entry when
 * told that task has completed. Nothing here starts a task.
 */
package the.viral.shots.dbandweboperations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TVSThreadPoolExecuter implements ThreadCompletionListener{

    private List<TVSAsyncThread> threadList = new ArrayList<TVSAsyncThread>();

    public TVSThreadPoolExecuter() {

    }

    /**
     * Returns false when five tasks are already listed or one of the same class is present.
     */
    public boolean addNewThread(TVSAsyncThread tvsAsyncThread) {
        if(threadList.size()>=5) {
            return false;
        } else {
            for(TVSAsyncThread t :threadList ) {
                if(t.getClass().getName().equals(tvsAsyncThread.getClass().getName())) {
                    return false;
                }
            }
            threadList.add(tvsAsyncThread);
            return true;
        }
    }

    @Override
    public void OnThreadComplete(TVSAsyncThread tvsAsyncThread) {
        for(TVSAsyncThread t : threadList) {
            if(t.getClass().getName().equals(tvsAsyncThread.getClass().getName())) {
                threadList.remove(t);
                // Stopping right after the removal avoids going on through a list that was just
                // changed.
                break;
            }
        }
    }
}
