//
// The segment tools' own field helpers, for the criteria panels of the segment notebooks (the fragments
// that the panel page SegmentNotebookPanelView holds): the lists of strings that the user types in
// (CityPanel, CompanyPanel, InterestsPanel, PhonePanel, ZipCodePanel: a text field, its Add and Remove
// buttons and the list of the strings added), the whole numbers of the count and days fields
// (OrdersPanel and the date panels), today's date in the date panels' fields, and the largest amount
// that the amount panels (AmountSpentPanel, AccountAmountPanel) show.
//

//
// The largest amount that an amount field shows: a larger one shows as this one.
//
var maxCurrencyValue = 999999999999999;

//
// Makes the strings (an array, or none) the entries of the list.
//
function loadStringValues (select, values) {
	select.options.length = 0;
	if (values == null) {
		return;
	}
	for (var i=0; i<values.length; i++) {
		select.options[select.options.length] = new Option(values[i], values[i]);
	}
}

//
// Adds the text of the field, without its leading and trailing blanks (Util.js), to the list, where it is not
// there yet, and empties the field; an empty field adds nothing.
//
function addStringToSelect (select, input) {
	var text = trim(input.value);
	if (text != "") {
		var found = false;
		for (var i=0; i<select.options.length; i++) {
			if (select.options[i].value == text) {
				found = true;
				break;
			}
		}
		if (!found) {
			select.options[select.options.length] = new Option(text, text);
		}
	}
	input.value = "";
}

//
// The strings of the list, in its order.
//
function getStringValues (select) {
	var values = new Array();
	for (var i=0; i<select.options.length; i++) {
		values[i] = select.options[i].value;
	}
	return values;
}

//
// Shows in the field the string chosen in the list (the first, where several are chosen).
//
function shadowSelect (select, input) {
	if (select.selectedIndex >= 0) {
		input.value = select.options[select.selectedIndex].value;
	}
}

//
// Removes the strings chosen in the list, and empties the field that showed them.
//
function deleteStringFromSelect (select, input) {
	for (var i=select.options.length-1; i>=0; i--) {
		if (select.options[i].selected) {
			select.options[i] = null;
		}
	}
	input.value = "";
}

//
// The whole number that the field holds; where it holds anything else, its text as it was typed, for
// the panel to show again.
//
function getIntValue (field) {
	var text = trim(field.value);
	if (/^[+-]?\d+$/.test(text)) {
		return parseInt(text, 10);
	}
	return field.value;
}

//
// Puts today's date in the day, month and year fields (DateUtil.js): a day and month of two digits and
// a year of four.
//
function loadCurrentDate (dayField, monthField, yearField) {
	dayField.value = padZero(getCurrentDay());
	monthField.value = padZero(getCurrentMonth());
	yearField.value = getCurrentYear();
}
