/*
 * Loads an image from the given address into a Bitmap with Glide on the background thread,
 * blocking on get(), and passes the result to the listener's OnImageLoadUsingGlide on the UI
 * thread.
 */
package the.viral.shots.webservicehandlers;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.concurrent.ExecutionException;

import the.viral.shots.AppContainer;
import the.viral.shots.listeners.OnImageLoadUsingGlideListener;

public class ImageLoadingUsingGlide extends AsyncTask<String, Void,Bitmap >{

    // Declare Variables
    OnImageLoadUsingGlideListener callback;
    /**
     * Starts null and is set only when the Glide load completes.
     */
    Bitmap brandBitmap = null;

    public ImageLoadingUsingGlide(OnImageLoadUsingGlideListener callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... args) {

        try {
            // Every exception is caught and dropped, so on any failure brandBitmap stays null and
            // the listener receives null.
            brandBitmap = Glide
                    .with(AppContainer.getAppContext())
                    .load(args[0])
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .into(-1, -1)
                    .get();
        }catch (ExecutionException | InterruptedException e) {
        }catch (Exception e) {
        }

        return brandBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap response) {

       callback.OnImageLoadUsingGlide(response);
    }
}
