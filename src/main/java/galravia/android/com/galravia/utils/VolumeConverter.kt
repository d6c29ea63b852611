/*
 * Converts flow-rate values between cubic metres per second and the other units named by string
 * resources, in both directions. getConvertedValue multiplies a cubic-metres-per-second value by a
 * fixed factor chosen by matching the unit text against localized resource strings.
 * reverseConversions goes the other way: it takes the text after "/" to pick one of four
 * time-based helpers, and that helper divides by the matching factor. For a unit to round-trip,
 * the same resource must appear in both the forward chain and the right helper, with the same
 * factor in each. Nothing is cached between calls, and a unit that matches no resource passes its
 * value through unchanged.
 */
package galravia.android.com.galravia.utils

import android.content.Context
import android.text.TextUtils

import com.georgfischer.configtool.R

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * Stateless singleton, so its functions can be called from any thread; each call reads the
 * resource strings it needs from the Context it is given.
 */
object VolumeConverter {

    /**
     * Converts a value given in cubic metres per second into the given unit.
     * Returns the value unchanged when there is no context or the unit is unknown.
     */
    fun getConvertedValue(context: Context?, unit: String, valueToConverted: Float): Float {
        // Without a Context no resource string can be resolved, so no unit can be recognised and
        // the input is returned as is.
        return if (context == null) {
            valueToConverted
        } else {
            var finalValue = valueToConverted
            // These two strings are resolved once and kept in locals; every later branch calls
            // getString again for its comparison.
            val acreFtPerDay = context.getString(R.string.ACRE_FOOT_PER_DAY)
            val acreFtPerHour = context.getString(R.string.ACRE_FOOT_PER_HOUR)


            // Branches are tested top to bottom and the first matching resource wins. When two
            // resources resolve to the same text, the earlier branch decides the factor.
            if (unit == acreFtPerDay) {
                // Multiplying a Float by a Double literal promotes to Double, so the product keeps
                // the full constant and is rounded to Float only once. Example: 2 × 70.04533976 =
                // 140.0906795, stored as the nearest Float.
                finalValue = (finalValue * 70.04533976).toFloat()
            } else if (unit == acreFtPerHour) {
                finalValue = (finalValue * 2.918555823).toFloat()
            } else if (unit == context.getString(R.string.ACRE_FOOT_PER_MIN)) {
                // Float literals round the factor to about 7 significant digits before
                // multiplying, so these branches carry slightly less precision than the
                // Double-literal branches.
                finalValue *= 0.04864279153f
            } else if (unit == context.getString(R.string.ACRE_FOOT_PER_SEC)) {
                finalValue *= 0.0008107131922f
            } else if (unit == context.getString(R.string.ACER_INCH_PER_SEC)) {
                finalValue *= 0.009728558306f
            } else if (unit == context.getString(R.string.ACER_INCH_PER_MINUTE)) {
                finalValue *= 0.5837134984f
            } else if (unit == context.getString(R.string.ACER_INCH_PER_HOUR)) {
                finalValue *= 35.0228099f
            } else if (unit == context.getString(R.string.ACER_INCH_PER_DAY)) {
                finalValue *= 840.5474377f
            } else if (unit == context.getString(R.string.BARREL_PER_SECOND)) {
                finalValue *= 6.28981077f
            } else if (unit == context.getString(R.string.BARREL_PER_MINUTE)) {
                finalValue *= 377.3886462f
            } else if (unit == context.getString(R.string.BARREL_PER_HOUR)) {
                finalValue *= 22643.31877f
            } else if (unit == context.getString(R.string.BARREL_PER_DAY)) {
                finalValue *= 543439.6506f
            } else if (unit == context.getString(R.string.FOOT_CUBE_PER_SECOND)) {
                finalValue *= 35.31466672f
            } else if (unit == context.getString(R.string.FOOT_CUBE_PER_MINUTE)) {
                finalValue *= 2118.880003f
            } else if (unit == context.getString(R.string.FOOT_CUBE_PER_HOUR)) {
                finalValue *= 127132.8002f
            } else if (unit == context.getString(R.string.FOOT_CUBE_PER_DAY)) {
                finalValue *= 3051187.161f
            } else if (unit == context.getString(R.string.UK_GAL_PER_SECOND)) {
                // Both UK_GAL_PER_SECOND and UK_GAL_PER_trim_SECOND use the same factor, so either
                // spelling of the unit gives the same result. The minute, hour and day pairs below
                // follow the same pattern.
                finalValue *= 219.9692483f
            } else if (unit == context.getString(R.string.UK_GAL_PER_trim_SECOND)) {
                finalValue *= 219.9692483f
            } else if (unit == context.getString(R.string.UK_GAL_PER_MINUTE)) {
                finalValue *= 13198.15490f
            } else if (unit == context.getString(R.string.UK_GAL_PER_trim_MINUTE)) {
                finalValue *= 13198.15490f
            } else if (unit == context.getString(R.string.UK_GAL_PER_HOUR)) {
                finalValue *= 791889.2939f
            } else if (unit == context.getString(R.string.UK_GAL_PER_trim_HOUR)) {
                finalValue *= 791889.2939f
            } else if (unit == context.getString(R.string.UK_GAL_PER_DAY)) {
                // The value goes through its shortest decimal string, so 0.1f becomes exactly 0.1
                // rather than its binary expansion. Multiplying by 19005343.050 then gives exactly
                // 1900534.3050 before the single rounding to Float. A NaN or infinite input makes
                // the BigDecimal constructor throw NumberFormatException.
                val ukGal = BigDecimal(valueToConverted.toString())
                val ukGalMultiplier = BigDecimal("19005343.050")
                finalValue = (ukGal.multiply(ukGalMultiplier)).toFloat()

            } else if (unit == context.getString(R.string.UK_GAL_PER_trim_DAY)) {
                val ukGal = BigDecimal(valueToConverted.toString())
                val ukGalMultiplier = BigDecimal("19005343.050")
                finalValue = (ukGal.multiply(ukGalMultiplier)).toFloat()
            } else if (unit == context.getString(R.string.US_GAL_PER_SECOND)) {
                finalValue *= 264.1720524f
            } else if (unit == context.getString(R.string.US_GAL_PER_MINUTE)) {
                finalValue *= 15850.32314f
            } else if (unit == context.getString(R.string.US_GAL_PER_HOUR)) {
                finalValue *= 951019.3885f
            } else if (unit == context.getString(R.string.US_GAL_PER_DAY)) {
                finalValue *= 22824465.32f
            } else if (unit == context.getString(R.string.LITER_PER_SECOND)) {
                finalValue *= 1000f
            } else if (unit == context.getString(R.string.LITER_PER_MINUTE)) {
                finalValue *= 60000f
            } else if (unit == context.getString(R.string.LITER_PER_HOUR)) {
                finalValue *= 3600000f
            } else if (unit == context.getString(R.string.LITER_PER_DAY)) {
                // The product is computed in Float and equals 86,400,000, which a Float holds
                // exactly. So 1 becomes 86,400,000, and handleDay divides by the same amount.
                finalValue *= 3600f * 24000f
            } else if (unit == context.getString(R.string.ML_PER_SECOND)) {
                finalValue *= 1000000f
            } else if (unit == context.getString(R.string.ML_PER_MINUTE)) {
                finalValue *= 1000000f * 60f
            } else if (unit == context.getString(R.string.ML_PER_HOUR)) {
                finalValue *= 3600000000f
            } else if (unit == context.getString(R.string.ML_PER_DAY)) {
                // 3,600,000,000 × 24 = 86,400,000,000, also exact in Float. Inputs much above
                // about 3.9e27 overflow to Infinity at this scale.
                finalValue *= 3600000000f * 24f
            } else if (unit == context.getString(R.string.METER_CUBE_SECOND)) {
                // A factor of 1 leaves the value unchanged; the branch only marks this unit as
                // recognised.
                finalValue *= 1f
            } else if (unit == context.getString(R.string.METER_CUBE_MINUTE)) {
                finalValue *= 60f
            } else if (unit == context.getString(R.string.METER_CUBE_HOUR)) {
                finalValue *= 3600f
            } else if (unit == context.getString(R.string.METER_CUBE_DAY)) {
                finalValue *= 3600f * 24f
            } else if (unit == context.getString(R.string.CAP_ML_PER_DAY)) {
                // The 86.4 factor is reversed in handleDay by dividing by the same 86.4, so 1 →
                // 86.4 → 1.
                finalValue = (finalValue * 86.4).toFloat()

            } else if (unit == context.getString(R.string.CAP_ML_PER_SEC)) {
                finalValue = (finalValue * 0.001).toFloat()
            } else if (unit == context.getString(R.string.M_GAL_DAY)) {
                finalValue = (finalValue * 22.82446523).toFloat()
            } else if (unit == context.getString(R.string.CAP_M_GAL_DAY)) {
                finalValue = (finalValue * 22.82447).toFloat()
            } else if (unit == context.getString(R.string.M_IMP_M_GAL_DAY)) {
                finalValue = (finalValue * 19.00534305).toFloat()
            } else if (unit == context.getString(R.string.M_IMP_M_GAL_trim_DAY)) {
                finalValue = (finalValue * 19.00534305).toFloat()
            } else if (unit == context.getString(R.string.CAP_M_IMP_M_GAL_SEC)) {
                finalValue = (finalValue * 0.0002199692).toFloat()
            } else if (unit == context.getString(R.string.TRIM_CAP_M_IMP_M_GAL_SEC)) {
                finalValue = (finalValue * 0.0002199692).toFloat()
            } else if (unit == context.getString(R.string.CAP_M_IMP_M_GAL_MIN)) {
                finalValue = (finalValue * 0.01319815).toFloat()
            } else if (unit == context.getString(R.string.TRIM_CAP_M_IMP_M_GAL_MIN)) {
                finalValue = (finalValue * 0.01319815).toFloat()
            } else if (unit == context.getString(R.string.CAP_M_IMP_M_GAL_HOUR)) {
                finalValue = (finalValue * 0.7918893).toFloat()
            } else if (unit == context.getString(R.string.TRIM_CAP_M_IMP_M_GAL_HOUR)) {
                finalValue = (finalValue * 0.7918893).toFloat()
            } else if (unit == context.getString(R.string.CAP_M_IMP_M_GAL_DAY)) {
                finalValue = (finalValue * 19.00534).toFloat()
            } else if (unit == context.getString(R.string.TRIM_CAP_M_IMP_M_GAL_DAY)) {
                finalValue = (finalValue * 19.00534).toFloat()
            } else if (unit == context.getString(R.string.CAP_M_GAL_SEC)) {
                finalValue = (finalValue * 0.0002641721).toFloat()
            } else if (unit == context.getString(R.string.CAP_M_GAL_MIN)) {
                finalValue = (finalValue * 0.01585032).toFloat()
            } else if (unit == context.getString(R.string.CAP_M_GAL_HOUR)) {
                finalValue = (finalValue * 0.9510194).toFloat()
            } else if (unit == context.getString(R.string.INCH_CUBE_S)) {
                finalValue = (finalValue * 61023.7).toFloat()
            } else if (unit == context.getString(R.string.CUST_PER_DAY)) {
                // All four CUST_PER_* units pass the value through with factor 1, and each reverse
                // helper also leaves them at factor 1.
                finalValue *= 1f
            } else if (unit == context.getString(R.string.CUST_PER_HOUR)) {
                finalValue *= 1f
            } else if (unit == context.getString(R.string.CUST_PER_MINUTE)) {
                finalValue *= 1f
            } else if (unit == context.getString(R.string.CUST_PER_SECOND)) {
                finalValue *= 1f
            }


            // When no branch matched, finalValue still holds the input, so unknown units are
            // returned unconverted rather than rejected.
            finalValue
        }
    }

