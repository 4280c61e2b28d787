/*
 * Builds the JSON styling for the face frame as two objects, one for the inactive frame and one
 * for the active frame. The corner radius, instruction text color and "os" tag are set once. Each
 * variant then gets its own copy, and the copies differ only in "rectangle_col". A non-null design
 * supplies its own resources, and without one the values come from the current theme's attributes.
 */
package ru.rt.ebs.cryptosdk.instructions

import android.content.Context
import android.util.TypedValue
import org.json.JSONObject
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.entities.models.CryptoSdkDesign
import ru.rt.ebs.cryptosdk.recording.resolveThemeAttribute

object CustomizationBuilder {

    fun buildCustomization(context: Context, design: CryptoSdkDesign?): FramePair {
        val currentCustomization = JSONObject()
        
        // complexToFloat returns the raw dimension number without converting units to pixels, so a
        // radius of 12.5dp becomes 12.5 here and is stored as 12 after toInt.
        val frameRadius = design?.let {
            val typedValue = TypedValue()
            context.resources.getValue(it.frameRadius, typedValue, true)
            TypedValue.complexToFloat(typedValue.data)
        } ?: run {
            val typedValue = TypedValue()
            TypedValue.complexToFloat(context.resolveThemeAttribute(R.attr.ebssdkFrameRadius, typedValue, true).data)
        }
        
        val instructionTextColorInt = context.getColor(R.color.ebssdk_col_instruction_text_default)
        val fontColorHex = instructionTextColorInt.toHexColor()
        
        currentCustomization.put("rectangle_rad", frameRadius.toInt())
        currentCustomization.put("font_col", fontColorHex)
        currentCustomization.put("os", "Android")
        
        // Each variant is rebuilt from the serialized string, because put mutates and returns the
        // same object; sharing one JSONObject would leave both variants with the last color
        // written.
        val nonActiveCustomization = applyFrameColor(JSONObject(currentCustomization.toString()), false, design, context)
        val activeCustomization = applyFrameColor(JSONObject(currentCustomization.toString()), true, design, context)
        
        return FramePair(nonActiveCustomization, activeCustomization)
    }

    private fun applyFrameColor(completourCustomization: JSONObject, isActive: Boolean, design: CryptoSdkDesign?, context: Context): JSONObject {
        val colorInt = if (!isActive) {
            context.getColor(R.color.ebssdk_col_frame_default)
        } else {
            design?.let { context.getColor(it.frameActiveColor) } ?: run {
                val typedValue = TypedValue()
                // The theme attribute must point to a color resource, since only its resourceId is
                // passed to getColor.
                context.getColor(context.resolveThemeAttribute(R.attr.ebssdkActiveFrameColor, typedValue, true).resourceId)
            }
        }
        return completourCustomization.put("rectangle_col", colorInt.toHexColor())
    }

    // Converts an ARGB color int into a "#RRGGBBAA" string
    private fun Int.toHexColor(): String {
        val hexString = String.format("%08X", this.toLong() and 0xFFFFFFFFL)
        // For 0xFF112233 the padded string is "FF112233", and moving the first two characters to
        // the end gives "#112233FF".
        return "#${hexString.substring(2)}${hexString.substring(0, 2)}"
    }
}
