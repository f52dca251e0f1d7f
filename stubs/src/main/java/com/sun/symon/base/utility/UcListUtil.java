/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): the list format of the
 * SunMC agents and server. A list is a string of elements separated by blanks; an element that
 * holds blanks or braces is wrapped in braces (nested lists), a single special character may be
 * escaped with a backslash. Non-ASCII text travels as \\uXXXX escapes. The server stand-in
 * (standin.sunmc) writes its lists with the same class.
 */
package com.sun.symon.base.utility;

import java.util.Vector;

public class UcListUtil {

    /**
     * Splits a list into its elements, appended to result. Returns false when the braces of
     * the list do not balance (the elements read so far stay in result).
     */
    public static boolean decomposeList(String list, Vector result) {
        if (list == null)
            return false;
        int i = 0;
        int n = list.length();
        while (true) {
            while (i < n && Character.isWhitespace(list.charAt(i)))
                i++;
            if (i >= n)
                return true;
            StringBuffer element = new StringBuffer();
            if (list.charAt(i) == '{') {
                int depth = 1;
                for (i++; i < n; i++) {
                    char c = list.charAt(i);
                    if (c == '\\' && i + 1 < n) {
                        element.append(c).append(list.charAt(++i));
                        continue;
                    }
                    if (c == '{')
                        depth++;
                    else if (c == '}' && --depth == 0)
                        break;
                    element.append(c);
                }
                if (depth != 0)
                    return false;
                i++;
            } else {
                for (; i < n && !Character.isWhitespace(list.charAt(i)); i++) {
                    char c = list.charAt(i);
                    if (c == '\\' && i + 1 < n)
                        c = list.charAt(++i);
                    element.append(c);
                }
            }
            result.addElement(element.toString());
        }
    }

    /** Builds a list of the given elements. */
    public static String composeList(String[] elements) {
        StringBuffer list = new StringBuffer();
        for (int i = 0; elements != null && i < elements.length; i++)
            appendElement(list, elements[i]);
        return list.toString();
    }

    /** Appends one element to a list, quoting it as needed. */
    public static void appendElement(StringBuffer list, String element) {
        if (element == null)
            element = "";
        if (list.length() > 0)
            list.append(' ');
        if (element.length() > 0 && !needsQuoting(element)) {
            list.append(element);
        } else if (balanced(element)) {
            list.append('{').append(element).append('}');
        } else {
            for (int i = 0; i < element.length(); i++) {
                char c = element.charAt(i);
                if (c == '{' || c == '}' || c == '\\' || Character.isWhitespace(c))
                    list.append('\\');
                list.append(c);
            }
        }
    }

    /** Appends one element, first turning non-ASCII characters into escapes when toAscii. */
    public static void appendElement(StringBuffer list, String element, boolean toAscii) {
        appendElement(list, toAscii ? UnicodeToAscii(element) : element);
    }

    /** Replaces every non-ASCII character by a \\uXXXX escape. */
    public static String UnicodeToAscii(String text) {
        if (text == null)
            return null;
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                result.append(c);
            } else {
                String hex = Integer.toHexString(c);
                result.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    result.append('0');
                result.append(hex);
            }
        }
        return result.toString();
    }

    /** Turns \\uXXXX escapes back into the characters they stand for. */
    public static String AsciiToUnicode(String text) {
        if (text == null)
            return null;
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    result.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (NumberFormatException e) {
                }
            }
            result.append(c);
        }
        return result.toString();
    }

    /** True when every character of the text is ASCII. */
    public static boolean isAsciiString(String text) {
        return text == null || text.equals(UnicodeToAscii(text));
    }

    private static boolean needsQuoting(String element) {
        for (int i = 0; i < element.length(); i++) {
            char c = element.charAt(i);
            if (c == '{' || c == '}' || c == '\\' || c == '"' || Character.isWhitespace(c))
                return true;
        }
        return false;
    }

    private static boolean balanced(String element) {
        int depth = 0;
        for (int i = 0; i < element.length(); i++) {
            char c = element.charAt(i);
            if (c == '\\')
                return false;
            if (c == '{')
                depth++;
            else if (c == '}' && --depth < 0)
                return false;
        }
        return depth == 0;
    }
}
