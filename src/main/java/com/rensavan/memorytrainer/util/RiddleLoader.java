/*
 * Walks a riddle XML stream with Android's pull parser and returns one Riddles per item element,
 * in document order.
 */
package com.rensavan.memorytrainer.util;

import android.util.Xml;

import com.rensavan.memorytrainer.model.Riddles;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads riddles from the XML form of a riddle file: &lt;root&gt;&lt;item id=".." c=".." a=".."/&gt;...&lt;/root&gt;,
 * where c is the riddle text and a its answer.
 */
public class RiddleLoader {

    public static class RiddleParser {

        public List<Riddles> parse(InputStream in) throws Exception {
            List<Riddles> riddles = new ArrayList<>();
            XmlPullParser parser = Xml.newPullParser();
            // The stream is read as UTF-8 and is not closed here; the caller owns it, and parse
            // errors propagate as exceptions.
            parser.setInput(in, "UTF-8");
            // Only item start tags matter. The root, any other tag and all text are passed over,
            // so nesting depth is not checked.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    Riddles riddle = new Riddles();
                    riddle.setId(parser.getAttributeValue(null, "id"));
                    riddle.setTitle(parser.getAttributeValue(null, "c"));
                    riddle.setAnswer(parser.getAttributeValue(null, "a"));
                    riddles.add(riddle);
                }
            }
            return riddles;
        }
    }
}
