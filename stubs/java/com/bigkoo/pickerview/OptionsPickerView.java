// Stand-in for Android-PickerView's options picker (a wheel picker): a bottom dialog with cancel and submit over one WheelView.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/**
 * One wheel of options; where the builder takes a value per wheel, the first one applies.
 * Submit reports the selected index as options1, and 0 for the wheels that are not there.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final Dialog dialog;
    private final WheelView wheel;
    private final int selectOption;

    private OptionsPickerView(final Builder builder) {
        Context context = builder.context;
        wheel = new WheelView(context);
        wheel.setTextSize(builder.contentTextSize);
        wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        wheel.setTextXOffset(builder.textXOffset);
        wheel.setDividerType(builder.dividerType);
        wheel.setDividerColor(builder.dividerColor);
        selectOption = builder.selectOption;

        final TextView cancel = button(context, builder.cancelText, builder.cancelColor, builder.subCalSize);
        final TextView submit = button(context, builder.submitText, builder.submitColor, builder.subCalSize);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(builder.bgColor);
        panel.addView(bar);
        panel.addView(wheel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no options there is nothing to select.
                if (wheel.getItemsCount() > 0) {
                    builder.listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, v);
                }
            }
        });
    }

    private static TextView button(Context context, String text, int color, int sizeSp) {
        TextView button = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(sizeSp);
        return button;
    }

    public <T> void setPicker(List<T> options) {
        wheel.setItems(options);
        wheel.setCurrentItem(selectOption);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int textXOffset;
        private float lineSpacingMultiplier = 1.6f;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private int subCalSize = 17;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private int bgColor = Color.WHITE;
        private int contentTextSize = 18;
        private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        private int dividerColor = Color.LTGRAY;
        private int selectOption;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Horizontal shift of each wheel's text, in pixels. */
        public Builder setTextXOffset(int xOffset1, int xOffset2, int xOffset3) {
            textXOffset = xOffset1;
            return this;
        }

        /** Row height as a multiple of the text height. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /** Text size of submit and cancel, in sp. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /** Text size of the options, in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Labels go after the selected option only; no labels are set here, so none shows. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        /** The wheel never wraps around; ChapterActivity asks for no wrapping. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            // The flags are ignored here, unlike Android-PickerView, where true makes that wheel
            // loop from its last option back to the first.
            return this;
        }

        /** Index selected when the picker opens. */
        public Builder setSelectOptions(int option1) {
            selectOption = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
