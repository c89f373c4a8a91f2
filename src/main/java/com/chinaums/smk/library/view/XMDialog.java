/*
 * A dialog with a title, a message, a swappable content area and cancel and confirm buttons,
 * filled in through the nested Builder. The constructors inflate the layout and route both button
 * clicks to onClick, which calls the matching listener and then dismisses. Builder setters make
 * visible the pieces they touch. build shows the bottom bar when at least one button is visible.
 * Content can be swapped inside the content area, or the whole layout can be replaced.
 */
package com.chinaums.smk.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.smk.library.R;

public class XMDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private LinearLayout contentLayout;
	private TextView messageView;
	private Button cancelButton;
	private Button confirmButton;
	private LinearLayout rootLayout;
	private LinearLayout bottomLayout;
	private LayoutInflater inflater;
	private DialogInterface.OnClickListener confirmListener;
	private DialogInterface.OnClickListener cancelListener;
	/**
	 * Only the one-argument constructor assigns this; with the themed constructor it stays null.
	 */
	private Context context;
	
	/**
	 * Without a theme argument, the dialog uses R.style.POSPassportDialog.
	 */
	public XMDialog(Context context) {
		super(context, R.style.POSPassportDialog);
		initViews();
		this.context = context;
	}
	
	public XMDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

	/**
	 * Runs from both constructors before any Builder call, because every setter dereferences the
	 * views found here. Any id missing from dialog_layout_xiamen leaves its field null.
	 */
	private void initViews() {
		inflater = getLayoutInflater();
		rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_layout_xiamen, null);
		titleView = (TextView) rootLayout.findViewById(R.id.tv_title);
		contentLayout = (LinearLayout) rootLayout.findViewById(R.id.linear_content);
		messageView = (TextView) rootLayout.findViewById(R.id.tv_message);
		cancelButton = (Button) rootLayout.findViewById(R.id.btn_cancel);
		confirmButton = (Button) rootLayout.findViewById(R.id.btn_ok);
		bottomLayout= (LinearLayout) rootLayout.findViewById(R.id.linear_bottom);
		setContentView(rootLayout);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	public LinearLayout getBottomLayout() {
		return bottomLayout;
	}
	public Button getCancelButton() {
		return cancelButton;
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getMessageView() {
		return messageView;
	}

	@Override
	public void onClick(View v) {
		// The listener gets BUTTON_NEGATIVE before the dialog is dismissed. The dialog is
		// dismissed even when no listener is set.
		if (v == cancelButton) {
			if (cancelListener != null) {
				cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
			dismiss();
		}
		if (v == confirmButton) {
			if (confirmListener != null) {
				confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
			dismiss();
		}
	}

	/**
	 * Called once with the injected view, right after it is attached, so the caller can find and
	 * bind its child views.
	 */
	public interface OnBindViewsListener {
		void onBindView(View view);
	}

	public static class Builder {
		private XMDialog dialog;

		public Builder(Activity activity, int theme) {
			dialog = new XMDialog(activity, theme);
		}
		
		public Builder(Context context) {
			dialog = new XMDialog(context);
		}

		/**
		 * Does not show the dialog; the caller still calls show(). The bottom bar is only ever
		 * made visible here, never hidden.
		 */
		public XMDialog build() {
			if ((dialog.confirmButton != null && dialog.confirmButton.getVisibility() == View.VISIBLE)
					|| (dialog.cancelButton != null && dialog.cancelButton.getVisibility() == View.VISIBLE))
				dialog.bottomLayout.setVisibility(View.VISIBLE);
			return dialog;
		}

		public Builder injcetContent(int resId, OnBindViewsListener listener) {
			return injcetContent(dialog.getLayoutInflater().inflate(resId, null), listener);
		}

		public Builder injcetContent(View content, OnBindViewsListener listener) {
			// Clearing first means repeated calls replace the content rather than stacking it.
			dialog.contentLayout.removeAllViews();
			dialog.contentLayout.addView(content);
			if (listener != null)
				listener.onBindView(content);
			return this;
		}

		public Builder injcetLayout(int resId, OnBindViewsListener listener) {
			return injcetLayout(dialog.getLayoutInflater().inflate(resId, null), listener);
		}

		public Builder injcetLayout(View view, OnBindViewsListener listener) {
			// Replaces the whole dialog layout. The title, message and buttons from initViews are
			// no longer displayed, though the fields and Builder setters still refer to them.
			dialog.setContentView(view);
			if (listener != null)
				listener.onBindView(view);
			return this;
		}

		/**
		 * Only changes the background; the button stays hidden unless a text or listener setter
		 * also runs.
		 */
		public Builder setCancelBackground(Drawable drawable) {
			dialog.cancelButton.setBackground(drawable);
			return this;
		}
		public Builder setCancelText(String text) {
			dialog.cancelButton.setVisibility(View.VISIBLE);
			dialog.cancelButton.setText(text);
			return this;
		}

		public Builder setCancelTextColor(int color) {
			dialog.cancelButton.setTextColor(color);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean cancel) {
			dialog.setCanceledOnTouchOutside(cancel);
			return this;
		}

		/**
		 * Even with a null listener the button is shown, and a click then just dismisses.
		 */
		public Builder setCancleListener(DialogInterface.OnClickListener listener) {
			dialog.cancelButton.setVisibility(View.VISIBLE);
			dialog.cancelListener = listener;
			return this;
		}

		public Builder setConfirmBackground(Drawable drawable) {
			dialog.confirmButton.setBackground(drawable);
			return this;
		}

		public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
			dialog.confirmButton.setVisibility(View.VISIBLE);
			dialog.confirmListener = listener;
			return this;
		}

		public Builder setConfirmText(String text) {
			dialog.confirmButton.setVisibility(View.VISIBLE);
			dialog.confirmButton.setText(text);
			return this;
		}

		/**
		 * Affects only the message view, not content injected through injcetContent.
		 */
		public Builder setContentGravity(int gravity) {
			dialog.messageView.setGravity(gravity);
			return this;
		}

		public Builder setMessage(String message) {
			dialog.messageView.setVisibility(View.VISIBLE);
			dialog.messageView.setText(message);
			return this;
		}

		/**
		 * The dialog is cancelled by back or an outside touch, and those fire this listener.
		 * Button clicks call dismiss, which does not fire it.
		 */
		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			dialog.setOnCancelListener(listener);
			return this;
		}

		public Builder setTitle(String title) {
			dialog.titleView.setVisibility(View.VISIBLE);
			dialog.titleView.setText(title);
			return this;
		}
	}
}
