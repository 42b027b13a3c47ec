// Stand-in for the tools framework's script LUSWidgetModel.js: the look-up selection widget
// (LUS_LookUpSelectionWidget) of the pages that pick one organization or account from a list that
// their hidden data frame finds (the buyer console's roles, BuyUserRoles; the business customer
// search, ShopperSearchB2B). The page names the widget's parts in its form: the keyword field and
// criteria drop-down of a search, the quick entry field that goes to the first result starting with
// what is typed, the list of results, and the cell that shows, after its label, how many results the
// list holds. The page does the search; the widget shows its results and answers what is chosen.

function LUS_LookUpSelectionWidget(formName, searchTextFieldName, criteriaDropDownName, quickTextEntryName, resultListBoxName, statusLineId, statusLineLabel)
{
	var form = document.forms[formName];
	this.searchTextField = form.elements[searchTextFieldName];
	this.criteriaDropDown = form.elements[criteriaDropDownName];
	this.quickTextEntry = form.elements[quickTextEntryName];
	this.resultListBox = form.elements[resultListBoxName];
	this.statusLineId = statusLineId;
	this.statusLineLabel = statusLineLabel;
	this.searchKeywordHint = null;
}

// Shows the results: names[i] is the text of the result whose id is ids[i].
LUS_LookUpSelectionWidget.prototype.LUS_setResultingList = function (names, ids) {
	this.LUS_clearComboBox();
	for (var i = 0; i < ids.length; i++) {
		this.resultListBox.options[i] = new Option(names[i], ids[i], false, false);
	}
}

LUS_LookUpSelectionWidget.prototype.LUS_clearComboBox = function () {
	this.resultListBox.options.length = 0;
}

// Writes the status line: its label and the number of results shown.
LUS_LookUpSelectionWidget.prototype.LUS_refreshCurrentlyShown = function () {
	document.getElementById(this.statusLineId).innerHTML = this.statusLineLabel + this.resultListBox.options.length;
}

// Puts text in the keyword field; as a hint (isHint), it is selected so that typing replaces it, and
// it is no keyword while it stays as it is.
LUS_LookUpSelectionWidget.prototype.LUS_setSearchKeyword = function (text, isHint) {
	this.searchTextField.value = text;
	this.searchKeywordHint = isHint ? text : null;
	if (isHint) {
		this.searchTextField.select();
	}
}

LUS_LookUpSelectionWidget.prototype.LUS_getSearchKeyword = function () {
	var keyword = this.searchTextField.value;
	if (keyword == this.searchKeywordHint) {
		return "";
	}
	return keyword;
}

// The value of the chosen search criterion.
LUS_LookUpSelectionWidget.prototype.LUS_getSelectedCriteria = function () {
	return this.criteriaDropDown.options[this.criteriaDropDown.selectedIndex].value;
}

// The id of the chosen result, "" if none is chosen.
LUS_LookUpSelectionWidget.prototype.LUS_getSelectedResults = function () {
	var index = this.resultListBox.selectedIndex;
	return (index < 0) ? "" : this.resultListBox.options[index].value;
}

// The name of the chosen result, "" if none is chosen.
LUS_LookUpSelectionWidget.prototype.LUS_getSelectedResultNames = function () {
	var index = this.resultListBox.selectedIndex;
	return (index < 0) ? "" : this.resultListBox.options[index].text;
}

// Chooses the first result whose name starts with what the quick entry field holds (in any case), and
// tells the list of the change as a choice by hand would.
LUS_LookUpSelectionWidget.prototype.LUS_autoNavigate = function () {
	var typed = this.quickTextEntry.value.toLowerCase();
	if (typed == "") {
		return;
	}
	var options = this.resultListBox.options;
	for (var i = 0; i < options.length; i++) {
		if (options[i].text.toLowerCase().indexOf(typed) == 0) {
			if (this.resultListBox.selectedIndex != i) {
				this.resultListBox.selectedIndex = i;
				if (this.resultListBox.onchange) {
					this.resultListBox.onchange();
				}
			}
			return;
		}
	}
}

// Disables the widget's parts, when there is nothing to look up.
LUS_LookUpSelectionWidget.prototype.LUS_disableAll = function () {
	this.searchTextField.disabled = true;
	this.criteriaDropDown.disabled = true;
	this.quickTextEntry.disabled = true;
	this.resultListBox.disabled = true;
}
