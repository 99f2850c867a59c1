package com.seldanix.mobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start on its host (README): starts the stand-in server, launches the app through the
 * manifest's launcher intent, lets it run, and writes what the screen shows to target/start.png.
 * The normal test run leaves it out (surefire runs only *Test classes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.advance(Long.getLong("app.run.ms", 3000));
        File png = new File("target/start.png");
        host.snap(png);
        System.out.println("The screen shows " + host.top().getClass().getName()
                + (host.dialog() != null ? " with a dialog" : "") + ": " + png.getAbsolutePath());
    }
}
