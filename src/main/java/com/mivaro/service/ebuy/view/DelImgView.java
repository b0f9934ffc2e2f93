package com.mivaro.service.ebuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The delete button beside an input: a tap clears the input it operates on. When it shows is up
 * to the page.
 */
public class DelImgView extends ImageView implements View.OnClickListener {

    private EditText mOperEditText;

    public DelImgView(Context context) {
        this(context, null);
    }

    public DelImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOperEditText(EditText editText) {
        mOperEditText = editText;
    }

    @Override
    public void onClick(View v) {
        if (mOperEditText != null) {
            mOperEditText.setText("");
            mOperEditText.requestFocus();
        }
    }
}