    //Reverse the converted value
    fun reverseConversions(context: Context?, unit: String, valueToConverted: Float): Float {

        // A null Context, an empty unit, the m3s unit itself, or a zero value all skip conversion
        // and reach the final return unchanged. Zero would divide to zero anyway.
        if (context != null) {
            if (unit.isNotEmpty() && !TextUtils.equals(unit, context.getString(R.string.m3s)) && valueToConverted != 0.0f) {

                // The split uses the trimmed unit. With more than one "/", only the segment right
                // after the first one is compared with the time strings.
                val unitName = unit.trim().split("/")
                // the time part follows the "/"
                if (unitName.size > 1) {
                    // The time segment chooses the helper. A unit with no "/" has one element,
                    // skips this block and is returned unchanged.
                    return when {
                        unitName[1] == context.getString(R.string.s) -> {
                            // The helper gets the original unit string, not the split parts,
                            // because it matches the whole unit against the same resources
                            // getConvertedValue uses.
                            handleSec(context, unit, valueToConverted)
                        }
                        unitName[1] == context.getString(R.string.min) -> {
                            handleMinute(context, unit, valueToConverted)
                        }
                        unitName[1] == context.getString(R.string.h) -> {
                            handleHour(context, unit, valueToConverted)
                        }
                        unitName[1] == context.getString(R.string.d) -> {
                            handleDay(context, unit, valueToConverted)
                        }
                        else -> {
                            // A time segment that matches none of the s, min, h or d resource
                            // strings leaves the value unconverted.
                            valueToConverted
                        }
                    }
                }

            }
        }
        // Reached for every input that was filtered out above or had no "/" in its unit.
        return valueToConverted
    }

