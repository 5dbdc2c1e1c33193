package clickright.educativeApp.handler;

/**
 * Works out the calculator's expression: numbers, + - * / with the usual precedence, brackets and a
 * leading minus. The answer comes back as a double's text ("12.0"), or "Error" for input it can't read.
 */
public class ExpressionEvaluator {

    private String expression;
    private int position;

    public String evaluate(String expression) {
        this.expression = expression;
        this.position = 0;
        try {
            double value = sum();
            if (position != expression.length()) {
                return "Error";
            }
            return String.valueOf(value);
        } catch (IllegalArgumentException e) {
            return "Error";
        }
    }

    private double sum() {
        double value = product();
        while (next('+') || next('-')) {
            value = expression.charAt(position - 1) == '+' ? value + product() : value - product();
        }
        return value;
    }

    private double product() {
        double value = factor();
        while (next('*') || next('/')) {
            value = expression.charAt(position - 1) == '*' ? value * factor() : value / factor();
        }
        return value;
    }

    private double factor() {
        if (next('-')) {
            return -factor();
        }
        if (next('(')) {
            double value = sum();
            if (!next(')')) {
                throw new IllegalArgumentException("missing )");
            }
            return value;
        }
        int start = position;
        while (position < expression.length()
                && (Character.isDigit(expression.charAt(position)) || expression.charAt(position) == '.')) {
            position++;
        }
        // NumberFormatException, an IllegalArgumentException, for an empty or malformed number.
        return Double.parseDouble(expression.substring(start, position));
    }

    private boolean next(char c) {
        if (position < expression.length() && expression.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }
}
