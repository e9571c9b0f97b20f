/*
 * Unit tests that call MathEval.evaluate directly. They cover operator precedence and grouping,
 * unary minus, every supported function, the constant E, numbers in the form
 * String.valueOf(double) prints them, and rejection of malformed input.
 */
package com.evlalio.henryzhu.uno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MathEvalTest {
    /**
     * Reusing one instance works because evaluate resets its state on each call.
     */
    private final MathEval math = new MathEval();

    @Test
    public void precedenceAndUnaryMinus() {
        assertEquals(25.0, math.evaluate("7+9*2"), 0);
        // Left grouping: (8-4)-3 = 1 and (8/2)/2 = 2.
        assertEquals(1.0, math.evaluate("8-4-3"), 0);
        assertEquals(2.0, math.evaluate("8/2/2"), 0);
        assertEquals(32.0, math.evaluate("(7+9)*2"), 0);
        assertEquals(-10.0, math.evaluate("-5.0*2"), 0);
        assertEquals(-6.0, math.evaluate("2*-3"), 0);
        assertEquals(5.0, math.evaluate("2--3"), 0);
        // Division by zero gives infinity, not an exception.
        assertEquals(Double.POSITIVE_INFINITY, math.evaluate("1/0"), 0);
    }

    @Test
    public void functionsAndE() {
        assertEquals(1.0, math.evaluate("sin((3.141592653589793)/2)"), 1e-15);
        assertEquals(1.0, math.evaluate("sin(toRadians(90))"), 1e-15);
        // abs(-3) = 3, ceil(0.2)*floor(1.9) = 1*1 = 1, and round(-0.6) = -1, so the sum is 3.
        assertEquals(3.0, math.evaluate("abs(-3)+ceil(0.2)*floor(1.9)+round(-0.6)"), 0);
        assertEquals(2.0, math.evaluate("log10(100)"), 0);
        assertEquals(1.0, math.evaluate("log((E))"), 0);
        assertEquals(3.0, math.evaluate("sqrt(9)"), 0);
        assertEquals(0.0, math.evaluate("cos(0)-tan(0)-asin(0)-acos(1)-atan(0)-1"), 0);
    }

    @Test
    public void numbersAsPrinted() {
        assertEquals(0.5, math.evaluate(".5"), 0);
        assertEquals(1.0E10, math.evaluate("1.0E10"), 0);
        assertEquals(1.0E-5, math.evaluate("1.0E-5"), 0);
        assertEquals(2.0E10, math.evaluate("1.0E10*2"), 0);
    }

    @Test
    public void rejectsMalformedInput() {
        // Each input throws IllegalArgumentException in its own way. "1..2" fails in
        // Double.parseDouble. "2E" parses 2 and stops at the E. "Infinity" and "sin" are names
        // with no "(" after them. "2(3)" and "1)" leave characters unread.
        for (String bad : new String[] {"", "1+", "*2", "(1", "1)", "2(3)", "1..2", "foo(1)", "sin", "2E", "Infinity"}) {
            try {
                math.evaluate(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
                // thrown, as displayResult needs
            }
        }
    }
}
