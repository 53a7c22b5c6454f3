/*
 * Front end for the logging helpers: debug, info and error go through logAt. logAt builds a tag, a
 * message and a caller header from the stack, then hands them to LogPrinter, or for codes 7 and 8
 * to the JSON and XML printers. Static flags control whether logging happens at all and how the
 * tag is chosen.
 */
package com.cydavo.logging;

import android.text.TextUtils;

public class LogUtil {
    /**
     * Used as the tag for every call when useDefaultTag is false, overriding any tag passed in.
     */
    private static String customTag;
    private static boolean useDefaultTag = true;
    /**
     * When false, logAt returns before any stack walk or formatting.
     */
    private static boolean enabled = true;
    public static final String lineSeparator = System.getProperty("line.separator");

    private static String formatParams(Object... objects) {
        String result;
        // Example: the arguments "a" and null give a leading newline, then "Param[0] = a" and
        // "Param[1] = null", each ending in a newline; a single argument is just its toString, or
        // "null".
        if(objects.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");

            for(int i = 0; i < objects.length; ++i) {
                Object object = objects[i];
                if(object == null) {
                    builder.append("Param").append("[").append(i).append("]").append(" = ").append("null")
                            .append("\n");
                } else {
                    builder.append("Param").append("[").append(i).append("]").append(" = ")
                            .append(object.toString()).append("\n");
                }
            }

            result = builder.toString();
        } else {
            Object param = objects[0];
            result = param == null ? "null" : param.toString();
        }

        return result;
    }

    private static void logAt(int methodType, String tag, Object... objects) {
        if(enabled) {
            String[] params = buildLogParts(tag, objects);
            String realTag = params[0];
            String msg = params[1];
            String headString = params[2];
            switch(methodType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Plain levels get the header prepended in one string; the JSON and XML
                    // printers receive it separately and put it on its own line.
                    LogPrinter.logChunked(methodType, realTag, headString + msg);
                    return;
                case 7:
                    JsonLogPrinter.logJson(realTag, msg, headString);
                    return;
                case 8:
                    XmlLogPrinter.logXml(realTag, msg, headString);
                    return;
                default:
            }
        }
    }

    public static void debug(String tag, Object... messages) {
        logAt(2, tag, messages);
    }

    public static void info(String tag, Object... messages) {
        logAt(3, tag, messages);
    }

    public static void error(String tag, Object... messages) {
        logAt(5, tag, messages);
    }

    private static String[] buildLogParts(String tag, Object... objects) {
        // Index 5 is the caller of the public logging method.
        byte stackIndex = 5;
        StackTraceElement stackTrace = Thread.currentThread().getStackTrace()[stackIndex];
        String fileName = stackTrace.getClassName();
        // Example: class com.x.Foo$Bar becomes Foo$Bar.java and then Foo.java, so inner and
        // anonymous classes report their outer file.
        String[] temp = fileName.split("\\.");
        if(temp.length > 0) {
            fileName = temp[temp.length - 1] + ".java";
        }

        if(fileName.contains("$")) {
            fileName = fileName.split("\\$")[0] + ".java";
        }

        String methodName = stackTrace.getMethodName();
        int lineNumber = stackTrace.getLineNumber();
        // Negative line numbers, which a stack frame reports when the line is unknown, are shown
        // as 0.
        lineNumber = lineNumber < 0 ? 0 : lineNumber;
        String realMessage = objects == null ? "Log with null object" : formatParams(objects);
        // Capitalises the caller's method name, so onCreate becomes OnCreate and the header reads
        // like "[ (Foo.java:42)#OnCreate ] ".
        methodName = methodName.substring(0, 1).toUpperCase() + methodName
                .substring(1);
        // A null tag falls back to the file name; with default tags on, an empty result becomes
        // "LogUtil".
        String realTag = tag == null ? fileName : tag;
        if(useDefaultTag && TextUtils.isEmpty(realTag)) {
            realTag = "LogUtil";
        } else if(!useDefaultTag) {
            realTag = customTag;
        }

        String headString = "[ (" + fileName + ":" + lineNumber + ")#" + methodName + " ] ";
        return new String[]{realTag, realMessage, headString};
    }
}
