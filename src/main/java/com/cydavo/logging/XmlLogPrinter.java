/*
 * Re-indents XML text with a two-space identity transform and logs it at debug level line by line,
 * between two printBorder calls, skipping lines that LogBorder.isEmptyLine flags.
 */
package com.cydavo.logging;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlLogPrinter {

    public static String formatXml(String msg) {
        String result = msg;

        try {
            StreamSource xmlInput = new StreamSource(new StringReader(msg));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            // The identity Transformer copies the input unchanged apart from the indent settings;
            // any failure is printed and the original text is returned.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty("indent", "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // A line break is added after the first '>', which separates the XML declaration, when
            // one is written, from the root element.
            result = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void logXml(String tag, String msg, String headString) {
        // A null message is logged as the header followed by the same placeholder text that
        // LogUtil uses.
        if(msg != null) {
            msg = headString + "\n" + formatXml(msg);
        } else {
            msg = headString + "Log with null object";
        }

        LogBorder.printBorder(tag, true);
        String[] lines = msg.split(LogUtil.lineSeparator);
        int length = lines.length;

        for(int i = 0; i < length; ++i) {
            String line = lines[i];
            // Lines that LogBorder.isEmptyLine accepts are not logged.
            if(!LogBorder.isEmptyLine(line)) {
                Log.d(tag, "\u2551 " + line);
            }
        }

        LogBorder.printBorder(tag, false);
    }
}
