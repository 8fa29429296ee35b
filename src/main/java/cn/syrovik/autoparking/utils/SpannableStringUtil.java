/*
 * Builds coloured text from an ordered list of text pieces and their colours. add appends pieces,
 * and getSpannableString joins them and covers each with its own foreground colour span.
 * highlightKey feeds add so that each literal occurrence of the key is blue and the rest is
 * black_33. Pieces collect in the instance's two lists and are never cleared, so a later build on
 * the same instance also contains the earlier pieces.
 */
package cn.syrovik.autoparking.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.syrovik.autoparking.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 实现高亮指定文字
 */

public class SpannableStringUtil {

    /**
     * Parallel to colorArr: index i of both lists describes one piece, and add keeps the two lists
     * the same length.
     */
    private List<String> textArr = new ArrayList<>();
    private List<Integer> colorArr = new ArrayList<>();

    public SpannableStringBuilder highlightKey(Context context, String message, String key) {
        // Returns null without adding anything when the message or the key is empty.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(key))
            return null;
        if (message.contains(key)) {
            // A message that is exactly the key becomes a single blue piece.
            if (message.equals(key)) {
                add(message, context.getResources().getColor(R.color.blue));
            } else {
                // Pattern.quote makes the key match literally. With limit -1 split keeps the empty
                // pieces at both ends, so a key goes between every two pieces. For example,
                // "abcab" with key "ab" splits to "", "c", "" and builds ab, c, ab.
                String[] strings = message.split(Pattern.quote(key), -1);
                for (int i = 0; i < strings.length; i++) {
                    add(strings[i], context.getResources().getColor(R.color.black_33));
                    if (i < strings.length - 1) {
                        add(key, context.getResources().getColor(R.color.blue));
                    }
                }
            }
        } else {
            // With no occurrence of the key, the whole message is one black_33 piece.
            add(message, context.getResources().getColor(R.color.black_33));
        }
        return getSpannableString();
    }

    public SpannableStringBuilder getSpannableString() {
        SpannableStringBuilder spannableStringBuilder = null;
        // Returns null when nothing has been added.
        if (textArr.isEmpty() || colorArr.isEmpty())
            return null;
        if (textArr.size() != colorArr.size())
            return null;
        StringBuilder message = new StringBuilder();
        for (String text : this.textArr) {
            message.append(text);
        }
        int start = 0;
        spannableStringBuilder = new SpannableStringBuilder(message.toString());
        for (int i = 0; i < textArr.size(); i++) {
            int length = textArr.get(i).length();
            // Example: pieces "ab" and "c" give the text "abc" with spans [0,2) and [2,3).
            // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at a span's edge takes no colour.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorArr.get(i)), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += length;
        }
        return spannableStringBuilder;
    }

    public SpannableStringUtil add(String text, int color) {
        // Empty or null text is dropped together with its colour, so there are no zero-length
        // spans and both lists stay aligned. Returning this allows calls to be chained.
        if (!TextUtils.isEmpty(text)) {
            textArr.add(text);
            colorArr.add(color);
        }
        return this;
    }
}
