/*
 * Drives the launch path end to end. The StandInServer rule wraps the run, and GuideActivity is
 * built with a launcher intent, taken through its lifecycle and waited on until it finishes. The
 * activity it started is read back from the application's shadow and built with its own intent.
 * Its view tree, and the latest dialog if one is showing, are then walked by texts to print what a
 * user would read.
 */
package com.selsanor.onlineedu;

import static com.selsanor.onlineedu.mvp.ui.Screens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsanor.onlineedu.mvp.ui.activity.guide.GuideActivity;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: the README's example of running the app. It starts the stand-in server in-process,
 * starts the launcher (GuideActivity) under Robolectric as its host, opens the screen the launcher
 * goes on to, and prints what that screen shows.
 *
 * <pre>mvn -o -q test -Dtest=AppHost</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), GuideActivity.class.getName());
        // setup() takes the activity through create, start, resume and visible. waitUntil is then
        // given isFinishing as its condition.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        waitUntil(guide::isFinishing);

        // Takes the next activity start that Robolectric recorded. If the guide started none, next
        // is null and the following line throws NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        waitUntil(() -> true);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + texts(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
        }
    }

    /** The texts of the shown text views (buttons and fields included), in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible is skipped with its whole subtree, so text inside collapsed
        // panels is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty view prints its hint in brackets instead, e.g. an empty field hinted
            // Password prints [Password]; with no hint it prints nothing.
            if (text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited by index, so the list comes out depth first in layout
                // order.
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
