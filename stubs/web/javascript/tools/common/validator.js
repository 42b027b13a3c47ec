// Stand-in for the tools framework's script validator.js, which the universal dialog (UniversalDialog)
// includes in place of Util.js: the checks that its validators and its content's script call (the UTF-8
// length of a value), the message and question dialogs, and the form field helpers with which its
// content loads and reads its fields, selection lists and radio buttons. They work as Util.js's
// functions of the same names.

// shows the message, as the browser's alert does
function alertDialog(message) {
	alert(message);
}

// asks the question: true when the user answers OK, as the browser's confirm does
function confirmDialog(message) {
	return confirm(message);
}

// the number of bytes that the text takes in UTF-8, as the database stores it
function utf8StringByteLength(text) {
	var s = (text == null) ? "" : String(text);
	var length = 0;
	for (var i = 0; i < s.length; i++) {
		var c = s.charCodeAt(i);
		if (c < 0x80) {
			length += 1;
		}
		else if (c < 0x800) {
			length += 2;
		}
		else if (c >= 0xD800 && c <= 0xDBFF && i + 1 < s.length) {
			length += 4; // a character beyond the basic plane, written as two code units
			i++;
		}
		else {
			length += 3;
		}
	}
	return length;
}

// true when the text fits in maxLength bytes of UTF-8
function isValidUTF8length(text, maxLength) {
	return utf8StringByteLength(text) <= maxLength;
}

// puts the value in the field, when there is one
function loadValue(field, value) {
	if (typeof(value) != "undefined" && value != null) {
		field.value = value;
	}
}

// selects the option of that value
function loadSelectValue(select, value) {
	for (var i = 0; i < select.options.length; i++) {
		if (select.options[i].value == value) {
			select.options[i].selected = true;
			return;
		}
	}
}

// the value of the selected option ("" when none is selected)
function getSelectValue(select) {
	if (select.selectedIndex < 0) {
		return "";
	}
	return select.options[select.selectedIndex].value;
}

// checks the radio button of that value
function loadRadioValue(radio, value) {
	for (var i = 0; i < radio.length; i++) {
		if (radio[i].value == value) {
			radio[i].checked = true;
			return;
		}
	}
}

// the value of the checked radio button, or null when none is checked
function getRadioValue(radio) {
	for (var i = 0; i < radio.length; i++) {
		if (radio[i].checked) {
			return radio[i].value;
		}
	}
	return null;
}
