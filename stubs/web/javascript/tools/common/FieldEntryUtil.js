// Stand-in for the tools framework's script FieldEntryUtil.js: the field helpers of the panels that
// include it beside Util.js (the contract and account notebooks' panels, the order wizards' pages):
// a check box's state in and out of the model (loadCheckboxValue, getCheckboxValue), the check box of
// a value ticked (loadCheckValue, loadCheckValues), the display style of a division that a choice shows
// or hides (getDivisionStatus), and a model object written out for a debug message (dumpObject).

/**
 * loadCheckboxValue(checkbox, value)
 * Ticks the check box when value is true, else clears it.
 */
function loadCheckboxValue(checkbox, value) {
	checkbox.checked = (value == true);
}

/**
 * getCheckboxValue(checkbox)
 * Whether the check box is ticked.
 */
function getCheckboxValue(checkbox) {
	return checkbox.checked;
}

/**
 * loadCheckValue(checkbox, value)
 * Ticks the check box if it has that value.
 */
function loadCheckValue(checkbox, value) {
	if (checkbox.value == value) {
		checkbox.checked = true;
	}
}

/**
 * loadCheckValues(checkboxes, value)
 * Ticks the check box of that value among the check boxes of one name.
 */
function loadCheckValues(checkboxes, value) {
	for (var i = 0; i < checkboxes.length; i++) {
		if (checkboxes[i].value == value) {
			checkboxes[i].checked = true;
		}
	}
}

/**
 * getDivisionStatus(show)
 * The display style of a division that shows when show is true: "block", else "none".
 */
function getDivisionStatus(show) {
	return (show == true) ? "block" : "none";
}

/**
 * dumpObject(object)
 * The fields of the object, one a line, and those of the objects that it holds indented under their
 * field's name (an object that holds one of its holders is named, not written again); its functions
 * left out.
 */
function dumpObject(object, indent, holders) {
	var text = "";
	indent = (indent == null) ? "" : indent;
	holders = (holders == null) ? new Array(object) : holders;
	for (var field in object) {
		var value = object[field];
		if (typeof value == "function") {
			continue;
		}
		if (value != null && typeof value == "object" && holders.indexOf(value) < 0) {
			text += indent + field + ":\n" + dumpObject(value, indent + "   ", holders.concat([value]));
		}
		else {
			text += indent + field + " = " + value + "\n";
		}
	}
	return text;
}
