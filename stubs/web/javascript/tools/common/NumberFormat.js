// Stand-in for the tools framework's script NumberFormat.js: amounts and numbers as the user's language
// writes them, and back. The formats come from the page's numericInfo object, written before this
// script (numericInfo[currency][languageId].currency: the currency's decimal places, separators and
// grouping; .number: the language's separators for plain numbers); where a page has none, or none for
// the currency or language handed in, a point separates the decimals and a comma groups thousands.
// Amounts are written without their currency, which the pages show beside them.

/**
 * getNumericInfo(currency, languageId)
 * The currency's format in the language: minFrac and maxFrac decimal places, decimalSeparator,
 * groupingSeparator and groupingSize (and symbol, prefix and suffix).
 */
function getNumericInfo(currency, languageId) {
	if (typeof numericInfo != "undefined" && numericInfo[currency] && numericInfo[currency][languageId]) {
		return numericInfo[currency][languageId]["currency"];
	}
	return {symbol: "", prefix: "", suffix: "", minFrac: 2, maxFrac: 2, decimalSeparator: ".", groupingSeparator: ",", groupingSize: 3};
}

// The language's format of plain numbers: decimalSeparator, groupingSeparator, groupingSize.
function getNumberInfo(languageId) {
	if (typeof numericInfo != "undefined") {
		for (var currency in numericInfo) {
			if (numericInfo[currency][languageId]) {
				return numericInfo[currency][languageId]["number"];
			}
		}
	}
	return {decimalSeparator: ".", groupingSeparator: ",", groupingSize: 3};
}

// The number (a number or a string such as "1234.5") written with the format's separators and the
// given count of decimal places (null: as many as it has); "NaN" if it is no number.
function formatWithInfo(number, decimals, info) {
	if (number == null || String(number).replace(/\s/g, "") == "" || isNaN(Number(number))) {
		return "NaN";
	}
	number = Number(number);
	var digits = (decimals == null) ? String(Math.abs(number)) : Math.abs(number).toFixed(decimals);
	var parts = digits.split(".");
	var integer = parts[0];
	if (info.groupingSize > 0 && info.groupingSeparator != "") {
		var grouped = "";
		while (integer.length > info.groupingSize) {
			grouped = info.groupingSeparator + integer.substring(integer.length - info.groupingSize) + grouped;
			integer = integer.substring(0, integer.length - info.groupingSize);
		}
		integer = integer + grouped;
	}
	var sign = (number < 0 && Number(digits) != 0) ? "-" : "";
	return sign + integer + (parts.length > 1 ? info.decimalSeparator + parts[1] : "");
}

// The string written with the format's separators as a number: NaN unless it is an optional minus
// sign, digits (grouped or not) and, where decimals is not 0, the decimal separator and at most
// decimals digits (any number of them where decimals is null).
function parseWithInfo(text, decimals, info) {
	if (typeof text == "number") {
		return text;
	}
	text = String(text).replace(/^\s+|\s+$/g, "");
	var group = info.groupingSeparator;
	if (/^\s$/.test(group)) {
		// a space that groups the digits may be typed as any space
		text = text.replace(/\s/g, " ");
		group = " ";
	}
	var pattern = "^-?(\\d+";
	if (info.groupingSize > 0 && group != "") {
		pattern += "|\\d{1," + info.groupingSize + "}(" + escapeForPattern(group) + "\\d{" + info.groupingSize + "})+";
	}
	pattern += ")?";
	if (decimals != 0) {
		pattern += "(" + escapeForPattern(info.decimalSeparator) + "\\d" + (decimals == null ? "*" : "{0," + decimals + "}") + ")?";
	}
	if (!new RegExp(pattern + "$").test(text) || !/\d/.test(text)) {
		return NaN;
	}
	if (group != "") {
		text = text.split(group).join("");
	}
	return Number(text.split(info.decimalSeparator).join("."));
}

