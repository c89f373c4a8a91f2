/*
 * Formats a card-number EditText into groups of four digits separated by spaces while typing.
 * beforeTextChanged records the old length and space count, onTextChanged copies the new text and
 * decides whether to format, and afterTextChanged strips spaces, regroups through changeString,
 * writes the result back and moves the cursor past any newly added spaces. The caller must
 * register the instance on the same EditText with addTextChangedListener.
 */
package com.chinaums.smk.library.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class PanEditTextUtils implements TextWatcher {


    private StringBuffer digits = new StringBuffer();
    private EditText editText;
    private boolean pendingFormat = false;
    private int previousLength;
    int currentLength;
    int cursorPosition;
    String formattedText = "";
    int spaceCount=0;

    public PanEditTextUtils(EditText editText) {
        this.editText = editText;
        // DigitsKeyListener limits key input to digits; the spaces are inserted only through
        // setText.
        this.editText.setKeyListener(new DigitsKeyListener());
    }


    /**
     * 去掉 多余的空格
     */
    public static String getStringWithOutSpance(String string){
        return string.replaceAll(" ","");
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (pendingFormat) {

            cursorPosition = editText.getSelectionEnd();

            int i = 0;
            while (i < digits.length()) {
                if (digits.charAt(i) == ' ') {
                    digits.deleteCharAt(i);
                    continue;
                }
                i++;
            }

            String str = digits.toString();

           int tspaceCount= changeString(str,this.editText);

            // Typing the ninth digit after "1234 5678" yields "1234 5678 9", which has two spaces
            // instead of one, so the cursor moves from 10 to 11.
            if (tspaceCount > spaceCount) {
                cursorPosition += tspaceCount - spaceCount;
            }

            if (cursorPosition > formattedText.length()) {
                cursorPosition = formattedText.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // setText runs the watcher again. The nested onTextChanged sees pendingFormat still
            // true and so computes false, which stops the nested afterTextChanged from formatting
            // again.
            editText.setText(formattedText);

            Editable newEditable = editText.getText();

            if (newEditable.length() >= cursorPosition) {
                Selection.setSelection(newEditable, cursorPosition);
            } else {
                Selection.setSelection(newEditable, newEditable.length());
            }
            pendingFormat = false;
        }
    }



    /**
     * 设置显示字符，每4位插入一个空格，返回插入的空格数
     */
    public int changeString(String str, EditText editText) {
        formattedText = "";
        int spaceCount = 0;

        // "123456789" becomes "1234 5678 9" with 2 spaces; an empty string leaves formattedText
        // empty and returns 0.
        for (int i = 0; i < str.length(); i++) {
            int count = i % 4;
            if (count == 0 && i != 0) {
                String value = str.substring(i - 4, i);
                formattedText += value + " ";
                spaceCount++;
            }
            if (i == str.length() - 1) {
                formattedText += str.substring(i - count);
            }
        }

        return spaceCount;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        formattedText = "";
        previousLength = s.length();

        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }

        //所有空格的个数
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        currentLength = s.length();

        // The whole new text is appended to digits, which beforeTextChanged emptied. Formatting is
        // then flagged only when the length changed and the text is longer than 3 characters.
        digits.append(s.toString());

        //当前长度不等于原始长度时，执行格式化，否则不进行格式化
        pendingFormat = currentLength != previousLength && currentLength > 3 && !pendingFormat;
    }

}
