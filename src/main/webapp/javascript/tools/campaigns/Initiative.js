//
// The web activity (initiative) tools' own functions, for the web activity dialog's panel
// (InitiativePanel) and the lists in it and beside it (InitiativeWhichPanel, InitiativeScheduleConflictList):
// what its list boxes hold and which of their entries are selected.
//

//
// The texts of all the options of a list box, in their order (the names that go with getSelectValues'
// ids, as the customer profiles' list boxes keep them).
//
function getSelectTexts (select) {
	var texts = new Array();
	for (var i=0; i<select.options.length; i++) {
		texts[i] = select.options[i].text;
	}
	return texts;
}

//
// The value of the selected option of a list box (the first one, if several are selected),
// or "" if none is selected.
//
function whichItemIsSelected (select) {
	for (var i=0; i<select.options.length; i++) {
		if (select.options[i].selected) {
			return select.options[i].value;
		}
	}
	return "";
}

//
// How many options of a list box are selected.
//
function countSelected (select) {
	var selectedCount = 0;
	for (var i=0; i<select.options.length; i++) {
		if (select.options[i].selected) {
			selectedCount++;
		}
	}
	return selectedCount;
}
