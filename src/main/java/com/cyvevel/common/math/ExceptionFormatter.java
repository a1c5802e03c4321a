package com.cyvevel.common.math;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception, with its causes, into one string.
 */
public class ExceptionFormatter {
    /**
     * The exception with its stack trace, as printStackTrace writes it.
     */
    public static String format(Exception ex) {
        StringWriter text = new StringWriter();
        ex.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
