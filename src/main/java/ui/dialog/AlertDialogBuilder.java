/*
 * Builds and shows a custom alert dialog from an inflated layout, with an optional title, message
 * and one or two buttons. Calls must follow a fixed order: the constructor, then build(), which
 * inflates and hides the views and creates the Dialog, then the setters, then show(). The setters
 * only fill in text and listeners and raise the has-flags. When show runs, refreshViews reads
 * those flags and decides which views become visible and which button backgrounds apply. Setters
 * return this so calls can be chained.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.smk.unipay.R;

/**
 * 对话框构建工具
 */
public class AlertDialogBuilder {
	private Context context;
	private Dialog dialog;
	private LinearLayout bgLayout;
	private Display display;
	private TextView titleView;
	private TextView messageView;
	private EditText resultEdit;  
	private LinearLayout dialogGroup;
	private ImageView lineImage,marBottomImage;
	private Button posButton, negButton;
	/**
	 * The setters set these flags and only refreshViews reads them, at show time, so visibility is
	 * decided there and not in the setters.
	 */
	private boolean hasTitle = false, hasMessage = false,hasEdit = false,
					hasGroup = false,hasPosButton = false, hasNegButton = false;;

	@SuppressWarnings("deprecation")
	public AlertDialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The display is kept so that build can size the dialog to the screen width.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 设置dialog的title
	 */
	public AlertDialogBuilder setTitle(String title) {
		// titleView stays null until build runs, so calling this first throws. An empty string is
		// replaced by a fixed default title.
		hasTitle = true;
		if ("".equals(title)) {
			titleView.setText("\u6807\u9898");
		} else {
			titleView.setText(title);
		}
		return this;
	}

	/**
	 * 设置dialog的message
	 */
	public AlertDialogBuilder setMessage(String msg) {
		hasMessage = true;
		if ("".equals(msg)) {
			messageView.setText("");
		} else {
			messageView.setText(msg);
		}
		return this;
	}

	/**
	 *是否可以按返回键消失
	 */
	public AlertDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 右侧按钮
	 */
	public AlertDialogBuilder setPositiveButton(String text,
			final View.OnClickListener listener) {
		hasPosButton = true;
		if ("".equals(text)) {
			posButton.setText("\u786e\u5b9a");
		} else {
			posButton.setText(text);
		}
		// A click runs the caller's listener first and dismisses the dialog afterwards, so the
		// listener still sees the dialog open.
		posButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 左侧按钮
	 */
	public AlertDialogBuilder setNegativeButton(String text,
			final View.OnClickListener listener) {
		hasNegButton = true;
		if ("".equals(text)) {
			negButton.setText("\u53d6\u6d88");
		} else {
			negButton.setText(text);
		}
		negButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 初始化title ，message和按钮都是Gone
	 */
	public AlertDialogBuilder build() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.toast_view_alertdialog, null);

		bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

		titleView = (TextView) view.findViewById(R.id.txt_title);
		// Each optional view starts out GONE here, and only refreshViews makes it visible.
		titleView.setVisibility(View.GONE);

		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);

		resultEdit = (EditText) view.findViewById(R.id.edittxt_result);
		resultEdit.setVisibility(View.GONE);

		dialogGroup = (LinearLayout) view.findViewById(R.id.dialog_Group);
		dialogGroup.setVisibility(View.GONE);

		marBottomImage = (ImageView) view.findViewById(R.id.dialog_marBottom);

		negButton = (Button) view.findViewById(R.id.btn_neg);
		negButton.setVisibility(View.GONE);

		posButton = (Button) view.findViewById(R.id.btn_pos);
		posButton.setVisibility(View.GONE);

		lineImage = (ImageView) view.findViewById(R.id.img_line);
		lineImage.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// Next, the background layout is sized to 85% of the display width with wrapping height,
		// so a 1080 px wide screen gives 918 px.
		dialog.setContentView(view);

		// 调整dialog背景大小
		bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

    /**
     * 根据设置刷新各控件的显示
     */
	private void refreshViews() {
		// If neither a title nor a message was set, a fixed default title is shown so the top of
		// the dialog is not blank.
		if (!hasTitle && !hasMessage) {
			titleView.setText("\u63d0\u793a");
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasTitle) {
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasEdit) {
			resultEdit.setVisibility(View.VISIBLE);
		}
		if (hasMessage) {
			messageView.setVisibility(View.VISIBLE);
		}
		if (hasGroup) {
			dialogGroup.setVisibility(View.VISIBLE);
			marBottomImage.setVisibility(View.GONE);
		}
		// If no button was set, a single default positive button is shown whose only action is to
		// dismiss the dialog.
		if (!hasPosButton && !hasNegButton) {
			posButton.setText("\u786e\u5b9a");
			posButton.setVisibility(View.VISIBLE);
			posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			posButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// Two buttons get left and right backgrounds with the divider line between them, while a
		// lone button gets the single-button background.
		if (hasPosButton && hasNegButton) {
			posButton.setVisibility(View.VISIBLE);
			posButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negButton.setVisibility(View.VISIBLE);
			negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
			lineImage.setVisibility(View.VISIBLE);
		}
		if (hasPosButton && !hasNegButton) {
			posButton.setVisibility(View.VISIBLE);
			posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		if (!hasPosButton && hasNegButton) {
			negButton.setVisibility(View.VISIBLE);
			negButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public void show() {
		// Visibility has to be settled before the dialog appears, so refreshViews runs on every
		// show.
		refreshViews();
		dialog.show();
	}
}