    /**
     * Undoes the per-second branches of getConvertedValue by dividing by the same factors.
     * Example: 1000 with LITER_PER_SECOND gives 1000 / 1000 = 1.
     */
    private fun handleSec(context: Context, unit: String, valueToConverted: Float): Float {
        var value: Float
        // Only this helper compares against the trimmed unit; handleMinute, handleHour and
        // handleDay compare the unit exactly as passed.
        val unitName = unit.trim()
        if (unitName == context.getString(R.string.ACRE_FOOT_PER_SEC)) {
            // Dividing a Float by a Double literal yields a Double, hence the toFloat call; the
            // integer divisors below keep Float arithmetic and need no conversion.
            value = (valueToConverted / 0.0008107131922).toFloat()

        } else if (unitName == context.getString(R.string.ACER_INCH_PER_SEC)) {
            value = (valueToConverted / 0.009728558306).toFloat()

        } else if (unitName == context.getString(R.string.BARREL_PER_SECOND)) {
            value = (valueToConverted / 6.28981077).toFloat()

        } else if (unitName == context.getString(R.string.FOOT_CUBE_PER_SECOND)) {
            value = (valueToConverted / 35.31466672).toFloat()

        } else if (unitName == context.getString(R.string.US_GAL_PER_SECOND)) {
            value = (valueToConverted / 264.1720524).toFloat()

        } else if (unitName == context.getString(R.string.UK_GAL_PER_SECOND)) {
            value = (valueToConverted / 219.9692483).toFloat()

        } else if (unitName == context.getString(R.string.UK_GAL_PER_trim_SECOND)) {
            value = (valueToConverted / 219.9692483).toFloat()

        } else if (unitName == context.getString(R.string.LITER_PER_SECOND)) {
            value = valueToConverted / 1000

        } else if (unitName == context.getString(R.string.ML_PER_SECOND)) {
            value = valueToConverted / 1000000

        } else if (unitName == context.getString(R.string.CAP_M_IMP_M_GAL_SEC)) {
            value = (valueToConverted / 0.0002199692).toFloat()

        } else if (unitName == context.getString(R.string.TRIM_CAP_M_IMP_M_GAL_SEC)) {
            value = (valueToConverted / 0.0002199692).toFloat()

        } else if (unitName == context.getString(R.string.CAP_M_GAL_SEC)) {
            value = (valueToConverted / 0.0002641721).toFloat()

        } else if (unitName == context.getString(R.string.METER_CUBE_SECOND)) {
            // METER_CUBE_SECOND already is the base unit, so dividing by 1 keeps the value.
            value = valueToConverted / 1

        } else if (unitName == context.getString(R.string.CAP_ML_PER_SEC)) {
            value = (valueToConverted / 0.001).toFloat()

        } else if (unitName == context.getString(R.string.INCH_CUBE_S)) {
            value = (valueToConverted / 61023.7).toFloat()

        } else {
            // Unmatched per-second units keep their value; the CUST_PER_SECOND check multiplies by
            // 1 and changes nothing.
            value = valueToConverted
            if (unitName == context.getString(R.string.CUST_PER_SECOND)) {
                value *= 1f
            }
        }
        return value
    }