function escapeForPattern(text) {
	return text.replace(/[\\^$.*+?()[\]{}|\/-]/g, "\\$&");
}

/**
 * numberToCurrency(number, currency, languageId)
 * The amount with the currency's decimal places and the language's separators, such as 1,234.50;
 * "NaN" if it is no number.
 */
function numberToCurrency(number, currency, languageId) {
	var info = getNumericInfo(currency, languageId);
	return formatWithInfo(number, info.maxFrac, info);
}

/**
 * currencyToNumber(text, currency, languageId)
 * The amount that the text writes as the currency's format in the language has it, as a number,
 * with or without the currency's sign around it as the server writes amounts (prefix and suffix,
 * or their negative forms); NaN if it is not such an amount.
 */
function currencyToNumber(text, currency, languageId) {
	var info = getNumericInfo(currency, languageId);
	if (typeof text == "string") {
		text = text.replace(/^\s+|\s+$/g, "");
		var signs = [[info.prefix, info.suffix, ""], [info.negativePrefix, info.negativeSuffix, "-"]];
		for (var i = signs.length - 1; i >= 0; i--) {
			var prefix = signs[i][0] || "", suffix = signs[i][1] || "";
			if ((prefix != "" || suffix != "") && text.length > prefix.length + suffix.length
					&& text.indexOf(prefix) == 0 && text.lastIndexOf(suffix) == text.length - suffix.length) {
				text = signs[i][2] + text.substring(prefix.length, text.length - suffix.length).replace(/^\s+|\s+$/g, "");
				break;
			}
		}
	}
	return parseWithInfo(text, info.maxFrac, info);
}

/**
 * isValidCurrency(text, currency, languageId)
 * True if the text is an amount in the currency's format: digits with at most the currency's
 * decimal places, in the language's separators.
 */
function isValidCurrency(text, currency, languageId) {
	return !isNaN(currencyToNumber(text, currency, languageId));
}

/**
 * numberToStr(number, languageId, decimals)
 * The number in the language's separators, with the given count of decimal places (null or left
 * out: as many as it has); "NaN" if it is no number.
 */
function numberToStr(number, languageId, decimals) {
	return formatWithInfo(number, decimals, getNumberInfo(languageId));
}

/**
 * formatNumber(number, languageId, decimals)
 * The same as numberToStr.
 */
function formatNumber(number, languageId, decimals) {
	return numberToStr(number, languageId, decimals);
}

/**
 * strToNumber(text, languageId)
 * The number that the text writes in the language's separators; NaN if it is no number.
 */
function strToNumber(text, languageId) {
	return parseWithInfo(text, null, getNumberInfo(languageId));
}

/**
 * strToInteger(text, languageId)
 * The whole number that the text writes in the language's separators; NaN if it is none.
 */
function strToInteger(text, languageId) {
	return parseWithInfo(text, 0, getNumberInfo(languageId));
}

/**
 * isValidNumber(text, languageId, allowNegative)
 * True if the text is a number in the language's separators; a negative one only if allowNegative.
 */
function isValidNumber(text, languageId, allowNegative) {
	var number = strToNumber(text, languageId);
	return !isNaN(number) && (allowNegative == true || number >= 0);
}

/**
 * isValidInteger(text, languageId)
 * True if the text is a whole number (a minus sign allowed) in the language's separators.
 */
function isValidInteger(text, languageId) {
	return !isNaN(strToInteger(text, languageId));
}

/**
 * isValidPositiveInteger(text)
 * True if the text is digits alone (0 included).
 */
function isValidPositiveInteger(text) {
	return /^\d+$/.test(String(text));
}

/**
 * numberOfDecimalPlaces(number)
 * How many decimal places the number (a number or a string such as "12.50") is written with.
 */
function numberOfDecimalPlaces(number) {
	var parts = String(number).split(".");
	return parts.length > 1 ? parts[1].length : 0;
}
