package galravia.android.com.galravia.utils

import android.content.Context
import android.view.MotionEvent
import android.widget.Toast
import androidx.core.os.ConfigurationCompat
import galravia.android.com.galravia.bleoperation.bleutils.BitConverter
import galravia.android.com.galravia.model.CalibrationState
import galravia.android.com.galravia.model.CalibrationStatus
import galravia.android.com.galravia.model.FlowRateCalibrationInfo
import galravia.android.com.galravia.model.ZeroFlowCalibrationInfo
import galravia.android.com.galravia.ui.model.SignificantDigitsType
import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue

fun Context.showToastShort(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToastShort(stringId: Int) {
    Toast.makeText(this, getString(stringId), Toast.LENGTH_SHORT).show()
}

@JvmName("showToastShortFor")
fun showToastShort(context: Context, message: String) = context.showToastShort(message)

@JvmName("showToastShortFor")
fun showToastShort(context: Context, stringId: Int) = context.showToastShort(stringId)

/**
 * Rewrites a dot- or comma-decimal string with the locale's separator and no grouping. For
 * example, "1.5" becomes "1,5" in a comma locale. A null context or an E (scientific) string comes
 * back unchanged, and a non-number throws from toDouble. Every fraction digit of the string is kept.
 */
fun String.localizeDecimalSymbol(context: Context?, shouldShowLeadingSign: Boolean? = null): String {
    context?.let { context ->
        val locale = ConfigurationCompat.getLocales(context.resources?.configuration!!)[0]
        val decimalFormatter = NumberFormat.getInstance(locale) as DecimalFormat
        decimalFormatter.isGroupingUsed = false

        val decimalSeparatorAdjustedString = replace(",", ".")
        val numberFromStringUS = decimalSeparatorAdjustedString.toDouble()
        decimalFormatter.maximumFractionDigits = decimalSeparatorAdjustedString.substringAfter(".", "").length
        // The plus sign is added only for non-zero values, so zero never shows as "+0".
        if (shouldShowLeadingSign == true && numberFromStringUS != 0.0) {
            decimalFormatter.positivePrefix = "+"
        }

        if (!decimalSeparatorAdjustedString.contains("E")) { // Scientific notation
            return decimalFormatter.format(numberFromStringUS)
        }
    }

    return this
}

/**
 * Converts a localized number to dot-decimal form. Without both symbols present, commas are simply
 * swapped, so "3,5" becomes "3.5".
 */
fun String.delocalize(context: Context?): String {
    if (this.contains(".") && this.contains(",")) {
        val patternWithoutGroupSeparator = replace(DecimalFormat().decimalFormatSymbols.groupingSeparator.toString(), "")
        val locale = ConfigurationCompat.getLocales(context?.resources?.configuration!!)[0]
        val decimalFormatter = NumberFormat.getInstance(locale)
        if (locale != Locale.US) {
            decimalFormatter.isGroupingUsed = false
        }
        val numberFromString = decimalFormatter.parse(patternWithoutGroupSeparator).toDouble()

        return when (locale) {
            Locale.US -> numberFromString.toString()
            else -> {
                val usDecimalFormatter = NumberFormat.getInstance(Locale.US).apply {
                    isGroupingUsed = false
                }
                usDecimalFormatter.format(numberFromString)
            }
        }
    }

    return replace(",", ".")
}

@JvmName("delocalizeValue")
fun delocalize(value: String, context: Context?): String = value.delocalize(context)

fun ByteArray.convertToCalibrationStatus(): FlowRateCalibrationInfo {
    val state = BitConverter.toInt8(this, 0)
    // Byte 1 is a flag, and any non-zero value maps to step status 1. The calibration factor is
    // the float at offset 12.
    val isFailed = BitConverter.toInt8(this, 1) != 0
    val calibrationFactor = BitConverter.toFloat(this, 12)
    return FlowRateCalibrationInfo(
        calibrationStatus = CalibrationStatus.fromInt(if (isFailed) 1 else 0),
        calibrationState = CalibrationState.fromInt(state),
        calibrationFactor = calibrationFactor
    )
}

fun ByteArray.convertToZeroFlowCalibrationInfo(): ZeroFlowCalibrationInfo {
    val state = BitConverter.toInt8(this, 0)
    // This layout differs from the calibration status: byte 1 passes straight to the step status,
    // and the zero offset sits at offset 16.
    val status = BitConverter.toInt8(this, 1)
    val zeroOffset = BitConverter.toFloat(this, 16)
    return ZeroFlowCalibrationInfo(
        calibrationStatus = CalibrationStatus.fromInt(status),
        calibrationState = CalibrationState.fromInt(state),
        zeroOffset = zeroOffset
    )
}

/**
 * Calculates the currentX coordinate and handles swipe motions
 */
fun MotionEvent.handleTouchEvent(
    lastX: Float,
    openThreshold: Int = 50,
    dragFinished: () -> Unit
): Float {
    // Down returns the touch start. Up after a rightward swipe wider than openThreshold calls
    // dragFinished and returns 0. For example, lastX 100 with up at 160 gives 60 > 50. Everything
    // else returns lastX unchanged.
    when (this.action) {
        MotionEvent.ACTION_DOWN -> return this.rawX
        MotionEvent.ACTION_UP -> {
            if (rawX > lastX) {
                if (rawX - lastX > openThreshold) {
                    dragFinished()
                    return 0f
                }
            }
        }
    }
    return lastX
}

/**
 * Accepts an optional minus sign, digits, an optional default-locale separator with digits, and an
 * optional E exponent. In a dot locale "-1.5E+3" passes and "1." fails.
 */
fun String.isInvalid(): Boolean {
    return (this.isEmpty() || !(this.matches(Regex(
        "-?\\d+(\\" +
                DecimalFormat().decimalFormatSymbols.decimalSeparator + "\\d+)?(E[+-]?\\d+)?"
    ))))
}

@JvmName("isInvalidValue")
fun isInvalid(value: String): Boolean = value.isInvalid()

/**
 * Short locale date followed by a 24-hour time with seconds.
 */
fun java.util.Date.localizedDateTime(): String {
    return DateFormat.getDateInstance(
        DateFormat.SHORT,
        Locale.getDefault()
    ).format(this) + " " + this.localizedTime()
}

fun java.util.Date.localizedTime(): String {
    return SimpleDateFormat(
        "HH:mm:ss",
        Locale.getDefault()
    ).format(this)
}

/**
 * Only the time of day is parsed, so the date fields take SimpleDateFormat defaults. A mismatching
 * string throws ParseException.
 */
fun String.parseTime(): java.util.Date {
    return SimpleDateFormat(
        "HH:mm:ss",
        Locale.getDefault()
    ).parse(this)
}

/**
 * Formats the absolute value without exponential notation, using one fraction digit
 * less than the significant digits of the given type.
 */
fun Double.toDecimalString(significantDigitsType: SignificantDigitsType): String {
    val significantDigits = significantDigitsType.value
    // BigDecimal(Double) throws for NaN and infinity, and those fall back to toString.
    val enteredValue: BigDecimal = try {
        this
            .let { BigDecimal(abs(it)) }
    } catch (e: NumberFormatException) {
        return this.toString()
    }
    val decimalSeparator = DecimalFormat().decimalFormatSymbols.decimalSeparator
    // Zero keeps the same width, for example "0.0000" for five digits.
    if (enteredValue == BigDecimal.ZERO) {
        return "0" + decimalSeparator + "0".repeat(significantDigits - 1)
    }
    // Always exactly significantDigits - 1 fraction digits, so 12.3456789 with five digits gives
    // "12.3457".
    return DecimalFormat(
        "0." + "0".repeat(significantDigits - 1)
    ).format(enteredValue)
}

/**
 * Formats this value with the significant digits of the given type, switching to
 * scientific notation for very large or very small values
 */
fun Double.significantDigitsFormat(significantDigitsType: SignificantDigitsType): String {
    val significantDigits = significantDigitsType.value.absoluteValue
    fun Double.significantDigitsFormat(): String {
        val enteredValue: BigDecimal = try {
            BigDecimal(this)
        } catch (e: NumberFormatException) {
            return this.toString()
        }
        val decimalSeparator = DecimalFormat().decimalFormatSymbols.decimalSeparator
        if (enteredValue == BigDecimal.ZERO) {
            return "0$decimalSeparator" + "0".repeat(significantDigits - 1)
        }

        // Use scientific notation for numbers >= the value in this given format, which is
        // 999999.5 for six significant digits for example (this is the cutoff value)
        val cutoffValLarge = BigDecimal("9".repeat(significantDigits) + ".5")
        val cutoffValLargeNegative = cutoffValLarge.negate()
        // Also use scientific notation for small values, up to 0.00999995 for five significant digits for example
        val cutoffValSmall = BigDecimal("0.00" + "9".repeat(significantDigits) + "5")
        val cutoffValSmallNegative = cutoffValSmall.negate()
        val isScientific = enteredValue >= cutoffValSmallNegative && enteredValue <= cutoffValSmall

        if (enteredValue < cutoffValLarge && enteredValue > cutoffValLargeNegative && !isScientific) {
            val keepZerosInDecimalPlaces = DecimalFormat().apply {
                isGroupingUsed = false
            }
            // Digits only: a minus sign is neither an integer digit nor a non-zero digit
            val valueString = enteredValue.abs().toString()
            var fractionZeroCounter = 0
            var integerDigitCounter = 0
            var passedDecimalPoint = false
            var passedNonZero = false
            // The digits come from the exact binary expansion of the double, so 0.0123 reads as
            // 0.01229999…. Here one leading fraction zero is counted, maxFractionDigits becomes 1
            // + 5 - 0 = 6, and the output is "0.0123".
            for (c in valueString) {
                if (c == '.') {
                    passedDecimalPoint = true
                } else {
                    if (!passedDecimalPoint && integerDigitCounter < significantDigits) {
                        // Values starting with zero have no integer digits to count
                        if (!valueString.startsWith('0')) {
                            integerDigitCounter++
                        }
                    }
                    if (c != '0') {
                        passedNonZero = true
                    }
                    // Count the leading zeros of the fraction
                    if (!passedNonZero && passedDecimalPoint) {
                        fractionZeroCounter++
                    }
                }
            }
            // Allow the remaining significant digits plus the leading fraction zeros as fraction digits
            keepZerosInDecimalPlaces.maximumFractionDigits =
                fractionZeroCounter + significantDigits - integerDigitCounter
            // With a minimum of zero, trailing zeros are dropped, so 12.5 with five digits prints
            // "12.5", not "12.500".
            keepZerosInDecimalPlaces.minimumFractionDigits = 0

            keepZerosInDecimalPlaces.maximumIntegerDigits = significantDigits
            keepZerosInDecimalPlaces.minimumIntegerDigits = 1
            return keepZerosInDecimalPlaces.format(enteredValue)
        }

        // Keeps significantDigits mantissa digits, so 123456.0 with five digits gives "1.2346E+5".
        return DecimalFormat(
            "0." + "0".repeat(significantDigits - 1) + "E0"
        ).format(enteredValue)
            .replace(".", decimalSeparator.toString())
            .let {
                // Make scientific notation's positive exponent explicitly signed
                if (!it.contains("E-")) {
                    it.replace("E", "E+")
                } else {
                    it
                }
            }
    }

    return this.significantDigitsFormat()
}

@JvmName("significantDigitsFormatValue")
fun significantDigitsFormat(value: Double, significantDigitsType: SignificantDigitsType): String =
    value.significantDigitsFormat(significantDigitsType)

/**
 * Returns the lowercased text after the last dot, so "Log.CSV" gives "csv". A name with no dot or
 * a trailing dot gives "".
 */
fun String.getFileExtension(): String {
    val lastIndex = lastIndexOf(".")
    return if (lastIndex == -1 || lastIndex == length - 1) {
        ""
    } else {
        substring(lastIndex + 1).lowercase(Locale.US)
    }
}
