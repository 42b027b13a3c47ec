// Stand-in for the tools framework's script newbutton.js: the buttons of the list frame (newlist.js).
// It draws a button for each of the definition's menus (listButtons, which NewDynamicListBean writes:
// name, label, action, selection) in the form buttonForm of the buttons frame, named after the menu with
// "Button" added (segmentListChangeButton: segmentListChangeButtonButton); enables each by its
// selection against the rows ticked in basefrm (none: always; single: one row; multiple: one or more),
// a disabled one being disabled and of class "disabled", as the pages test; runs a button's action in
// the list frame; hides the buttons that the content hides (hideButton) and places them where it asks
// (setButtonPos). After the frame's own setting, the content's myRefreshButtons (on each change of the
// ticked rows) and userInitialButtons (on each load) set them further. Buttons["nameButton"] is the
// definition of the list's button of that name, undefined for a button that the list does not have.

var hiddenButtons = new Array();
var buttonLeft = "0px";
var buttonTop = "0px";
var inButtonFunction = false;
var Buttons = new Proxy(new Object(), {get: function (target, name) {
	for (var i = 0; i < listButtons.length; i++) {
		if (listButtons[i].name + "Button" == name) {
			return listButtons[i];
		}
	}
	return undefined;
}});

// Draws the buttons once, when the buttons frame has loaded, then sets them by the ticked rows.
function drawButtons() {
	whenFrameReady("buttons", function (frame) {
		if (!button_frame_loaded) {
			var html = '<form name="buttonForm" onsubmit="return false;"><div id="buttonDiv" style="position: absolute; left: '
				+ listText(buttonLeft) + '; top: ' + listText(buttonTop) + ';">';
			for (var i = 0; i < listButtons.length; i++) {
				html += '<div><button type="button" name="' + listText(listButtons[i].name + "Button")
					+ '" class="enabled" style="width: 150px;" onclick="parent.buttonAction(' + i + ');">'
					+ listText(listButtons[i].label) + '</button></div>';
			}
			frame.document.body.innerHTML = html + '</div></form>';
			button_frame_loaded = true;
			for (var h = 0; h < hiddenButtons.length; h++) {
				var hidden = frame.document.buttonForm.elements[hiddenButtons[h] + "Button"];
				if (hidden) {
					hidden.style.display = "none";
				}
			}
		}
		refreshButtons();
		callContentButtonFunction("userInitialButtons");
	});
}

// Runs the content's function of that name, if it has one, unless one of them is running.
function callContentButtonFunction(name) {
	var content = listFrame("basefrm");
	if (inButtonFunction || typeof content[name] != "function") {
		return;
	}
	inButtonFunction = true;
	try {
		content[name]();
	} finally {
		inButtonFunction = false;
	}
}

// Enables each button by its selection against the number of ticked rows.
function refreshButtons() {
	if (!button_frame_loaded) {
		return;
	}
	var form = listFrame("buttons").document.buttonForm;
	var count = checkedEntries.length;
	for (var i = 0; i < listButtons.length; i++) {
		var button = form.elements[listButtons[i].name + "Button"];
		var selection = listButtons[i].selection;
		var enabled = (selection == "single") ? count == 1 : (selection == "multiple") ? count > 0 : true;
		button.disabled = !enabled;
		button.className = enabled ? "enabled" : "disabled";
	}
	callContentButtonFunction("myRefreshButtons");
}

// A button was pressed: runs its action.
function buttonAction(index) {
	eval(listButtons[index].action);
}

// Hides the button of a menu (its name without "Button").
function hideButton(name) {
	hiddenButtons[hiddenButtons.length] = name;
	if (button_frame_loaded) {
		var button = listFrame("buttons").document.buttonForm.elements[name + "Button"];
		if (button) {
			button.style.display = "none";
		}
	}
}

// Places the buttons at left and top (CSS lengths) in their frame.
function setButtonPos(left, top) {
	buttonLeft = left;
	buttonTop = top;
	if (button_frame_loaded) {
		var div = listFrame("buttons").document.getElementById("buttonDiv");
		div.style.left = left;
		div.style.top = top;
	}
}
