/*
 * Computes a double from an expression string by recursive descent. evaluate resets the cursor and
 * calls sum, sum calls product for each term, product calls factor for each operand, and factor
 * handles unary minus, parentheses, names and numbers, calling back into sum for a bracketed
 * group. Every method shares text and pos, and take moves pos only past the expected character, so
 * each level stops at the first character it cannot use and hands it back to its caller. A
 * NumberFormatException from Double.parseDouble also counts as an IllegalArgumentException.
 */
package com.evlalio.henryzhu.uno;

/**
 * Evaluates the expressions that MainActivity builds: numbers (also as String.valueOf(double)
 * prints them, e.g. "1.0E10"), + - * / with the usual precedence, unary minus, parentheses, the
 * constant E, the functions that appendCharacter writes, each as name(argument), and a factorial
 * written after a number, "5!", as deleteCharacter leaves it.
 * Anything else throws IllegalArgumentException.
 */
public class MathEval {
    private String text; //the expression being read
    private int pos; //index of the next character to read

    public double evaluate(String expression) {
        // Each call resets both fields, so nothing from an earlier call, including a failed one,
        // carries over.
        text = expression;
        pos = 0;
        double value = sum();
        // Characters left over after a complete sum are rejected here, as in "1)" or "2(3)".
        if (pos < text.length()) {
            throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' at " + pos);
        }
        return value;
    }

    private boolean take(char c) {
        // This returns false at the end of the text, so the loops in sum and product end there.
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private double sum() {
        double value = product();
        // Looping instead of recursing groups operators to the left: "8-4-3" becomes (8-4)-3 = 1.
        while (true) {
            if (take('+')) {
                value += product();
            } else if (take('-')) {
                value -= product();
            } else {
                return value;
            }
        }
    }

    private double product() {
        double value = factor();
        while (true) {
            if (take('*')) {
                value *= factor();
            } else if (take('/')) {
                value /= factor();
            } else {
                return value;
            }
        }
    }

    private double factor() {
        if (take('-')) {
            // Recursing into factor makes minus bind tighter than * and /, so "-5.0*2" is (-5)*2
            // and "2--3" is 2-(-3) = 5.
            return -factor();
        }
        if (take('(')) {
            double value = sum();
            if (!take(')')) {
                throw new IllegalArgumentException("Missing ')' at " + pos);
            }
            return value;
        }
        int start = pos;
        if (pos < text.length() && Character.isLetter(text.charAt(pos))) {
            // Letters may be followed by digits, so "log10" is read as one name.
            while (pos < text.length() && Character.isLetterOrDigit(text.charAt(pos))) {
                pos++;
            }
            String name = text.substring(start, pos);
            if (name.equals("E")) {
                return Math.E;
            }
            if (text.startsWith("(", pos)) {
                // The argument is parsed by factor, and since the next character is '(', it is the
                // whole bracketed group; a bare name such as "sin" falls through to the throw.
                return function(name, factor());
            }
            throw new IllegalArgumentException("Unknown name " + name);
        }
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // An exponent as Java prints large and small doubles: "1.0E10", "1.0E-5".
        if (pos > start && text.startsWith("E", pos)) {
            // With "2E", no digit follows the E, so pos stays on it, and evaluate rejects the E as
            // unexpected.
            int digits = text.startsWith("E-", pos) ? pos + 2 : pos + 1;
            if (digits < text.length() && Character.isDigit(text.charAt(digits))) {
                pos = digits;
                while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                    pos++;
                }
            }
        }
        if (pos == start) {
            throw new IllegalArgumentException("Number expected at " + pos);
        }
        // "1..2" gets through the digit scan but fails here.
        double value = Double.parseDouble(text.substring(start, pos));
        if (take('!')) {
            double product = 1;
            // The loop multiplies value, value-1, and so on while they stay above 1: 5! = 5*4*3*2
            // = 120, 2.5! = 2.5*1.5 = 3.75, and 0! or 1! leave 1. It stops once the product
            // overflows to infinity, so very large inputs finish quickly.
            for (double n = value; n > 1 && !Double.isInfinite(product); n--) {
                product *= n;
            }
            return product;
        }
        return value;
    }

    private static double function(String name, double x) {
        switch (name) {
            case "sin": return Math.sin(x);
            case "cos": return Math.cos(x);
            case "tan": return Math.tan(x);
            case "asin": return Math.asin(x);
            case "acos": return Math.acos(x);
            case "atan": return Math.atan(x);
            case "abs": return Math.abs(x);
            case "ceil": return Math.ceil(x);
            case "floor": return Math.floor(x);
            // Math.round returns a long, which is widened back to double.
            case "round": return Math.round(x);
            case "log": return Math.log(x);
            case "log10": return Math.log10(x);
            case "sqrt": return Math.sqrt(x);
            case "toRadians": return Math.toRadians(x);
            case "toDegrees": return Math.toDegrees(x);
            default: throw new IllegalArgumentException("Unknown function " + name);
        }
    }
}
