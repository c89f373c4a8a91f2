package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three platform NumberPicker
 * wheels, one per level given to setPicker; the second and third wheels list the entries under the
 * first entry of the level above. show() opens them in a dialog under a 确定 button that calls returnData; {@link #returnData()}
 * reports the wheels' indexes to the listener and closes the dialog.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final LinearLayout wheelsLayout;
    private Dialog dialog;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        wheelsLayout = new LinearLayout(builder.context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(builder.context);
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPicker(List<T> options1, List options2) {
        setPicker(options1, options2, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPicker(List<T> options1, List options2, List options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheelsLayout.removeAllViews();
        fill(wheels[0], options1);
        wheelsLayout.addView(wheels[0]);
        if (options2 != null) {
            fill(wheels[1], options2.isEmpty() ? null : (List) options2.get(0));
            wheelsLayout.addView(wheels[1]);
        }
        if (options3 != null) {
            List first = options3.isEmpty() ? null : (List) options3.get(0);
            fill(wheels[2], first == null || first.isEmpty() ? null : (List) first.get(0));
            wheelsLayout.addView(wheels[2]);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(builder.context);
            dialog.setTitle(builder.titleText);
            LinearLayout content = new LinearLayout(builder.context);
            content.setOrientation(LinearLayout.VERTICAL);
            android.widget.Button submit = new android.widget.Button(builder.context);
            submit.setText("确定");
            submit.setOnClickListener(v -> returnData());
            content.addView(submit);
            content.addView(wheelsLayout);
            dialog.setContentView(content);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), null);
        }
        dismiss();
    }
}
