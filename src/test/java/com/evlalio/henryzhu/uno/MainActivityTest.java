/*
 * Robolectric tests that use MainActivity through its views, as a user would. Keys are found by
 * their exact button text. Results are read from the editPRegular field and the questionButton
 * preview. Dialogs are reached with ShadowDialog.getLatestDialog, which returns the dialog shown
 * most recently, so each helper reads it right after the press that opens it. The helpers turn
 * these steps into user actions (changing mode, rounding, picking an Uno option), and each test
 * presses keys and then checks the screen, the preview, the dialog text or activity.history.
 */
package com.evlalio.henryzhu.uno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives MainActivity as a user does: keys pressed by their text, dialogs through their views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new instance for each test method, so each test starts with an activity that
     * setup has just driven through its start-up lifecycle.
     */
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * historySurvivesRecreation reassigns this field, because recreate produces a new activity
     * instance.
     */
    private MainActivity activity = controller.get();

    /** The key on screen whose text is text, or null. */
    private Button key(String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the query, ignoring case. Searching for
        // "sin" therefore also finds "asin", and "E" finds "DEL", which is why the loop keeps only
        // an exact match.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                return (Button) view;
            }
        }
        return null;
    }

    /** Presses, in order, the key on screen whose text is each of keys. */
    private void press(String... keys) {
        for (String text : keys) {
            Button button = key(text);
            // A missing key fails the test with the key's name, not with a NullPointerException.
            assertNotNull("no key " + text, button);
            button.performClick();
        }
    }

    private String screen() {
        return ((EditText) activity.findViewById(R.id.editPRegular)).getText().toString();
    }

    private String preview() {
        return ((TextView) activity.findViewById(R.id.questionButton)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Checks the radio button, then presses the dialog's button. */
    private static void choose(Dialog dialog, int radio, int button) {
        dialog.findViewById(radio).performClick();
        dialog.findViewById(button).performClick();
    }

    private void advancedMode() {
        press("Mode");
        // Here the latest dialog is the mode dialog that pressing Mode just opened.
        choose(ShadowDialog.getLatestDialog(), R.id.radio_advanced, R.id.modeProceed);
    }

    private void round(String input) {
        press("Round");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.round_number)).setText(input);
        // Whatever text is typed is submitted unchecked, so tests can pass valid numbers, invalid
        // numbers or a word.
        dialog.findViewById(R.id.round_proceed).performClick();
    }

    /** Opens the Uno dialog, chooses an option and returns the dialog that it opens. */
    private Dialog uno(int option) {
        press("Uno");
        choose(ShadowDialog.getLatestDialog(), option, R.id.customLayoutProceed);
        // After proceeding, the latest dialog is the one the chosen option opened, not the Uno
        // chooser.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startsInStandardModeWithItsMenu() {
        assertEquals("", screen());
        // Pressing every standard key proves that each one is present, and the missing "sin" shows
        // that the advanced keys are absent.
        press("Mode", "Round", "Uno", "C", "DEL", "=", "0", "9", ".", "+", "-", "*", "/", "(", ")", "%");
        assertNull(key("sin"));

        assertNotNull(activity.getSupportActionBar());
        // The PopupMenu only supplies an empty Menu for the activity to inflate into.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.editPRegular)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void evaluatesRoundsAndRecordsHistory() {
        press("7", "+", "9", "*", "2", "=");
        assertEquals("25.0", screen());
        press("2", "/", "3", "=");
        // The displayed result has 14 decimal places.
        assertEquals("0.66666666666667", screen());
        assertEquals(2, activity.history.size());
        // Each history entry is an array that holds the problem at index 1 and the solution at
        // index 2.
        assertEquals("7+9*2", activity.history.get(0)[1]);
        assertEquals("25.0", activity.history.get(0)[2]);
    }

    @Test
    public void specialKeysInAdvancedMode() {
        advancedMode();
        // Each row lists the expected screen first and the keys after it; function keys open a
        // bracket, so each row closes it with ")".
        String[][] cases = {
            {"1.0", "sin", "Π", "/", "2", ")"},
            {"0.5", "5", "0", "%"},
            {"1.0", "ln", "E", ")"},
            {"2.0", "log", "1", "0", "0", ")"},
            {"4.0", "√", "1", "6", ")"},
            {"3.0", "int", "2", ".", "6", ")"},
            {"3.0", "abs", "-", "3", ")"},
            {"2.0", "ceil", "1", ".", "2", ")"},
            {"1.0", "floor", "1", ".", "8", ")"},
            {"120.0", "5", "!"},
        };
        for (String[] keys : cases) {
            press("C");
            // Index 0 is skipped because it holds the expected screen, not a key.
            for (int i = 1; i < keys.length; i++) {
                press(keys[i]);
            }
            press("=");
            assertEquals(String.join(" ", keys), keys[0], screen());
        }
        // Each "=" adds one entry, so entry i belongs to row i: the last row is the factorial, and
        // row 4 is the root, recorded as "√(16)".
        assertEquals("5!", activity.history.get(cases.length - 1)[1]);
        assertEquals("√(16)", activity.history.get(4)[1]);
    }

    @Test
    public void deletesAndClears() {
        press("1", "2", "DEL");
        assertEquals("1", screen());
        assertEquals("1", preview());
        press("C");
        assertEquals("", screen());
        assertEquals("", preview());
        // DEL removes the 3, so "50%" gives 0.5.
        press("5", "0", "%", "3", "DEL", "=");
        assertEquals("0.5", screen());
    }

    @Test
    public void errorsOnEquals() {
        press("=");
        assertEquals("Please enter an input!", text(ShadowDialog.getLatestDialog(), R.id.invalid));
        press("C", "1", "+", "=");
        assertEquals("Invalid input entered.", text(ShadowDialog.getLatestDialog(), R.id.invalid));
        ShadowDialog.getLatestDialog().findViewById(R.id.invalidInputOk).performClick();
        // OK dismisses the invalid-input dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        press("C", "1", "/", "0", "=");
        assertEquals("Undefined", screen());
        // The screen shows "Undefined", but history keeps the raw result of 1/0.
        assertEquals("Infinity", activity.history.get(0)[2]);
    }

    @Test
    public void keyAfterEquals() {
        // A digit after "=" replaces the result, while an operator continues from it.
        press("2", "+", "3", "=", "4");
        assertEquals("4", screen());
        press("=", "+", "1");
        assertEquals("4.0+1", screen());
        press("C", "0", "=", "+", "1");
        // After "0=", the operator continues from "0", not from "0.0".
        assertEquals("0+1", screen());
    }

    @Test
    public void modeDialogSwitchesLayoutOrCancels() {
        press("Mode");
        // Cancel keeps the standard layout, even though Advanced was checked.
        choose(ShadowDialog.getLatestDialog(), R.id.radio_advanced, R.id.modeCancel);
        assertNull(key("atan"));

        press("1", "+");
        advancedMode();
        // Changing mode keeps both the expression and the preview.
        assertEquals("1+", screen());
        assertEquals("1+", preview());
        press("atan", "0", ")", "=");
        assertEquals("1.0", screen());
        press("Mode");
        choose(ShadowDialog.getLatestDialog(), R.id.radio_standard, R.id.modeProceed);
        assertEquals("1.0", screen());
    }

    @Test
    public void roundDialog() {
        press("2", "/", "3", "=");
        round("2");
        // The chosen precision also applies to later results: 1/3 shows 0.33.
        assertEquals("0.67", screen());
        press("1", "/", "3", "=");
        assertEquals("0.33", screen());

        round("-3");
        // An out-of-range count is refused, and the earlier 2 places stay: 1/8 = 0.125 shows as
        // 0.13.
        assertEquals("Round # has to be at least 1 but less than 14",
                text(ShadowDialog.getLatestDialog(), R.id.invalid));
        press("2", "+", "2", "=");
        assertEquals("4.0", screen());
        press("1", "/", "8", "=");
        assertEquals("0.13", screen());

        round("two");
        // Text that is not a number opens the invalid-input dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.invalidInputOk).isShown());
        press("C");
        round("Floor");
        // With "Floor" entered, these keys evaluate to 2.0, as floor(2.5) would.
        press("2", ".", "5", ")", "=");
        assertEquals("2.0", screen());
    }

    @Test
    public void historyListsClearsAndDeletes() {
        Dialog history = uno(R.id.radio_history);
        assertEquals("No History", text(history, R.id.historyContent));
        history.findViewById(R.id.cancel).performClick();

        press("1", "+", "1", "=", "2", "*", "3", "=");
        history = uno(R.id.radio_history);
        String shown = text(history, R.id.historyContent);
        assertTrue(shown, shown.contains("Problem:  1+1\n    Solution:  2.0\n\n"));
        assertTrue(shown, shown.endsWith("Problem:  2*3\n    Solution:  6.0"));
        // Delete removes the newest entry, and the list that remains is shown numbered as "1:".
        // Deleting again empties it.
        history.findViewById(R.id.delete).performClick();
        assertTrue(text(history, R.id.historyContent).endsWith("1:     1+1\n    Solution:   2.0"));
        history.findViewById(R.id.delete).performClick();
        assertEquals("No History", text(history, R.id.historyContent));

        press("5", "=");
        history = uno(R.id.radio_history);
        // Clear empties both the shown text and activity.history.
        history.findViewById(R.id.clear).performClick();
        assertEquals("No History", text(history, R.id.historyContent));
        assertTrue(activity.history.isEmpty());
    }

    @Test
    public void buildShowsAbout() {
        Dialog about = uno(R.id.radio_build);
        View ok = about.findViewById(R.id.okButtonForAbout);
        assertNotNull(ok);
        ArrayList<View> found = new ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(found, "Uno Calculator, version 1.0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        ok.performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void piOptionChoosesDegrees() {
        advancedMode();
        // With degrees chosen, the sin key writes "sin(deg(", which needs two closing brackets,
        // and asin(1) shows 90.0, so inverse results are converted too.
        choose(uno(R.id.radio_pi), R.id.radio_degrees, R.id.piLayoutProceed);
        press("sin", "9", "0", ")", ")", "=");
        assertEquals("1.0", screen());
        assertEquals("sin(deg(90))", activity.history.get(0)[1]);
        press("C", "asin", "1", ")", ")", "=");
        assertEquals("90.0", screen());

        // Cancel leaves degrees on, so cos still writes "deg(". Only Proceed switches back to
        // radians.
        choose(uno(R.id.radio_pi), R.id.radio_radians, R.id.piLayoutCancel);
        press("C", "cos", "0", ")");
        assertEquals("cos(deg(0)", screen());
        choose(uno(R.id.radio_pi), R.id.radio_radians, R.id.piLayoutProceed);
        press("C", "cos", "0", ")", "=");
        assertEquals("1.0", screen());
    }

    @Test
    public void historySurvivesRecreation() {
        press("6", "*", "7", "=");
        // The new instance must get its history back from the saved state.
        activity = controller.recreate().get();
        assertEquals(1, activity.history.size());
        assertTrue(text(uno(R.id.radio_history), R.id.historyContent).contains("Problem:  6*7\n    Solution:  42.0"));
    }

    @Test
    public void signAndFactorialKeys() {
        advancedMode();
        // "+/-" on an empty screen adds nothing, and "!" after "(" is ignored.
        press("+/-", "2", "!");
        assertEquals("2!", screen());
        press("(", "!");
        assertEquals("2!(", screen());
        // "+/-" after a result negates it; a digit then starts a new expression.
        press("C", "5", "=", "+/-");
        assertEquals("-5.0", screen());
        press("3");
        assertEquals("3", screen());
        // "!" is not appended after a non-integer such as 2.5.
        press("C", "2", ".", "5", "!");
        assertEquals("2.5", screen());
        press("C", "5", "=", "!", "=");
        assertEquals("120.0", screen());
        press("C", "0", "!", "=");
        assertEquals("1.0", screen());
        // The 1 typed after "!" is deleted, leaving "5!", which evaluates to 120.
        press("C", "5", "!", "1", "DEL", "=");
        assertEquals("120.0", screen());
        // The factorial overflows to infinity, which the screen shows as "Undefined".
        press("C", "9", "9", "9", "9", "9", "9", "9", "9", "9", "9", "!", "=");
        assertEquals("Undefined", screen());
    }
}
