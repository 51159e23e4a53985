/*
 * Filters every insertion character by character. Characters whose type is a surrogate half or
 * OTHER_SYMBOL are dropped, the rest are kept in order, and a notice appears only when something
 * was removed.
 */
package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * An EditText that refuses emoji: typed or pasted emoji are dropped with a short notice.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                // Emoji outside the basic plane arrive as surrogate pairs, so both halves are
                // dropped; single-char symbols such as ☺ have type OTHER_SYMBOL.
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            // Returning null accepts the input unchanged, so no replacement is made and no notice
            // is shown when nothing was removed.
            if (kept.length() == end - start) {
                return null;
            }
            Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
            return kept.toString();
        }});
    }
}
