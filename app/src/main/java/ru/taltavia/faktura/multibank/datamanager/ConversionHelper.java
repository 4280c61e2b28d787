package ru.taltavia.faktura.multibank.datamanager;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ru.taltavia.faktura.multibank.model.ConversionRateSpan;
import ru.taltavia.faktura.multibank.model.Currency;

/**
 * Conversion arithmetic for a rate band. A band's scale converts the entered sum into the other
 * currency: a sum to write off (in the "from" currency) into the "to" currency, a sum to receive
 * into the "from" currency. An inverted band is shown the other way round: one unit of the
 * other currency and the reciprocal scale.
 */
public final class ConversionHelper {

    private ConversionHelper() {
    }

    /**
     * The sum times the rate, rounded half up to the given decimals; null without a sum.
     */
    public static Double multiplySum(double rate, Double sum, int roundDecimals) {
        if (sum == null) return null;
        return BigDecimal.valueOf(rate)
                .multiply(BigDecimal.valueOf(sum))
                .setScale(Math.max(roundDecimals, 0), RoundingMode.HALF_UP)
                .doubleValue();
    }

    /**
     * What the given number of units of the multiplier currency is worth in the scale currency.
     */
    public static Double generateScaleValue(ConversionRateSpan span, double multiplier) {
        double scale = span.getScale();
        if (span.isInverted()) {
            return scale == 0 ? 0. : multiplier / scale;
        }
        return multiplier * scale;
    }

    /**
     * The currency of the "1" in the rate shown: the currency of the entered sum, or the other one
     * for an inverted band.
     */
    public static Currency getMultiplierCurrency(ConversionRateSpan span, Currency from, Currency to,
                                                 boolean isThisWriteOff) {
        boolean entered = isThisWriteOff != span.isInverted();
        return entered ? from : to;
    }

    public static Currency getScaleCurrency(ConversionRateSpan span, Currency from, Currency to,
                                            boolean isThisWriteOff) {
        boolean entered = isThisWriteOff != span.isInverted();
        return entered ? to : from;
    }
}
