/*
 * Validates a courier address by checking only the region and city fields, and uses its own
 * layout.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;

import ru.taltavia.faktura.multibank.R;

public class CourierAddressControl extends AddressControl {

    public CourierAddressControl(Context context) {
        super(context);
    }

    public CourierAddressControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourierAddressControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean validate() {
        // A GONE field is skipped. Because && short-circuits, city is not validated, and shows no
        // error, while region fails.
        return (region.getVisibility() == GONE || region.validate()) &&
                (city.getVisibility() == GONE || city.validate());
    }

    @Override
    protected int getLayout() {
        return R.layout.courier_address_control;
    }

}
