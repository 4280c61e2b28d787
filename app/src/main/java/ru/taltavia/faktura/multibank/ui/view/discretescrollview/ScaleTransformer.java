package ru.taltavia.faktura.multibank.ui.view.discretescrollview;

import android.view.View;

/**
 * Shrinks the items of a DiscreteScrollView as they move away from the centre: the centred item
 * has full size, a neighbour a whole item away has minScale.
 */
public class ScaleTransformer {

    private float minScale = 0.8f;
    private float maxScale = 1f;

    private ScaleTransformer() {
    }

    /**
     * @param position the item's distance from the centre in item widths, -1..1
     */
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float closeness = 1 - Math.min(1, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