    /**
     * Reverses the per-minute factors. Example: getConvertedValue turns 1 into 60000 for
     * LITER_PER_MINUTE, and here 60000 / 60000 gives 1 again.
     */
    private fun handleMinute(context:Context, unit: String, valueToConverted: Float): Float {
        var value: Float
        if (unit == context.getString(R.string.ACRE_FOOT_PER_MIN)) {
            value = (valueToConverted / 0.04864279153).toFloat()

        } else if (unit == context.getString(R.string.ACER_INCH_PER_MINUTE)) {
            value = (valueToConverted / 0.5837134984).toFloat()

        } else if (unit == context.getString(R.string.BARREL_PER_MINUTE)) {
            value = (valueToConverted / 377.3886462).toFloat()

        } else if (unit == context.getString(R.string.FOOT_CUBE_PER_MINUTE)) {
            value = (valueToConverted / 2118.880003).toFloat()

        } else if (unit == context.getString(R.string.US_GAL_PER_MINUTE)) {
            value = (valueToConverted / 15850.32314).toFloat()

        } else if (unit == context.getString(R.string.UK_GAL_PER_MINUTE)) {
            value = (valueToConverted / 13198.1549).toFloat()

        } else if (unit == context.getString(R.string.UK_GAL_PER_trim_MINUTE)) {
            value = (valueToConverted / 13198.1549).toFloat()

        } else if (unit == context.getString(R.string.LITER_PER_MINUTE)) {
            value = valueToConverted / 60000

        } else if (unit == context.getString(R.string.ML_PER_MINUTE)) {
            // 60,000,000 is the 1,000,000 × 60 used in the forward ML_PER_MINUTE branch.
            value = valueToConverted / 60000000

        } else if (unit == context.getString(R.string.CAP_M_GAL_MIN)) {
            value = (valueToConverted / 0.01585032).toFloat()

        } else if (unit == context.getString(R.string.METER_CUBE_MINUTE)) {
            value = valueToConverted / 60

        } else if (unit == context.getString(R.string.CUST_PER_MINUTE)) {
            value = valueToConverted * 1f
        } else {
            // The default is the unchanged input; only the two CAP_M_IMP_M_GAL_MIN spellings are
            // then divided, by the same 0.01319815 used forward.
            value = valueToConverted
            if (unit == context.getString(R.string.CAP_M_IMP_M_GAL_MIN) || unit == context.getString(R.string.TRIM_CAP_M_IMP_M_GAL_MIN)
            ) {
                value = (valueToConverted / 0.01319815).toFloat()

            }
        }
        return value
    }

