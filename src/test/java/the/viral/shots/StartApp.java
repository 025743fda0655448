package the.viral.shots;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the backend stand-in, then launches the app from its manifest's launcher intent
 * under Robolectric and follows each activity the app starts, as Android would. For every screen it
 * prints the screen's name and visible texts and writes target/screens/NN-Name.png.
 * Optional: -Dtaps=id1,id2 taps those views (by id name) in turn on the screens as they come.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + TestServer.get().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        for (int screen = 1; screen <= 20; ) {
            if (next != null) {
                Activity activity = Host.launch(next);
                if (activity == null) {
                    System.out.println("  opens outside the app: " + next);
                } else {
                    current = activity;
                    Host.settle();
                    show(activity, screen++);
                }
                next = Host.nextStarted();
            } else if (current != null && !taps.isEmpty()) {
                String id = taps.remove(0);
                View view = current.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
                System.out.println("  tap " + id + (view == null ? " (not on this screen)" : ""));
                if (view != null) {
                    view.performClick();
                    Host.settle();
                }
                next = Host.nextStarted();
            } else {
                break;
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + screen + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens", String.format("%02d-%s.png", screen, name));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
