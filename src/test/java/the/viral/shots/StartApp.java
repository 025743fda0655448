package the.viral.shots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The start: runs the backend stand-in, then launches the app from its manifest's launcher intent
 * under Robolectric and follows each activity the app starts, as Android would. For every screen it
 * prints the screen's name and visible texts and writes target/screens/NN-Name.png.
 * Optional: -Dtaps=step1,step2 runs those steps in turn on the screens as they come: "id" taps a view
 * (by id name), "id=text" types into it, "allow" answers the permission request, "sms=number" delivers
 * the one-time code the stand-in sent to that number.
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
                step(current, taps.remove(0));
                next = Host.nextStarted();
            } else {
                break;
            }
        }
    }

    /** One step: "id" taps a view (in the showing dialog, else on the screen), "id=text" types into it,
     *  "allow" grants the permissions the screen asked for, "sms=number" delivers the code the stand-in sent to that number, as the phone would. */
    @SuppressWarnings("unchecked")
    private static void step(Activity current, String step) throws Exception {
        Application app = current.getApplication();
        String[] parts = step.split("=", 2);
        System.out.println("  step " + step);
        if (parts[0].equals("allow")) {
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } else if (parts[0].equals("sms")) {
            Class<?> service = Class.forName(app.getPackageName() + ".ui.MobileNumber_Verify_Service");
            Robolectric.buildService((Class<? extends Service>) service,
                    new Intent().putExtra("otp", TestServer.get().lastOtp(parts[1]))).create().startCommand(0, 1);
        } else {
            int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null) {
                view = current.findViewById(id);
            }
            if (view == null) {
                System.out.println("  (not on this screen)");
                return;
            }
            if (parts.length > 1) {
                ((TextView) view).setText(parts[1]);
            } else {
                view.performClick();
            }
        }
        // buttons that animate act when their animation ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing()) {
            System.out.println("  dialog:");
            printTexts(shown.getWindow().getDecorView());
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
            File file = new File("target/screens", String.format(Locale.ROOT, "%02d-%s.png", screen, name));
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