    /**
     * Reverses the per-hour factors. Example: METER_CUBE_HOUR turns 2 into 7200 forward, and 7200
     * / 3600 brings it back to 2.
     */
    private fun handleHour(context: Context, unit: String, valueToConverted: Float): Float {
        var value: Float
        if (unit == context.getString(R.string.ACRE_FOOT_PER_HOUR)) {
            value = (valueToConverted / 2.918555823).toFloat()

        } else if (unit == context.getString(R.string.ACER_INCH_PER_HOUR)) {
            value = (valueToConverted / 35.0228099).toFloat()

        } else if (unit == context.getString(R.string.BARREL_PER_HOUR)) {
            value = (valueToConverted / 22643.31877).toFloat()

        } else if (unit == context.getString(R.string.FOOT_CUBE_PER_HOUR)) {
            value = (valueToConverted / 127132.8002).toFloat()

        } else if (unit == context.getString(R.string.US_GAL_PER_HOUR)) {
            value = (valueToConverted / 951019.3885).toFloat()

        } else if (unit == context.getString(R.string.UK_GAL_PER_HOUR)) {
            value = (valueToConverted / 791889.2939).toFloat()

        } else if (unit == context.getString(R.string.UK_GAL_PER_trim_HOUR)) {
            value = (valueToConverted / 791889.2939).toFloat()

        } else if (unit == context.getString(R.string.LITER_PER_HOUR)) {
            value = valueToConverted / 3600000

        } else if (unit == context.getString(R.string.ML_PER_HOUR)) {
            // Float divided by Long gives a Float; the Long literal is needed because
            // 3,600,000,000 does not fit in an Int.
            value = valueToConverted / 3600000000L

        } else if (unit == context.getString(R.string.CAP_M_GAL_HOUR)) {
            value = (valueToConverted / 0.9510194).toFloat()

        } else if (unit == context.getString(R.string.METER_CUBE_HOUR)) {
            value = valueToConverted / 3600

        } else {
            // The CAP_M_IMP_M_GAL_HOUR pair is handled in the fallback branch, and CUST_PER_HOUR
            // multiplies by 1. Any other unit keeps its value.
            value = valueToConverted
            if (unit == context.getString(R.string.CAP_M_IMP_M_GAL_HOUR) ||
                unit == context.getString(R.string.TRIM_CAP_M_IMP_M_GAL_HOUR)
            ) {
                value = (valueToConverted / 0.7918893).toFloat()

            } else if (unit == context.getString(R.string.CUST_PER_HOUR)) {
                value = valueToConverted * 1f
            }
        }
        return value
    }

