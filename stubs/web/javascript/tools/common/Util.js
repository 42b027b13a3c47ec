// Stand-in for the tools framework's script Util.js: the general functions that nearly every page of
// the tools includes and calls: the message and question dialogs, the string checks (empty, UTF-8
// length, names and file names), trimming, text made into HTML, the form field helpers that load and
// read fields, selection lists, radio buttons and check boxes, the model entry helpers, the page and
// frame size helpers, the messages that the notebook and wizard frames keep for their panels, and the
// Cancel with which the user leaves them.

//***************************************************************************
//** Dialogs
//***************************************************************************

// shows the message, as the browser's alert does
function alertDialog(message) {
	alert(message);
}

// asks the question: true when the user answers OK, as the browser's confirm does
function confirmDialog(message) {
	return confirm(message);
}

// shows the message about a field that is not right, and puts the user back in that field
function reprompt(field, message) {
	alertDialog(message);
	field.focus();
	if (field.select) {
		field.select();
	}
}

//***************************************************************************
//** Strings
//***************************************************************************

// the text without its leading and trailing blanks (null stays null)
function trim(text) {
	if (text == null) {
		return text;
	}
	return String(text).replace(/^\s+/, "").replace(/\s+$/, "");
}

// the text of a field without its leading and trailing blanks, as the panels keep it
function cutspace(text) {
	return trim(text);
}

// true when the text holds nothing but blanks
function isEmpty(text) {
	return !String(text).match(/[^\s]/);
}

// true when the text of a field is missing, empty or only blanks
function isInputStringEmpty(text) {
	return text == null || trim(text) == "";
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

// true when a name holds none of the characters that names may not hold: < > and tabs or line breaks
function isValidName(name) {
	return !/[<>\t\r\n]/.test(String(name));
}

// true when a file name holds none of the characters that file names may not hold
function isValidFileName(name) {
	return !/[\\\/:*?"<>|]/.test(String(name));
}

// how many times the part occurs in the text
function numOfOccur(text, part) {
	var s = String(text);
	var count = 0;
	if (part == null || part == "") {
		return 0;
	}
	for (var i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + part.length)) {
		count++;
	}
	return count;
}

// "true" when the text holds the part, else "false" (as a string, as its callers compare it)
function find(text, part) {
	return (String(text).indexOf(part) >= 0) ? "true" : "false";
}

// cuts the text of a text area to the most characters that it may hold
function limitTextArea(field, maxLength) {
	if (field.value.length > maxLength) {
		field.value = field.value.substring(0, maxLength);
	}
}

//***************************************************************************
//** Text made into HTML
//***************************************************************************

// the text with the characters that HTML reads as markup written as entities
function convertFromTextToHTML(text) {
	if (text == null) {
		return "";
	}
	return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

// a value of the page's script shown as HTML text
function changeJavaScriptToHTML(text) {
	return convertFromTextToHTML(text);
}

// the text with each of its line breaks ("\r\n", "\r" or "\n") a "\n", as a text area holds them
function decodeNewLines(text) {
	if (text == null) {
		return "";
	}
	return String(text).replace(/\r\n/g, "\n").replace(/\r/g, "\n");
}

// the text as HTML, each of its line breaks a <br>
function decodeNewLinesForHtml(text) {
	return convertFromTextToHTML(decodeNewLines(text)).replace(/\n/g, "<br>");
}

//***************************************************************************
//** Objects and the model
//***************************************************************************

// true when the value exists: neither undefined nor null
function defined(o) {
	return typeof(o) != "undefined" && o != null;
}

// sets the object's entry of that name to the value
function updateEntry(object, name, value) {
	object[name] = value;
}

// removes the object's entry of that name
function removeEntry(object, name) {
	delete object[name];
}

// the messages of the notebook's or wizard's panels, by panel: a panel keeps its messages here when it
// saves, and reads them back when it is shown again
var panelMessages = new Object();

function putPanelMsgs(panelId, messages) {
	panelMessages[panelId] = messages;
}

function getPanelMsgs(panelId) {
	return panelMessages[panelId];
}

// the Cancel of a notebook, wizard or dialog, once the user has agreed to leave it: back to the item of
// the tools' trail before it
function submitCancelHandler() {
	if (top.goBack) {
		top.goBack();
	}
}

//***************************************************************************
//** Form fields
//***************************************************************************

// puts the value in the field, when there is one
function loadValue(field, value) {
	if (defined(value)) {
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

// makes the values the options of the list, each shown as its value; where ids are given, ids[i] is the
// value of the option that shows values[i]
function loadSelectValues(select, values, ids) {
	select.options.length = 0;
	if (values == null) {
		return;
	}
	for (var i = 0; i < values.length; i++) {
		select.options[select.options.length] = new Option(values[i], (ids != null) ? ids[i] : values[i], false, false);
	}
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

// checks the check boxes whose values are among the values (it clears none)
function loadCheckBoxValues(checkBoxes, values) {
	if (values == null) {
		return;
	}
	var boxes = (checkBoxes.length == null) ? new Array(checkBoxes) : checkBoxes;
	for (var i = 0; i < boxes.length; i++) {
		for (var j = 0; j < values.length; j++) {
			if (boxes[i].value == values[j]) {
				boxes[i].checked = true;
			}
		}
	}
}

// the values of the checked check boxes, in the form's order
function getCheckBoxValues(checkBoxes) {
	var values = new Array();
	var boxes = (checkBoxes.length == null) ? new Array(checkBoxes) : checkBoxes;
	for (var i = 0; i < boxes.length; i++) {
		if (boxes[i].checked) {
			values[values.length] = boxes[i].value;
		}
	}
	return values;
}

// shows the division (a div of the page) when show is true, else hides it
function showDivision(division, show) {
	division.style.display = show ? "block" : "none";
}

//***************************************************************************
//** The page and its frames
//***************************************************************************

// writes a line of the page while it loads
function println(text) {
	document.writeln(text);
}

// the width and height of this page's content
function getPageWidth() {
	return document.body.scrollWidth;
}

function getPageHeight() {
	return document.body.scrollHeight;
}

// the width and height of the area in which a window or frame shows its page
function getClientWidth(win) {
	var doc = win.document;
	return (doc.documentElement && doc.documentElement.clientWidth) ? doc.documentElement.clientWidth : doc.body.clientWidth;
}

function getClientHeight(win) {
	var doc = win.document;
	return (doc.documentElement && doc.documentElement.clientHeight) ? doc.documentElement.clientHeight : doc.body.clientHeight;
}

// the window of this page's frame or iframe of that id (null when there is none)
function getIFrameById(id) {
	var element = document.getElementById(id);
	return (element == null) ? null : element.contentWindow;
}

// the document of the frame or iframe of that id in a window's page (null when there is none)
function getIFrameDocumentById(id, win) {
	var element = win.document.getElementById(id);
	if (element == null || element.contentWindow == null) {
		return null;
	}
	return element.contentWindow.document;
}
