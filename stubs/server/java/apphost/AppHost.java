// Host runner (not a test): Robolectric stands in for the Android device. Starts the course-server
// stand-in, then the app as Android would (the Application, then the manifest's launcher), grants
// the permissions a user would grant, follows each screen the app opens, prints its activity and
// visible texts and saves a screenshot of it under target/screens/.
package apphost;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coursestub.CourseServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {
        private int shots;

        @Test
        public void run() throws Exception {
            CourseServer.start();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO);
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = null;
            Dialog shown = null;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() - quietSince < 5000) {
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(type, next).setup().get();
                    idle();
                    show(current.getClass().getSimpleName(), current.getWindow().getDecorView());
                    quietSince = System.currentTimeMillis();
                } else if (next != null) {
                    System.out.println("== outside the app: " + next);
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != shown && dialog.isShowing()) {
                    shown = dialog;
                    show("dialog on " + current.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                }
                idle();
                Thread.sleep(100);
                next = shadowOf(app).getNextStartedActivity();
            }
        }

        private void idle() {
            shadowOf(Looper.getMainLooper()).idle();
        }

        private void show(String title, View root) throws Exception {
            System.out.println("== " + title);
            printTexts(root);
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d_%s.png", ++shots, title.replace(' ', '_')));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getPath());
        }

        private void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("   " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
