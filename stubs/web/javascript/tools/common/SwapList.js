// Stand-in for the tools framework's script SwapList.js: the two-list widget ("slosh bucket") of the
// panels, a selected list and an available list of a form, each with the button that moves its ticked
// items to the other (initializeSloshBuckets, updateSloshBuckets, move, setButtonContext,
// setItemsSelected, isListBoxEmpty), and what the panels read and write of such a list: all its values
// (getSelectValues), and its items as text and value pairs, kept in a panel's model and put back on
// return (getTextValueSelectValues, loadTextValueSelectValues, isInTextValueList).

// Each button moves the ticked items of its own list: it is usable while that list has one ticked.
function initializeSloshBuckets(list, listButton, otherList, otherButton)
{
	setButtonContext(list, listButton);
	setButtonContext(otherList, otherButton);
}

// After a change in list (or a move out of it): its button follows its ticked items, and the other
// list loses its own, with its button.
function updateSloshBuckets(list, listButton, otherList, otherButton)
{
	setButtonContext(list, listButton);
	for (var i = 0; i < otherList.options.length; i++) {
		otherList.options[i].selected = false;
	}
	otherButton.disabled = true;
}

// Moves the ticked items of fromList to the end of toList, in their order, unticked.
function move(fromList, toList)
{
	for (var i = 0; i < fromList.options.length; i++) {
		var option = fromList.options[i];
		if (option.selected) {
			toList.options[toList.options.length] = new Option(option.text, option.value, false, false);
			fromList.options[i] = null;
			i--;
		}
	}
}

// The button is usable while the list has a ticked item.
function setButtonContext(list, button)
{
	button.disabled = (list.selectedIndex < 0);
}

// Ticks every item of the list.
function setItemsSelected(list)
{
	for (var i = 0; i < list.options.length; i++) {
		list.options[i].selected = true;
	}
}

function isListBoxEmpty(list)
{
	return list.options.length == 0;
}

// The values of all the items of the list, in order.
function getSelectValues(list)
{
	var values = new Array();
	for (var i = 0; i < list.options.length; i++) {
		values[i] = list.options[i].value;
	}
	return values;
}

// The items of the list as objects with the text and the value of each, in order.
function getTextValueSelectValues(list)
{
	var items = new Array();
	for (var i = 0; i < list.options.length; i++) {
		var item = new Object();
		item.text = list.options[i].text;
		item.value = list.options[i].value;
		items[i] = item;
	}
	return items;
}

// Fills the list with the items that getTextValueSelectValues gave, in place of what it held.
function loadTextValueSelectValues(list, items)
{
	list.options.length = 0;
	if (items == null) {
		return;
	}
	for (var i = 0; i < items.length; i++) {
		list.options[i] = new Option(items[i].text, items[i].value, false, false);
	}
}

// Whether one of the list's items has the value.
function isInTextValueList(list, value)
{
	for (var i = 0; i < list.options.length; i++) {
		if (list.options[i].value == value) {
			return true;
		}
	}
	return false;
}
