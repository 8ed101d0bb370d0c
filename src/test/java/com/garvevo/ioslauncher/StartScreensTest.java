/*
 * Checks with Robolectric that the apply screen's Preview button starts the intro and leaves the
 * screen open, that Apply starts the launcher and finishes the screen, and that the intro holds
 * exactly two slides with no skip and its Done starts the launcher. Buttons are found by their
 * shown text, and each started activity is read from the shadow's queue of started intents.
 */
package com.garvevo.ioslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.garvevo.ioslauncher.fragments.FirstScreenFragment;
import com.garvevo.ioslauncher.fragments.SecondScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The apply screen's two buttons and the intro's Done.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void applyOpensTheLauncherAndFinishesWhilePreviewOpensTheIntroAndStays() {
        AppPreviewAndApplyLauncherActivity activity =
                Robolectric.buildActivity(AppPreviewAndApplyLauncherActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);

        // Preview is clicked before Apply because Apply finishes the activity, so the assertFalse
        // on isFinishing only holds while Apply has not yet run.
        button(root, "Preview").performClick();
        // nextStarted removes the oldest unread intent from the queue, so each click is checked
        // against the intent it started, not an earlier one.
        assertEquals(AppIntroActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(activity.isFinishing());

        button(root, "Apply").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introShowsBothSlidesWithoutSkipAndDoneOpensTheLauncher() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();

        assertEquals(2, intro.getSlides().size());
        assertTrue(intro.getSlides().get(0) instanceof FirstScreenFragment);
        assertTrue(intro.getSlides().get(1) instanceof SecondScreenFragment);
        assertFalse(intro.isSkipButtonEnabled());
        // Besides the flag, the library's own skip view must actually be invisible on screen.
        assertEquals(View.INVISIBLE, intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).getVisibility());

        // Moves the pager to index 1, the second and last slide, before Done is clicked.
        intro.getPager().setCurrentItem(1);
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    /**
     * Returns the first view whose text contains the given text, ignoring case; found.get(0)
     * throws IndexOutOfBoundsException when nothing matches, and the cast fails if the first match
     * is not a Button.
     */
    private static Button button(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    private static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
