/*
 * Runs a keypad calculator. Handlers that take a View append a key, delete the last character,
 * clear, or evaluate, and they keep two strings in step: display for the user, and expression in
 * the syntax passed to MathEval.evaluate. displayResult rounds the value to roundNumber places,
 * records date, problem and answer in history, and sets finished, which makes the next key either
 * start a new expression or continue from result. The dialogs opened by modeMenu, roundMenu and
 * unoMenu switch the layout, set the rounding or insert ceil, floor or int, show or edit the
 * history, and choose radians or degrees for the trig keys. Only the history is carried through
 * onSaveInstanceState into onCreate.
 */
package com.evlalio.henryzhu.uno;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class MainActivity extends AppCompatActivity {
    private int day;
    private int hour;
    private int minutes;
    private int month;
    private int seconds;
    /**
     * Evaluator form of the input, passed to MathEval.evaluate. For instance, display "√(4)" is
     * held here as "sqrt(4)", and "Π" as the value of Math.PI in parentheses.
     */
    private String expression = ""; //stores expression
    /**
     * User-facing text. Deleting a character edits this string and writes it back over expression
     * in evaluator syntax.
     */
    private String display = ""; //text that is displayed on the screen
    /**
     * Set after every displayResult, whether it succeeds or fails, and after +/-. While it is
     * true, deleteCharacter does nothing and the next appendCharacter decides whether to start
     * over.
     */
    private boolean finished = false; //state variable to determine whether an operation has finished
    /**
     * Besides holding the last answer, a value of 0 means there is nothing to carry on from:
     * appendCharacter and roundMenu both skip the result when it is 0.
     */
    private double result = 0; //numeric variable to store the numeric result
    /**
     * Set true only by a successful displayResult; it gates the +/- key, which negates result only
     * while this is true.
     */
    private boolean solved = false; //state variable whether an expression was successfully evaluated
    private String unoOption = ""; //the current uno menu option
    /**
     * unoOption takes this value only when the dialog's proceed button is pressed. The pick is
     * kept between dialogs, so proceeding without a new pick repeats the last one.
     */
    private String selectedUnoOption = ""; //selected uno menu option
    private MathEval math = new MathEval(); //Math parser and evaluation machine created
    /**
     * Each entry holds three strings: the date text, the display form of the problem, and the
     * result as String.valueOf writes it.
     */
    public List<String[]> history = new ArrayList<String[]>(); //state variable to store the history of operations.

    private Calendar c = Calendar.getInstance(); //Gets the current date and time.
    private String date = "";
    private String piMode = "Radians"; //Current Pi mode
    /**
     * piMode is copied from this only when the Pi dialog's proceed button is pressed;
     * appendCharacter reads piMode to choose degree or radian trig.
     */
    private String selectedPiMode = "Radians"; //Selected Pi mode
    private String mode = "Standard"; //Standard mode
    /**
     * Set by the mode radio buttons and copied into mode only when proceed is pressed.
     */
    private String selectedMode = "Standard";



    /**
     * Places passed to round in displayResult; roundMenu accepts 1 to 14 inclusive.
     */
    private int roundNumber = 14; //the number of floating point decimals the answer is rounded to has a
                                  //default value of 14.


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // The box only shows text. With no focus, no click and a null key listener, no
            // keyboard can edit it, so every change goes through the handlers below; horizontal
            // scrolling keeps a long expression on one line.
            EditText textBox = findViewById(R.id.editPRegular);
            textBox.setFocusable(false);
            textBox.setClickable(false);
            textBox.setFocusableInTouchMode(false);
            textBox.setEnabled(true);
            textBox.setKeyListener(null);
            textBox.setHorizontallyScrolling(true);
        } catch (Exception exc) {
            System.out.println(exc.getMessage());
        }

        //Restoring the history from the Instance Save State Model
        if (savedInstanceState != null) {
            // Splitting on "\n" gives back the three-element entry that onSaveInstanceState wrote,
            // as long as none of the three parts holds a line break.
            ArrayList<String> combinedList = savedInstanceState.getStringArrayList("History");
            for (String s: combinedList) {
                String[] portion = s.split("\n");
                history.add(portion);
            }

        }

    } //end of onCreate function

    /**
     * Deletes a character from the current expression.
     * @param v
     */
    public void deleteCharacter(View v) {
        // A display of "0.0" counts as nothing to delete, like an empty one. While finished is set
        // the box may show an answer, so deleting waits until a new key is pressed.
        if (display.equals("0.0") || finished || display.length() < 1) { //deletion is invalid if there is no argument to delete.
            return;
        }
        // Only the last character goes, so a key such as "sin(" takes several presses to remove.
        // The expression is rebuilt from the whole display rather than trimmed, because one
        // display character can stand for several expression characters.
        display = display.substring(0, display.length() - 1);
        // The order of the rebuild matters. "log(" must become "log10(" before "ln(" becomes
        // "log(", or every ln would turn into log10, and "asin(deg(" must be matched before the
        // plain "deg(" rule turns it into toRadians. Example: display "sin(deg(30" less its last
        // character is "sin(deg(3", rebuilt as "sin(toRadians(3".
        EditText editText = findViewById(R.id.editPRegular);
        // The expression becomes what is left of the display, each key's text written back as
        // appendCharacter writes it. An "E" right after a digit or "." belongs to a carried-over
        // number such as "1.0E10"; MathEval reads a factorial such as "5!" as it stands.
        expression = display.replace("Π", "(" + String.valueOf(Math.PI) + ")").replace("%", "*0.01")
                .replace("√(", "sqrt(").replace("log(", "log10(").replace("ln(", "log(").replace("int(", "round(")
                .replaceAll("(a(sin|cos|tan))\\(deg\\(", "toDegrees($1(").replace("deg(", "toRadians(")
                .replaceAll("(?<![0-9.])E", "(E)");
        // The box and the preview both show display, never expression.
        editText.setText(display);
        // Puts the cursor after the last character so the newest input stays in view.
        editText.setSelection(editText.getText().length());



        //This is a preview text
        TextView preview = findViewById(R.id.questionButton);
        preview.setText(display);
    }

    /**
     * v must be a Button, because its label picks the branch. The label is appended to both
     * strings, translated where its evaluator form differs from what the display shows.
     */
    public void appendCharacter(View v) {
        Button numberButton = (Button) v;
        System.out.println("Display: " + display);
        if (finished) { //checks whether an operation has completed

            // After an answer, a number key starts a fresh expression, while any other key
            // continues from result, so "+" after an answer of 7.0 gives "7.0+". When result is 0,
            // as after a failed evaluation, a non-number key keeps the old strings.
            if (isNumeric(numberButton.getText().toString())) { //checks whether the input is numeric.
                expression = "";
                display = "";
            }
            else if (result != 0) { //continues from the previous result
                expression = String.valueOf(result);
                display = String.valueOf(result);
            }
            finished = false; //not finished
        }

        //checks for special buttons.
        if (numberButton.getText().toString().equals("%")) {
            // Percent becomes a factor of 0.01 on what comes before it, so "50%" is held as
            // "50*0.01".
            solved = false;
            expression = expression + "*0.01";
            display = display + "%";
        } else if (numberButton.getText().toString().equals("Π")) {
            solved = false;
            // Π goes in as the value of Math.PI in parentheses, so "2Π" is held as
            // "2(3.141592653589793)".
            expression = expression + "(" + String.valueOf(Math.PI) + ")";
            display = display + "Π";
        } else if (numberButton.getText().toString().equals("sin") || numberButton.getText().toString().equals("cos") || numberButton.getText().toString().equals("tan") || numberButton.getText().toString().equals("asin") || numberButton.getText().toString().equals("acos") || numberButton.getText().toString().equals("atan")) {
            // piMode is read at the moment of the press, so changing the angle mode later does not
            // alter trig keys already entered.
            if (piMode.equals("Radians")) {
                expression = expression + numberButton.getText().toString() + "(";
                display = display + numberButton.getText().toString() + "(";
            } else {
                // In degree mode a second call converts the argument of sin, cos and tan to
                // radians, or the result of asin, acos and atan to degrees. The expression opens
                // two parentheses, "sin(toRadians(" or "toDegrees(asin(", while the display shows
                // "sin(deg(" or "asin(deg(", so the user must close both.
                expression = expression + (numberButton.getText().toString().startsWith("a") ? "toDegrees(" + numberButton.getText().toString() + "(" : numberButton.getText().toString() + "(toRadians(");
                display = display + numberButton.getText().toString() + "(deg(";
            }
        } else if (numberButton.getText().toString().equals("abs") || numberButton.getText().toString().equals("ceil") || numberButton.getText().equals("floor")) {
            // The label is used unchanged as the function name in both strings.
            expression = expression + numberButton.getText().toString() + "(";
            display = display + numberButton.getText().toString() + "(";
        } else if (numberButton.getText().toString().equals("int")) {
            // The int key becomes round in the expression but keeps its own label in the display;
            // deleteCharacter applies the same mapping when it rebuilds.
            expression = expression + "round(";
            display = display + "int(";
        } else if (numberButton.getText().toString().equals("ln")) {
            // ln, the natural logarithm, is written log for the evaluator, while the log key
            // becomes log10.
            expression = expression + "log(";
            display = display + "ln(";
        } else if (numberButton.getText().toString().equals("log")) {
            expression = expression + "log10(";
            display = display + "log(";
        } else if (numberButton.getText().toString().equals("E")) {
            // E is wrapped in parentheses to keep it apart from a neighbouring digit, as
            // deleteCharacter also does when E does not follow a digit or ".".
            expression = expression + "(E)";
            display = display + "E";
        } else if (numberButton.getText().toString().equals("√")) {
            expression = expression + "sqrt(";
            display = display + "√(";
        } else if (numberButton.getText().toString().equals("!")) {
            // "!" expands a factorial into repeated multiplication on the trailing whole number of
            // the expression, so "5" or a carried-over "5.0" becomes "5*4*3*2*1", and "0" becomes
            // "1". After 170 factors the product is past the largest double, so no more are
            // appended. If the expression does not end in a whole number, the press changes
            // nothing, not even the display.
            Pattern pattern = Pattern.compile("(?<![0-9.E])[0-9]+(\\.0+)?$");
            // The look-behind stops the match from starting inside a larger number. In "2.5" and
            // in the exponent "10" of "1.0E10" there is no whole trailing number, so neither
            // matches, while "3+5.0" matches "5.0".
            Matcher matcher = pattern.matcher(expression);
            if (matcher.find()) {
                String lastNumber = matcher.group(); //the trailing number of the expression
                // Parsing as a double accepts the "5.0" form, and the cast drops the zero
                // fraction.
                long factorialNumber = (long) Double.parseDouble(lastNumber); //Convert the number
                if (factorialNumber == 0) {
                    // 0! is 1, so the trailing 0 is replaced; the loop below then appends nothing
                    // because it starts at -1. Example: "3+0" becomes "3+1".
                    expression = expression.substring(0, matcher.start()) + "1";
                }
                // Trace for "2+5": i runs 4, 3, 2, 1, giving "2+5*4*3*2*1". For 1 the loop does
                // not run and the expression stays as it is.
                for (long i = factorialNumber - 1; i >= 1 && factorialNumber - i <= 170; i--) {
                    expression = expression + "*" + String.valueOf(i);
                }
                display = display + "!";
            }

        } else if (numberButton.getText().toString().equals("+/-")) {
            // Negation works on the stored result rather than the typed text. Setting finished
            // makes the next number key start over, while an operator continues from the negated
            // value. When nothing is solved, the key changes no state.
            if (solved) {
                result = result * -1;
                expression = String.valueOf(result);
                display = expression;
                finished = true;
            }
        } else { //anything else
            // Any other label is copied unchanged into both strings; solved is cleared so +/- no
            // longer acts on the old result.
            solved = false;
            expression = expression + numberButton.getText().toString();
            display = display + numberButton.getText().toString();
        }
        EditText editText = findViewById(R.id.editPRegular);
        editText.setText(display, TextView.BufferType.EDITABLE);
        editText.setSelection(editText.getText().length());



        try {
            //This is a preview text
            TextView preview = findViewById(R.id.questionButton);
            // If the layout has no preview view, findViewById returns null and the exception from
            // setText is caught, so the key still counts.
            preview.setText(display);
        } catch (Exception e) {
            System.out.println("questionButton does not exist");
        }
    }

    public void clear(View v) {
        // finished is reset too, so the next key appends to an empty expression instead of
        // continuing from the old result; result, solved and history are left as they are.
        expression = "";
        display = "";
        EditText editText = findViewById(R.id.editPRegular);
        editText.setText(expression, TextView.BufferType.EDITABLE);
        editText.setSelection(editText.getText().length());
        TextView preview = findViewById(R.id.questionButton);
        preview.setText("");
        finished = false;
    }

    public static boolean isNumeric(String str) {
        // Matches an optional minus, digits and an optional fraction with digits on both sides:
        // "7", "-3" and "2.5" pass, while ".", "5." and "sin" do not.
        return str.matches("-?\\d+(\\.\\d+)?");
    }



    /**
     * Rounds half up to the given number of places through BigDecimal's exact form of the double.
     * For example, round(2.0/3, 14) gives 0.66666666666667 and round(2.5, 0) gives 3.0; a negative
     * place count is rejected.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        // An infinite value has no BigDecimal form; it passes through unchanged.
        if (Double.isInfinite(value)) return value;
        // A NaN value has no BigDecimal form either; the constructor throws NumberFormatException,
        // which displayResult reports as invalid input.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Evaluates expression, shows the answer and logs it in history. On any exception it shows an
     * error dialog instead and logs nothing.
     */
    public void displayResult(View v) {
        // Reset first so a failed evaluation leaves result at 0, which appendCharacter and
        // roundMenu treat as no answer to carry.
        result = 0;
        try {
            result = round(math.evaluate(expression), roundNumber);
            EditText editText = findViewById(R.id.editPRegular);
            // Only positive infinity is shown as "Undefined". Negative infinity shows as
            // String.valueOf writes it, and history stores "Infinity" rather than "Undefined".
            if (result == Double.POSITIVE_INFINITY) {
                editText.setText("Undefined", TextView.BufferType.EDITABLE);
            } else {
                editText.setText(String.valueOf(result), TextView.BufferType.EDITABLE);
            }
            editText.setSelection(editText.getText().length());
            solved = true;

            // Date.toString ends with the zone and the year. Cutting nine characters removes them
            // when the zone name has three letters, leaving the weekday, month, day and time
            // between slashes.
            date = "/ " + Calendar.getInstance().getTime().toString().substring(0, Calendar.getInstance().getTime().toString().length() - 9) + " /";
            // The problem is stored in display form, so history reads as the user typed it.
            String[] problemAndAnswer = {date, display, String.valueOf(result)};
            history.add(problemAndAnswer);
        } catch (Exception exc) {
            System.out.println(exc.getMessage());

            // Each dialog is built the same way: no title bar and a transparent window, so the
            // layout's own background shows.
            final Dialog inputError = new Dialog(this);
            inputError.requestWindowFeature(Window.FEATURE_NO_TITLE);
            inputError.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));
            inputError.setContentView(R.layout.error);
            Button okButtonError = inputError.findViewById(R.id.invalidInputOk);
            okButtonError.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputError.dismiss();
                }
            });

            TextView inputMessage = inputError.findViewById(R.id.invalid);
            String message;
            // An empty expression gets its own message, separate from one the evaluator rejects.
            if (expression.length() == 0) {
                message = "Please enter an input!";
            } else {
                message = "Invalid input entered.";
            }
            inputMessage.setText(message);
            inputError.show();
        } finally {
            // Set on success and failure alike, so after an error the next number key also starts
            // a fresh expression.
            finished = true;
        }

    }

    /**
     * Loads a dialog window when the user presses mode.
     * @param v
     */
    public void modeMenu(View v) {
        // The radio choice is kept in selectedMode and takes effect only when proceed is pressed;
        // cancel leaves the layout as it is.
        final Dialog modeAlert = new Dialog(this);
        modeAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modeAlert.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        modeAlert.setContentView(R.layout.mode);
        modeAlert.show();

        /**
         * If the user selects advanced, display the advanced mode, otherwise display standard
         */
        RadioGroup modeGroup = modeAlert.findViewById(R.id.modeGroup);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch(checkedId) {
                    case R.id.radio_standard:
                        selectedMode = "Standard";
                        break;
                    case R.id.radio_advanced:
                        selectedMode = "Advanced";
                        break;
                }
            }
        });

        Button modeCancel = modeAlert.findViewById(R.id.modeCancel);
        modeCancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeAlert.dismiss();
            }
        });

        Button modeProceed = modeAlert.findViewById(R.id.modeProceed);
        modeProceed.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A proceed without a radio pick in this dialog reuses the last selectedMode,
                // which is "Standard" at first.
                mode = selectedMode;
                if (mode.equals("Standard")) {
                    // Swapping the layout replaces every view, so the new text box must be set up
                    // again as in onCreate and refilled.
                    setContentView(R.layout.activity_main);
                    EditText textBox = findViewById(R.id.editPRegular);
                    textBox.setFocusable(false);
                    textBox.setClickable(false);
                    textBox.setFocusableInTouchMode(false);
                    textBox.setEnabled(true);
                    textBox.setKeyListener(null);
                    textBox.setHorizontallyScrolling(true);

                    // finished means the box showed an answer, so the answer is shown again rather
                    // than the input that produced it.
                    if (!finished) {
                        textBox.setText(display);
                    } else {
                        textBox.setText(String.valueOf(result));
                    }
                    TextView previewText = findViewById(R.id.questionButton);
                    previewText.setText(display);

                }
                // Both layouts need views with the ids editPRegular and questionButton, since the
                // same lookups run for each.
                if (mode.equals("Advanced")) {
                    setContentView(R.layout.scientific_mode);
                    EditText textBox = findViewById(R.id.editPRegular);
                    textBox.setFocusable(false);
                    textBox.setClickable(false);
                    textBox.setFocusableInTouchMode(false);
                    textBox.setEnabled(true);
                    textBox.setKeyListener(null);
                    textBox.setHorizontallyScrolling(true);

                    if (!finished) {
                        textBox.setText(display);
                    } else {
                        textBox.setText(String.valueOf(result));
                    }
                    TextView previewText = findViewById(R.id.questionButton);
                    previewText.setText(display);

                }
                modeAlert.dismiss();
            }
        });
    }

    /**
     * The dialog's text field takes either a function name or a count of decimal places, and the
     * dialog closes after proceed whatever the outcome.
     */
    public void roundMenu(View v) {
        final Dialog roundMenu = new Dialog(this);
        roundMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        roundMenu.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        roundMenu.setContentView(R.layout.round);
        roundMenu.show();
        Button roundCancel = roundMenu.findViewById(R.id.round_cancel);
        roundCancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundMenu.dismiss();
            }
        });

        Button roundProceed = roundMenu.findViewById(R.id.round_proceed);
        roundProceed.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText inputBox = roundMenu.findViewById(R.id.round_number);
                String input = inputBox.getText().toString();
                EditText textBox = findViewById(R.id.editPRegular);
                // Case is ignored for ceil, floor and int, which are appended like their keypad
                // keys, with int again becoming round in the expression.
                if (input.toLowerCase().equals("ceil") || input.toLowerCase().equals("floor")) {
                    expression = expression + input.toLowerCase() + "(";
                    display = display + input.toLowerCase() + "(";
                    textBox.setText(display);
                }
                else if (input.toLowerCase().equals("int")) {
                    expression = expression + "round(";
                    display = display + "int(";
                    textBox.setText(display);
                }
                else {
                    try {
                        // A value that is not an integer makes parseInt throw and lands in the
                        // catch below, which shows the error layout with its own text.
                        int count = Integer.parseInt(input);
                        // Accepted counts are 1 to 14 inclusive; zero, negatives and anything
                        // above 14 get the error dialog and leave roundNumber as it was.
                        if (count <= 0 || count > 14) {
                            final Dialog inputError = new Dialog(MainActivity.this);
                            inputError.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            inputError.getWindow().setBackgroundDrawable(new
                                    ColorDrawable(android.graphics.Color.TRANSPARENT));
                            inputError.setContentView(R.layout.error);
                            inputError.show();
                            TextView errorMessage = inputError.findViewById(R.id.invalid);
                            errorMessage.setText("Round # has to be at least 1 but less than 14");
                            Button okButtonError = inputError.findViewById(R.id.invalidInputOk);
                            okButtonError.setOnClickListener(new Button.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputError.dismiss();
                                }
                            });
                        } else {
                            // The new count also applies to every later displayResult.
                            roundNumber = count;
                            if (result != 0) {
                                // The stored result itself is rounded, so digits dropped here stay
                                // lost: with result 3.14159 a count of 2 gives 3.14, and a later
                                // count of 5 still gives 3.14.
                                result = round(result, roundNumber);
                                textBox.setText(String.valueOf(result));
                            }
                        }
                    } catch (Exception e) {
                        final Dialog inputError = new Dialog(MainActivity.this);
                        inputError.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        inputError.getWindow().setBackgroundDrawable(new
                                ColorDrawable(android.graphics.Color.TRANSPARENT));
                        inputError.setContentView(R.layout.error);
                        inputError.show();
                        Button okButtonError = inputError.findViewById(R.id.invalidInputOk);
                        okButtonError.setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                inputError.dismiss();
                            }
                        });
                    }
                }
                roundMenu.dismiss();
            }
        });
    }

    /**
     * Parses the selected option from the custom dialog interface. The user can choose between History, Build and Pi.
     * @param v
     */
    public void unoMenu(View v) {
        // Proceed applies the last radio pick, closes this dialog and opens the Build, History or
        // Pi dialog to match.
        final Dialog unoAlert = new Dialog(this);
        unoAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unoAlert.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        unoAlert.setContentView(R.layout.uno_layout);
        unoAlert.show();
        RadioGroup radioButtonGroup = unoAlert.findViewById(R.id.radioGroup);
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case R.id.radio_history:
                        selectedUnoOption = "History";
                        break;
                    case R.id.radio_build:
                        selectedUnoOption = "Build";
                        break;
                    case R.id.radio_pi:
                        selectedUnoOption = "Pi";
                        break;
                }
            }
        });

        Button unoCancel = unoAlert.findViewById(R.id.customLayoutCancel);
        unoCancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                unoAlert.dismiss();
            }
        });

        Button unoProceed = unoAlert.findViewById(R.id.customLayoutProceed);
        unoProceed.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no option has ever been picked, unoOption is empty and none of the three
                // branches runs.
                unoOption = selectedUnoOption;
                unoAlert.dismiss();
                if (unoOption.equals("Build")) {
                    final Dialog aboutAlert = new Dialog(MainActivity.this);
                    aboutAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    aboutAlert.getWindow().setBackgroundDrawable(new
                            ColorDrawable(android.graphics.Color.TRANSPARENT));
                    aboutAlert.setContentView(R.layout.about);
                    aboutAlert.show();

                    Button okButtonForAbout = aboutAlert.findViewById(R.id.okButtonForAbout);
                    okButtonForAbout.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aboutAlert.dismiss();
                        }
                    });
                }
                if (unoOption.equals("History")) {
                    String text = ""; //text for the history
                    // Entries are listed oldest first with a blank line between them. One entry
                    // for 2+3 reads as the date line, then "Problem:  2+3", then "Solution:  5.0".
                    for (int i = 0; i < history.size(); i++) {
                        text = text + "    " + history.get(i)[0] + "\n"; //date
                        text = text + "    Problem:  " + history.get(i)[1] +  "\n";
                        text = text + "    Solution:  " +history.get(i)[2];
                        if (i != history.size() - 1) { //if it is not the last item, add a line
                            text = text + "\n";
                            text = text + "\n";
                        }
                    }
                    final Dialog dialogAlert = new Dialog(MainActivity.this);
                    dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogAlert.getWindow().setBackgroundDrawable(new
                            ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogAlert.setContentView(R.layout.custom_dialog);

                    final TextView content = dialogAlert.findViewById(R.id.historyContent);
                    content.setMovementMethod(new ScrollingMovementMethod());
                    // An empty history gives empty text, which is shown as "No History".
                    if (text.equals("")) {
                        content.setText("No History");
                    } else {
                        content.setText(text);
                    }

                    Button cancelButton  = dialogAlert.findViewById(R.id.cancel);
                    cancelButton.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogAlert.dismiss();
                        }
                    });

                    Button clearButton = dialogAlert.findViewById(R.id.clear);
                    clearButton.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Replaces the list with a new one, so the activity's history starts
                            // empty from here on and the next onSaveInstanceState saves an empty
                            // list.
                            history = new ArrayList<String[]>();
                            content.setText("No History");
                        }
                    });

                    Button deleteButton = dialogAlert.findViewById(R.id.delete);
                    deleteButton.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the most recent entry, then rebuilds the text. This listing
                            // numbers each problem from 1, a layout that differs from the one
                            // shown when the dialog opens.
                            if (history.size() > 0) {
                                history.remove(history.size() - 1);
                            }
                            String text = ""; //text for the history
                            for (int i = 0; i < history.size(); i++) {
                                text = text + "    " + history.get(i)[0] + "\n"; //date
                                text = text + "    Problem:   " + String.valueOf(i + 1) + ":     " +  history.get(i)[1] + "\n";
                                text = text + "    Solution:   " + history.get(i)[2];
                                if (i != history.size() - 1) { //if it is not the last item, add a line
                                    text = text + "\n";
                                    text = text + "\n";
                                }
                            }
                            if (text.equals("")) {
                                content.setText("No History");
                            } else {
                                content.setText(text);
                            }
                        }
                    });
                    dialogAlert.show();
                }



                // The Pi dialog sets the angle mode that the trig keys in appendCharacter read.
                if (unoOption.equals("Pi")) {
                    final Dialog piAlert = new Dialog(MainActivity.this);
                    piAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    piAlert.getWindow().setBackgroundDrawable(new
                            ColorDrawable(android.graphics.Color.TRANSPARENT));
                    piAlert.setContentView(R.layout.pi);
                    piAlert.show();

                    Button piCancel = piAlert.findViewById(R.id.piLayoutCancel);
                    piCancel.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            piAlert.dismiss();
                        }
                    });

                    Button piProceed = piAlert.findViewById(R.id.piLayoutProceed);
                    piProceed.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Proceed without a pick keeps the earlier selectedPiMode, which is
                            // "Radians" at first.
                            piMode = selectedPiMode;
                            piAlert.dismiss();
                        }
                    });

                    RadioGroup radioButtonGroup = piAlert.findViewById(R.id.piGroup);
                    radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch(checkedId) {
                                case R.id.radio_radians:
                                    selectedPiMode = "Radians";
                                    break;
                                case R.id.radio_degrees:
                                    selectedPiMode = "Degrees";
                                    break;
                            }
                        }
                    });
                }
            }



        });




    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the history is saved. On recreation, expression, display, result, modes and
        // rounding start from their field values, and onCreate loads the standard layout.
        super.onSaveInstanceState(outState);
        // Each history entry is stored as date, problem and solution joined by line breaks.
        ArrayList<String> combinedHistoryList= new ArrayList<String>();
        for (String[] array: history) {
            String set = array[0] + "\n" + array[1] + "\n" + array[2];
            combinedHistoryList.add(set);
        }
        // The key must match the one onCreate reads back.
        outState.putStringArrayList("History", combinedHistoryList);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any other effect; every other item goes to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
