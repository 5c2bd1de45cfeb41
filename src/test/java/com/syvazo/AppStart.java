package com.syvazo;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvazo.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would: MainActivity, for the device given by -Did=... or the first
 * device of the light SDK stand-in. Prints the texts of the screen and writes target/app-start.png.
 * Run: mvn test -Dtest=AppStart [-Did=light-white]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (System.getProperty("id") != null) {
            intent.putExtra("id", System.getProperty("id"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen texts: " + Screen.texts(screen));
        System.out.println("Screen picture: " + Screen.writePng(screen, "app-start.png"));
    }
}
