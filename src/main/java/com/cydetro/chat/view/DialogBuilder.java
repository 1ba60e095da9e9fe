/*
 * Collects a title, a message, button texts with their listeners, a list of items and
 * cancelability through chained setters. buildDialog then inflates R.layout.dialog_normal_layout
 * into a CustomDialog and applies them. A null title falls back to a default string, and a null
 * message or button text hides that view. The button and item click listeners are separate classes
 * that read the package-private listener fields on this builder, call the matching listener if one
 * is set, then dismiss the dialog. When items are given, the button row is hidden and each item
 * becomes a tappable text view whose tag holds its index.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;

public final class DialogBuilder {
    private Context context;
    private String title;
    private String message;
    /** Button shown on ok position. */
    private Button positiveButton;
    /** Button shown on cancel position. */
    private Button negativeButton;
    /** Button shown on ignore position. */
    private Button ignoreButton;
    private View ignoreDivider;
    private View okDivider;
    /** Dialog title text view. */
    private TextView titleView;
    /** Dialog message text view. */
    private TextView messageView;
    /** Dialog detailed content. */
    private LinearLayout contentLayout;
    /** Parent layout for all buttons. */
    private LinearLayout buttonLayout;
    /** Layout for button on ignore position. */
    private RelativeLayout ignoreLayout;
    /** Layout for button on cancel position. */
    private RelativeLayout negativeLayout;
    /** Layout for button on ok position. */
    private RelativeLayout positiveLayout;
    /**
     * Null leaves the ok button's whole layout hidden; either setPositiveButton overload sets it.
     */
    private String positiveText;
    /** Listener for button select event. */
    DialogInterface.OnClickListener positiveListener;
    /** Listener for button select event. */
    DialogInterface.OnClickListener negativeListener;
    /** Listener for button select event. */
    DialogInterface.OnClickListener ignoreListener;
    /** Listener for item select event. */
    ItemSelectListener itemsListener;
    /** Items of dialog. */
    private CharSequence[] items;
    /**
     * Null hides the cancel button's layout; setNegativeButton(String) sets it with no listener,
     * so that button only dismisses.
     */
    private String negativeText;
    /**
     * Set only by setIgnoreButton, from a fixed string resource; null hides the ignore layout.
     */
    private String ignoreText;
    /** Whether the dialog is cancelable. */
    private boolean cancelable;
    private DialogStateListener stateListener;
    /**
     * Passed unchanged, together with dialogCallback, to the CustomDialog built by buildDialog.
     */
    private DialogListener dialogListener;
    private DialogCallback dialogCallback;
    
    public DialogBuilder(Context ctx) {
        this.context = ctx;
    }
    
    /**
     * Each call makes a new CustomDialog and inflates a fresh layout, overwriting this builder's
     * view fields with that layout's views.
     */
    public CustomDialog buildDialog() {
        
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CustomDialog dlg = new CustomDialog(context);
        dlg.setCallback(dialogCallback);
        dlg.setCancelable(cancelable);
        // Touch-outside cancelling is enabled only for cancelable dialogs.
        if (cancelable) {
            dlg.setCanceledOnTouchOutside(true);
        }
        dlg.setListener(dialogListener);
        
        // Set layout.
        View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
        // Added as MATCH_PARENT by WRAP_CONTENT. The setContentView at the end replaces
        // it.
        dlg.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // Set title.
        titleView = (TextView) layout.findViewById(R.id.dialog_title);
        // Without a title, the string R.string.public_tip_21 is shown instead of hiding the title
        // view.
        if (title != null) {
            titleView.setText(title);
            
		} else {
			titleView.setText(R.string.public_tip_21);
		}
		
		positiveButton = (Button) layout
				.findViewById(R.id.dialog_positiveButton);
		negativeButton = (Button) layout
				.findViewById(R.id.dialog_negativeButton);
		ignoreButton = (Button) layout.findViewById(R.id.dialog_ignoreButton);
		
		ignoreDivider = layout.findViewById(R.id.dialog_ignore_btn_divider);
		okDivider = layout.findViewById(R.id.dialog_ok_btn_divider);
		
        messageView = (TextView) layout.findViewById(R.id.dialog_message);
        contentLayout = (LinearLayout) layout.findViewById(R.id.dialog_content);
        buttonLayout = (LinearLayout) layout.findViewById(R.id.dialog_button_ll);
        ignoreLayout = (RelativeLayout) layout
                .findViewById(R.id.dialog_ignore_layout);
        negativeLayout = (RelativeLayout) layout
                .findViewById(R.id.dialog_negative_layout);
        positiveLayout = (RelativeLayout) layout
                .findViewById(R.id.dialog_positive_layout);
        
		// Set message.
		if (message != null) {
			messageView.setText(message);
		} else {
			// With no message, the message view is removed from the layout, not just left blank.
			messageView.setVisibility(View.GONE);
		}
		
		// Set button(ok).
		if (positiveText != null) {
			positiveButton.setText(positiveText);
			// PositiveClickListener reads positiveListener from this builder at click time, so a
			// later setPositiveButton call changes what an already built dialog's button does.
			positiveButton.setOnClickListener(new PositiveClickListener(this,
					dlg));
		} else {
			// Hiding the whole RelativeLayout removes the button together with its slot in the
			// row.
			positiveLayout.setVisibility(View.GONE);
		}
		
        // Set button(cancel).
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new NegativeClickListener(this, dlg));
        } else {
            negativeLayout.setVisibility(View.GONE);
        }
        
        // Set button(ignore).
        if (ignoreText != null) {
            ignoreButton.setText(ignoreText);
            ignoreButton.setOnClickListener(new IgnoreClickListener(this, dlg));
        } else {
            ignoreLayout.setVisibility(View.GONE);
        }
        
        // Show items.
        if (items != null && items.length > 0) {
            // When having items, layout with button will be hidden.
            if (buttonLayout.getVisibility() == View.VISIBLE) {
                // Items replace the buttons: the row is hidden even if button texts were set.
                buttonLayout.setVisibility(View.GONE);
            }
            
            // Remove all contents.
            contentLayout.removeAllViews();
            
            // Every item but the last uses the center layout and the last uses the bottom layout;
            // three items give center, center, bottom.
            for (int i = 0; i < items.length; i++) {
                View item = null;
                TextView textView = null;
                
                if (i == items.length - 1) {
                    item = inflater.inflate(R.layout.item_dialog_textview_bottom, null);
                    textView = (TextView) item.findViewById(R.id.dialog_textview_bottom_tv);
                    
                } else
                {
                    item = inflater.inflate(R.layout.item_dialog_textview_center, null);
                    textView = (TextView) item.findViewById(R.id.dialog_textview_center_tv);
                }
                textView.setText(items[i]);
                // The index stored as the tag is what ItemClickListener passes to onItemSelected.
                textView.setTag(i);
                contentLayout.addView(item);
                contentLayout.setBackgroundResource(R.drawable.dialog_bg);
                // Without an itemsListener the items are shown but do nothing when tapped.
                if (itemsListener != null)
                    textView.setOnClickListener(new ItemClickListener(this, textView, dlg));
            }
        }
                // Set cancelable.
        if (cancelable) {
            dlg.setCanceledOnTouchOutside(cancelable);
        }
        dlg.setContentView(layout);
        return dlg;
    }

	/**
	 * Set the list items and their listener.
	 */
    public DialogBuilder setItems(int itemsId, ItemSelectListener itemsListener) {
        // getTextArray reads a CharSequence array resource; an empty array leaves the button row
        // in place, because buildDialog only lists items when there is at least one.
        this.items = this.context.getResources().getTextArray(itemsId);
        this.itemsListener = itemsListener;
        return this;
    }
    
    /**
     * Set the ignore button.
     */
    public DialogBuilder setIgnoreButton(DialogInterface.OnClickListener onClickListener) {
        // The ignore button text comes from R.string.public_btn_24 no matter what, so callers
        // choose only the listener.
        this.ignoreText = (String) this.context.getText(R.string.public_btn_24);
        this.ignoreListener = onClickListener;
        return this;
    }
    
    /**
     * Set state listener.
     */
    public DialogBuilder setStateListener(DialogStateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }
    
    /**
     * Change the message.
     */
    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
    
    /**
     * Set ok button.
     */
    public DialogBuilder setPositiveButton(String positiveText,
            DialogInterface.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }
    
    /**
     * Change whether this dialog can be managed by back button or not.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
    
    /**
     * Set title.
     */
    public DialogBuilder setTitle(int titleId) {
        // getText returns a CharSequence, so the cast to String holds only for plain, unstyled
        // string resources; the same applies to the other resource-id setters.
        this.title = (String) this.context.getText(titleId);
        return this;
    }
    
    /**
     * Set message.
     */
    public DialogBuilder setMessage(int messageId) {
        this.message = (String) this.context.getText(messageId);
        return this;
    }
    
	/**
	 * Set ok button.
	 */
	public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		this.positiveText = (String) this.context.getText(textId);
		this.positiveListener = listener;
		return this;
	}
    
    /**
     * Set cancel button.
     */
    public DialogBuilder setNegativeButton(int textId,
            DialogInterface.OnClickListener listener) {
        this.negativeText = (String) this.context.getText(textId);
        this.negativeListener = listener;
        return this;
    }
    
    /**
     * Change the title.
     */
    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    
	public DialogBuilder setNegativeButton(String negativeText) {
		this.negativeText = negativeText;
		// With the listener cleared, a tap on this button only dismisses the dialog.
		negativeListener = null;
		return this;
	}
}
