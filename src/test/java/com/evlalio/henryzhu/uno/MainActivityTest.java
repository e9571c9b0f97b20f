package com.evlalio.henryzhu.uno;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Presses each key whose text is given, in order. */
    private void press(String... keys) {
        for (String key : keys) {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view instanceof Button && ((Button) view).getText().toString().equals(key)) {
                    view.performClick();
                }
            }
        }
    }

    private String screen() {
        return ((EditText) activity.findViewById(R.id.editPRegular)).getText().toString();
    }

    @Test
    public void evaluatesWithPrecedence() {
        press("7", "+", "9", "*", "2", "=");
        assertEquals("25.0", screen());
    }
}
