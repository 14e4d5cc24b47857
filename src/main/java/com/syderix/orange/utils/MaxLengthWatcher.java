package com.syderix.orange.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an EditText's text at most maxLength characters, cutting what is typed beyond, and shows
 * the count as "12/150" in a counter view.
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLength;
    private final EditText editText;
    private final TextView counter;

    public MaxLengthWatcher(int maxLength, EditText editText, TextView counter) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.counter = counter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // setting the text calls back here with the cut text
            editText.setText(s.subSequence(0, maxLength));
            editText.setSelection(maxLength);
            return;
        }
        counter.setText(s.length() + "/" + maxLength);
    }
}