    /**
     * Reverses the per-day factors, including the BigDecimal path for UK_GAL_PER_DAY.
     */
    private fun handleDay(context: Context, unit: String, valueToConverted: Float): Float {
        var value: Float
        if (unit == context.getString(R.string.ACRE_FOOT_PER_DAY)) {
            // 7.004533976E1 is 70.04533976, the same factor the forward ACRE_FOOT_PER_DAY branch
            // multiplies by.
            value = (valueToConverted / 7.004533976E1).toFloat()

        } else if (unit == context.getString(R.string.ACER_INCH_PER_DAY)) {
            value = (valueToConverted / 840.5474377).toFloat()

        } else if (unit == context.getString(R.string.BARREL_PER_DAY)) {
            value = (valueToConverted / 543439.6506).toFloat()

        } else if (unit == context.getString(R.string.FOOT_CUBE_PER_DAY)) {
            value = (valueToConverted / 3051187.161).toFloat()

        } else if (unit == context.getString(R.string.US_GAL_PER_DAY)) {
            value = (valueToConverted / 22824465.32).toFloat()

        } else if (unit == context.getString(R.string.UK_GAL_PER_DAY)) {
            // The value goes through its decimal string so that the division mirrors the exact
            // forward multiplication.
            val ukGal = BigDecimal(valueToConverted.toString())
            val ukGalMultiplier = BigDecimal("19005343.050")
            // Without a MathContext, BigDecimal.divide throws ArithmeticException whenever the
            // quotient has no terminating decimal expansion. With 16 significant digits and
            // half-even rounding, the quotient is kept well beyond Float precision before the
            // final toFloat.
            value = ((ukGal.divide(ukGalMultiplier, MathContext(16, RoundingMode.HALF_EVEN)))).toFloat()

        } else if (unit == context.getString(R.string.LITER_PER_DAY)) {
            value = valueToConverted / 86400000

        } else if (unit == context.getString(R.string.ML_PER_DAY)) {
            // 86,400,000,000 needs a Long literal; it matches the 3600000000f × 24f product in the
            // forward ML_PER_DAY branch.
            value = valueToConverted / 86400000000L

        } else if (unit == context.getString(R.string.METER_CUBE_DAY)) {
            value = valueToConverted / 86400

        } else if (unit == context.getString(R.string.CAP_ML_PER_DAY)) {
            value = (valueToConverted / 86.4).toFloat()

        } else if (unit == context.getString(R.string.M_GAL_DAY)) {
            value = (valueToConverted / 22.82446523).toFloat()

        } else if (unit == context.getString(R.string.CAP_M_GAL_DAY)) {
            value = (valueToConverted / 22.82447).toFloat()

        } else if (unit == context.getString(R.string.M_IMP_M_GAL_DAY)) {
            value = (valueToConverted / 19.00534305).toFloat()

        } else if (unit == context.getString(R.string.M_IMP_M_GAL_trim_DAY)) {
            value = (valueToConverted / 19.00534305).toFloat()

        } else if (unit == context.getString(R.string.CAP_M_IMP_M_GAL_DAY)) {
            value = (valueToConverted / 19.00534).toFloat()

        } else if (unit == context.getString(R.string.TRIM_CAP_M_IMP_M_GAL_DAY)) {
            value = (valueToConverted / 19.00534).toFloat()

        } else {
            // 1.900534305E07 equals 19005343.05, the BigDecimal factor used forward for the trim
            // spelling. This division uses Double arithmetic instead of BigDecimal, so the last
            // digits of the result can differ slightly from the UK_GAL_PER_DAY branch.
            value = valueToConverted
            if (unit == context.getString(R.string.UK_GAL_PER_trim_DAY)) {
                value = (valueToConverted / 1.900534305E07).toFloat()

            } else if (unit == context.getString(R.string.CUST_PER_DAY)) {
                value = valueToConverted * 1f
            }
        }
        // Units that matched no day resource come back unchanged, as in the other helpers.
        return value
    }


}
