/*
 * Wraps an EditText and a cancel button, inflated from a layout, into one search bar. The
 * constructor inflates the layout, looks up the child views and registers listeners, so every
 * public method relies on those views already existing. While the text is non-empty the cancel
 * button is shown, and otherwise it is hidden. Tapping the button resets the text and then calls
 * the close listener, if one was set.
 */
package com.daltenex.lionet.uikit.core.search;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.daltenex.lionet.uikit.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CECSearchEditText extends LinearLayout {

    private EditText mSearchET;

    private ImageButton mCancelIV;

    private RelativeLayout rlSearch;

    /**
     * Only one close listener is kept. Each addOnCloseClickListener call replaces the previous
     * one, and passing null removes it.
     */
    private View.OnClickListener mOnCloseClick;


    public CECSearchEditText(Context context) {
        this(context, null);
    }

    public CECSearchEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CECSearchEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentViewWithContext(context);
    }


    /**
     * Throws on a null context before inflating. Attaching with true makes the inflated views
     * children of this layout, which is why findViewById below finds them.
     */
    private void inflateContentViewWithContext(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null with CECSearchEditText");
        }

        LayoutInflater.from(context).inflate(R.layout.uikit_wiget_cec_search_edittext_layout, this, true);

        mSearchET = findViewById(R.id.searchET);
        mCancelIV = findViewById(R.id.cancelIV);
        rlSearch = findViewById(R.id.rl_search);
        registerListener();
    }

    /**
     * Puts the background on the inner search container rather than on this layout.
     */
    @Override
    public void setBackgroundResource(int resId) {
        rlSearch.setBackgroundResource(resId);
    }

    public EditText getSearchEditText(){
        return mSearchET;
    }

    private void registerListener() {

        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including programmatic ones such as the cancel button's
                // setText. Because of that, the button's visibility always follows the current
                // text.
                if(!TextUtils.isEmpty(editable.toString())){
                    mCancelIV.setVisibility(VISIBLE);
                }else{
                    mCancelIV.setVisibility(GONE);
                }
            }
        });

        mCancelIV.setOnClickListener((View view) ->{
                VdsAgent.lambdaOnClick(view);
                // The text is reset only when there is something to clear, so the watchers do not
                // fire for a no-op. The close listener runs in either case.
                if(mSearchET != null  && !TextUtils.isEmpty(mSearchET.getText().toString())){
                    mSearchET.setText(Uri.EMPTY.toString());
                }

                if(mOnCloseClick != null){
                    mOnCloseClick.onClick(view);
                }
            }
        );
    }

    /**
     * Adds to the built-in watcher rather than replacing it. The built-in watcher was registered
     * first, so it runs before these on each change.
     */
    public void addCustomTextWatcher(TextWatcher watcher) {
        mSearchET.addTextChangedListener(watcher);
    }

    public void addOnCloseClickListener(View.OnClickListener onTouchListener) {
        mOnCloseClick = onTouchListener;
    }

    @Override
    public void clearFocus() {
        getSearchEditText().clearFocus();
    }

    public void setHint(String targetValue) {
        mSearchET.setHint(targetValue);
    }
}
