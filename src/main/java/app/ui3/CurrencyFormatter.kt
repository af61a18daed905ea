package app.ui3

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Rupiah text of an amount, e.g. 21500.0 gives "Rp 21.500" and -1500.0 gives "-Rp 1.500".
 */
object CurrencyFormatter {
    private val symbols = DecimalFormatSymbols(Locale.ROOT).apply {
        groupingSeparator = '.'
        decimalSeparator = ','
    }

    fun format(amount: Double): String {
        val text = DecimalFormat("#,##0", symbols).format(kotlin.math.abs(amount))
        return if (amount < 0) "-Rp $text" else "Rp $text"
    }
}
