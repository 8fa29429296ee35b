/*
 * Drives an on-screen KeyboardView with id keyboard_view to type licence plates into one or more
 * EditTexts. Each key acts on the focused edit, or on the first edit when none has focus: delete
 * removes the character before the cursor, done hides the keyboard, and any other key inserts its
 * code as a character. After every key the layout is switched, showing province abbreviations
 * while the cursor is at the start and letters and digits otherwise. showKeyboard chooses the
 * layout the same way before making the view visible.
 */
package cn.syrovik.autoparking.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import cn.syrovik.autoparking.R;

/**
 * 自定义车牌键盘：第一个字符用省份简称键盘，之后用字母数字键盘
 */
public class KeyboardUtil {

    private KeyboardView keyboardView;
    private Keyboard provinceKeyboard;//省份简称
    private Keyboard letterKeyboard;//字母、数字
    private EditText[] edits;

    /**
     * 键盘在activity的布局中(R.id.keyboard_view)
     */
    public KeyboardUtil(Activity activity, Context ctx, EditText... edits) {
        // Uses the decor view, so the keyboard view may sit anywhere in the activity's layout.
        this(activity.getWindow().getDecorView(), ctx, edits);
    }

    /**
     * 键盘在view中(R.id.keyboard_view)
     */
    public KeyboardUtil(View view, Context ctx, EditText... edits) {
        // edits needs at least one EditText, because focusedEdit falls back to edits[0].
        this.edits = edits;
        provinceKeyboard = new Keyboard(ctx, R.xml.keyboard_province);
        letterKeyboard = new Keyboard(ctx, R.xml.keyboard_letter);
        keyboardView = view.findViewById(R.id.keyboard_view);
        // Turns off the popup preview that would show the pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                EditText edit = focusedEdit();
                Editable editable = edit.getText();
                // Only the selection start is used. With a range selected, text is inserted before
                // the range, and the selected characters remain.
                int start = edit.getSelectionStart();
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // At position 0 there is nothing before the cursor, so delete does nothing.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    hideKeyboard();
                } else {
                    // The key code is used as a UTF-16 character, e.g. 65 inserts "A". Each key's
                    // code in the keyboard XML must therefore be the character it types.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
                // This also runs after done. For example, typing the first character at position 0
                // moves the cursor to 1, which switches to letters; deleting that character
                // returns the cursor to 0 and brings back the provinces.
                switchKeyboard(edit);
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    // 输入到获得焦点的编辑框，都没有焦点时输入到第一个
    private EditText focusedEdit() {
        for (EditText edit : edits) {
            if (edit.hasFocus()) {
                return edit;
            }
        }
        return edits[0];
    }

    // 光标在开头时输入省份简称
    private void switchKeyboard(EditText edit) {
        // <= 0 also covers a selection start of -1, which getSelectionStart returns when there is
        // no cursor.
        Keyboard keyboard = edit.getSelectionStart() <= 0 ? provinceKeyboard : letterKeyboard;
        // setKeyboard is called only when the needed layout differs from the one already shown.
        if (keyboardView.getKeyboard() != keyboard) {
            keyboardView.setKeyboard(keyboard);
        }
    }

    public void showKeyboard() {
        switchKeyboard(focusedEdit());
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        // Reflects only this view's visibility, so showing it through any other path also counts.
        return keyboardView.getVisibility() == View.VISIBLE;
    }
}
