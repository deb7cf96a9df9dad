package com.obvarel.recordvideo.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * "#topic" in a text: a # followed by characters up to the next space, line end or #.
 */
public final class TopicTextUtils {
    /**
     * E.g. "a #cat#dog b" yields #cat and #dog, while a lone "#" matches nothing.
     */
    private static final Pattern TOPIC = Pattern.compile("#[^\\s#]+");
    private static final int DEFAULT_COLOR = 0xFFFF5722;

    private TopicTextUtils() {
    }

    /**
     * The same characters with each topic coloured.
     *
     * @param color the topics' colour; null for the default
     */
    public static SpannableStringBuilder highlightTopics(String text, Integer color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            // Spans cover the # as well. Exclusive, so text typed at either edge is not coloured.
            sb.setSpan(new ForegroundColorSpan(color == null ? DEFAULT_COLOR : color), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * The topics of the text, without their #.
     */
    public static List<String> findTopics(String text) {
        List<String> topics = new ArrayList<>();
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            // Duplicates are kept, in text order. E.g. "#a #a" gives [a, a].
            topics.add(m.group().substring(1));
        }
        return topics;
    }
}
