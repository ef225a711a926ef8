package com.daltenex.lionet.uikit.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A custom {@link android.widget.EditText} that has the ability to listen for menu items
 * from the Android text action menu.
 */

public class CECCustomAppCompatEditText extends AppCompatEditText {

    private ICECTextContextMenuListener listener;

    public CECCustomAppCompatEditText(Context context) {
        super(context);
    }

    public CECCustomAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CECCustomAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener only observes the menu action; super still performs it and its result is
        // returned.
        if (listener != null) {
            listener.onTextContextMenuItem(id);
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * A listener for when a menu item has been selected from the text long press menu.
     */
    public interface ICECTextContextMenuListener {

        /**
         * Callback method of {@link CECCustomAppCompatEditText#onTextContextMenuItem(int)}.
         *
         * @param id The id of the menu item that was selected
         */
        void onTextContextMenuItem(int id);
    }

    /**
     * Adds a listener
     */
    public void addTextContextMenuListener(ICECTextContextMenuListener listener) {
        // Holds one listener, replacing any earlier one; passing null stops notifications.
        this.listener = listener;
    }
}
