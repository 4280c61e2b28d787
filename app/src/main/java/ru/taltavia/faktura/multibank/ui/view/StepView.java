/*
 * Shows a row of numbered steps built from a text array in the view's styled attributes. Each
 * entry gets one inflated item with a circle, a label and an arrow, and the last item's arrow is
 * hidden. go(step) restyles every item as previous, current or next, using colours and drawables
 * read once in the constructor, each with a resource default.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;

public class StepView extends LinearLayout {

    private View[] stepViews;

    private int nextTextColor;
    private int prevTextColor;
    private int selectedTextColor;
    private int nextCircleTextColor;
    private int prevCircleTextColor;
    private int selectedCircleTextColor;
    private int nextCircleDrawable;
    private int prevCircleDrawable;
    private int selectedCircleDrawable;
    private int nextArrowColor;
    private int prevArrowColor;
    /**
     * A value of -1 means no step has been applied. The constructor calls go(0), so it becomes 0
     * whenever there is at least one entry.
     */
    private int currentStep = -1;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepView, defStyle, 0);

        // The attribute indices are positions in R.styleable.StepView.
        nextTextColor = a.getColor(3, ContextCompat.getColor(getContext(), R.color.secondary_text));
        selectedTextColor = a.getColor(10, ContextCompat.getColor(getContext(), R.color.primary_text));
        prevTextColor = a.getColor(7, ContextCompat.getColor(getContext(), R.color.secondary_text));
        nextCircleTextColor = a.getColor(2, ContextCompat.getColor(getContext(), R.color.header_text));
        prevCircleTextColor = a.getColor(6, ContextCompat.getColor(getContext(), R.color.toolbar_text));
        selectedCircleTextColor = a.getColor(9, ContextCompat.getColor(getContext(), R.color.toolbar_bg));
        nextCircleDrawable = a.getResourceId(1, R.drawable.pfm_bg_border_circle);
        prevCircleDrawable = a.getResourceId(5, R.drawable.circle_toolbar);
        selectedCircleDrawable = a.getResourceId(8, R.drawable.pfm_bg_border_circle);
        nextArrowColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.secondary_text));
        prevArrowColor = a.getColor(4, ContextCompat.getColor(getContext(), R.color.toolbar_bg));
        CharSequence[] entries = a.getTextArray(11);
        a.recycle();

        // The circles are numbered from 1. Example: three entries give circles 1, 2 and 3, with no
        // arrow after the third.
        stepViews = new View[entries.length];
        for (int i = 0; i < entries.length; i++) {
            stepViews[i] = inflate(getContext(), R.layout.credit_step, null);
            StepHolder holder = new StepHolder(stepViews[i]);
            stepViews[i].setTag(holder);
            holder.text.setText(entries[i]);
            holder.circle.setText(String.valueOf(i + 1));
            addView(stepViews[i]);
            if (i == entries.length - 1) {
                holder.arrow.setVisibility(GONE);
            }
        }

        go(0);
    }

    /**
     * Does nothing for the step already shown or for an index outside the items. Example with four
     * items, go(2): items 0 and 1 become previous, item 2 current, and item 3 next.
     */
    public void go(int step){
        if(currentStep == step){
            return;
        }

        if(step < 0 || step >= stepViews.length){
            return;
        }

        for(int i = 0; i < step; i++){
            setPrev(stepViews[i]);
        }

        setCurrent(stepViews[step]);

        for(int i = step + 1; i < stepViews.length; i++){
            setNext(stepViews[i]);
        }

        currentStep = step;

    }

    private void setCurrent(View view){
        StepHolder holder = (StepHolder)view.getTag();
        holder.circle.setBackgroundResource(selectedCircleDrawable);
        holder.circle.setTextColor(selectedCircleTextColor);
        holder.text.setTextColor(selectedTextColor);
        // The current item's arrow uses the next-arrow colour, so it looks like the arrows of the
        // later steps.
        holder.arrow.setColorFilter(nextArrowColor, PorterDuff.Mode.SRC_IN);
        holder.circle.setTranslationZ(1);
    }

    private void setPrev(View view){
        StepHolder holder = (StepHolder)view.getTag();
        holder.circle.setBackgroundResource(prevCircleDrawable);
        holder.circle.setTextColor(prevCircleTextColor);
        holder.text.setTextColor(prevTextColor);
        holder.arrow.setColorFilter(prevArrowColor, PorterDuff.Mode.SRC_IN);
        holder.circle.setTranslationZ(1);
    }

    private void setNext(View view){
        StepHolder holder = (StepHolder)view.getTag();
        holder.circle.setBackgroundResource(nextCircleDrawable);
        holder.circle.setTextColor(nextCircleTextColor);
        holder.text.setTextColor(nextTextColor);
        holder.arrow.setColorFilter(nextArrowColor, PorterDuff.Mode.SRC_IN);
        holder.circle.setTranslationZ(1);
    }

    public int getCurrentStep(){
        return currentStep;
    }

    /**
     * Cached in each item's tag so that restyling does not search the view tree again.
     */
    private static class StepHolder {
        private ImageView arrow;
        private TextView text;
        private TextView circle;

        public StepHolder(View v) {
            circle = v.findViewById(R.id.circle);
            text = v.findViewById(R.id.text);
            arrow = v.findViewById(R.id.arrow);
        }
    }
}
