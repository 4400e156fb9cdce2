/*
 * Boots the launcher activity, waits until the splash finishes, then builds the activity the
 * splash started and prints that screen. The stub server runs for the whole call, and
 * start(Intent) turns each explicit intent into a set-up Robolectric activity.
 */
package com.ralbera;

import static com.ralbera.TestSupport.visibleTexts;
import static com.ralbera.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the app under Robolectric, its host here, from the manifest's MAIN/LAUNCHER intent and
 * prints the screen shown once the splash has passed: the activity and its visible texts. The
 * stub server that stands in for the app's servers runs meanwhile.
 * Not part of the test run; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            show();
        } finally {
            server.stop();
        }
    }

    private static void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The package manager resolves the MAIN/LAUNCHER intent to an activity class name; get(0)
        // takes the first match and throws if none is declared.
        Activity splash = start(launch.setClassName(app, app.getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name));
        waitFor(splash::isFinishing);
        // getNextStartedActivity returns the intent the splash passed to startActivity, which
        // start then builds.
        Activity screen = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its layout
        // exists before the texts are read.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}
