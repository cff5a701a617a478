/*
 * Starts the app under Robolectric with native graphics, which are needed for drawing to give real
 * pixels. It uses the launch helper shared with OptionsActivityTest, so it opens whatever the
 * manifest marks as launcher. It then walks the first screen's view tree to print every Button
 * label, and draws the window's decor view into a PNG under target.
 */
package com.galralio.leavingCertPapers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric creates the Application and the launcher activity from the
 * manifest, then the first screen's buttons are printed and the screen is saved as target/start.png.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = OptionsActivityTest.launch();
        printButtons(activity.findViewById(android.R.id.content));

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only because setup() laid it out. createBitmap throws on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no folders, so the target directory must already exist, as it
        // does once Maven has built the project.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }

    private static void printButtons(View view) {
        // Button is tested before ViewGroup. A Button is a TextView and not a group, so the walk
        // prints it and goes no deeper.
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
