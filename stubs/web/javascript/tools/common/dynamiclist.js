// Stand-in for the tools framework's script dynamiclist.js: the lists that a page draws in script, with
// the markup of the comm tag helper's lists. As the page loads, startDlistTable, startDlistRowHeading,
// addDlistCheckHeading, addDlistColumnHeading, endDlistRowHeading, startDlistRow, addDlistCheck,
// addDlistColumn, endDlistRow and endDlistTable write the table (a page may write its start on the
// server and its rows here); once it is drawn, insRow, insCell, insCheckBox, getCell and delRow change its
// rows, and getTableSize, getNumberOfChecks, getChecked, getCheckBoxId, getFirstChecked,
// getFirstCheckedId, setAllRowChecks and setCheckHeading read and tick its check
// boxes. A table is given as the element or its id (startDlistTable's first argument); row 0 is the
// heading, rows 1 and on the entries, and a row's check box is the first thing in its first cell.
// list_check_style and list_col_style are the classes of the check box cells and of the other cells.

var list_check_style = "list_check";
var list_col_style = "list_info1";

// A value for a double-quoted attribute.
function dlistAttribute(value) {
	return String(value).replace(/"/g, "&quot;");
}

// The table's start: its id and summary are name; 100% wide unless width says otherwise.
function startDlistTable(name, width) {
	document.writeln('<table class="list" id="' + dlistAttribute(name) + '" summary="' + dlistAttribute(name)
		+ '" border="0" cellpadding="0" cellspacing="0" width="' + dlistAttribute(width == null ? "100%" : width) + '">');
}

function endDlistTable() {
	document.writeln('</table>');
}

function startDlistRowHeading() {
	document.writeln('<tr class="list_roles">');
}

function endDlistRowHeading() {
	document.writeln('</tr>');
}

// The heading of the check box column: without arguments a select-all box that the list frame
// handles; false, an empty heading; true and a script, a select-all box that runs the script. The box
// is select_deselect, by name and id.
function addDlistCheckHeading(selectAll, onClick) {
	if (selectAll == false) {
		document.writeln('<th class="list_check_all">&nbsp;</th>');
		return;
	}
	var script = (onClick == null) ? "parent.selectDeselectAll();" : onClick;
	document.writeln('<th class="list_check_all"><input type="checkbox" name="select_deselect" id="select_deselect" onclick="'
		+ dlistAttribute(script) + '" /></th>');
}

// A column heading: label (markup), sortable, width (null or "null" for none), the column's sort key,
// whether the list is sorted by it, and the page's function that sorts by a key. A sortable column
// with a key and a function links its label to function('key').
function addDlistColumnHeading(label, sortable, width, orderBy, sorted, sortFunction) {
	var html = '<th class="list_header' + (sorted == true ? ' list_header_sorted' : '') + '"';
	if (width != null && width != "null") {
		html += ' width="' + dlistAttribute(width) + '"';
	}
	html += '>';
	if (sortable == true && orderBy != null && orderBy != "" && sortFunction != null) {
		var call = sortFunction + "('" + String(orderBy).replace(/\\/g, "\\\\").replace(/'/g, "\\'") + "');";
		html += '<a class="list_header" href="javascript:' + dlistAttribute(call) + '">' + label + '</a>';
	} else {
		html += label;
	}
	document.writeln(html + '</th>');
}

// A row: a number takes turns between list_row1 and list_row2 by its parity; any other value names the
// style list_row + value ("_lock": list_row_lock).
function startDlistRow(row) {
	var style = isNaN(row) ? "list_row" + row : "list_row" + (row % 2 == 0 ? 2 : 1);
	document.writeln('<tr class="' + style + '" onmouseover="this.className=\'list_row3\';" onmouseout="if (this.className == \'list_row3\') {this.className=\''
		+ style + '\';}">');
}

function endDlistRow() {
	document.writeln('</tr>');
}

// The row's check box, named name, holding value if one is given; its click runs onClick, or, for
// none or "none", the list frame's setChecked().
function addDlistCheck(name, onClick, value) {
	var script = (onClick == null || onClick == "none") ? "parent.setChecked();" : onClick;
	var html = '<td class="' + list_check_style + '"><input type="checkbox" name="' + dlistAttribute(name) + '"';
	if (value != null) {
		html += ' value="' + dlistAttribute(value) + '"';
	}
	document.writeln(html + ' onclick="' + dlistAttribute(script) + '" /></td>');
}

// A cell of text (markup); an action other than "none" links the text to it; style is the cell's style.
function addDlistColumn(text, action, style) {
	var html = '<td class="' + list_col_style + '"';
	if (style != null) {
		html += ' style="' + dlistAttribute(style) + '"';
	}
	html += '>';
	var content = (text == null) ? "" : text;
	if (action != null && action != "none") {
		html += '<a href="' + dlistAttribute(action) + '">' + content + '</a>';
	} else {
		html += content;
	}
	document.writeln(html + '</td>');
}

// The table, given as the element or its id.
function dlistTable(table) {
	return (typeof table == "string") ? document.getElementById(table) : table;
}

// The check box of a row, or null.
function dlistCheckBox(table, row) {
	var cells = dlistTable(table).rows[row].cells;
	var box = (cells.length > 0) ? cells[0].firstChild : null;
	return (box != null && box.type == "checkbox") ? box : null;
}

// The cell of a row, added (with the cells before it) if the row has none there yet.
function dlistCell(table, row, cell) {
	var tableRow = dlistTable(table).rows[row];
	while (tableRow.cells.length <= cell) {
		tableRow.insertCell(-1).className = list_col_style;
	}
	return tableRow.cells[cell];
}

// The number of entries (the rows below the heading).
function getTableSize(table) {
	return dlistTable(table).rows.length - 1;
}

// Whether the row's check box is ticked; without arguments (as a frame around the list asks), the keys
// (check box names) of the page's ticked rows.
function getChecked(table, row) {
	if (arguments.length == 0) {
		var keys = new Array();
		var inputs = document.getElementsByTagName("input");
		for (var i = 0; i < inputs.length; i++) {
			if (inputs[i].type == "checkbox" && inputs[i].checked && inputs[i].name != "select_deselect"
					&& inputs[i].parentNode.className == list_check_style) {
				keys[keys.length] = inputs[i].name;
			}
		}
		return keys;
	}
	var box = dlistCheckBox(table, row);
	return box != null && box.checked;
}

// The name of the row's check box (the entry's key).
function getCheckBoxId(table, row) {
	var box = dlistCheckBox(table, row);
	return (box == null) ? null : box.name;
}

function getNumberOfChecks(table) {
	var count = 0;
	for (var row = 1; row <= getTableSize(table); row++) {
		if (getChecked(table, row)) {
			count++;
		}
	}
	return count;
}

// The first ticked row, -1 if none is.
function getFirstChecked(table) {
	for (var row = 1; row <= getTableSize(table); row++) {
		if (getChecked(table, row)) {
			return row;
		}
	}
	return -1;
}

// The key of the first ticked row, null if none is.
function getFirstCheckedId(table) {
	var row = getFirstChecked(table);
	return (row == -1) ? null : getCheckBoxId(table, row);
}

// Ticks or clears the check box of every entry that may be changed.
function setAllRowChecks(table, checked) {
	for (var row = 1; row <= getTableSize(table); row++) {
		var box = dlistCheckBox(table, row);
		if (box != null && !box.disabled) {
			box.checked = checked;
		}
	}
}

// Ticks or clears the heading's select-all box.
function setCheckHeading(table, checked) {
	var box = dlistCheckBox(table, 0);
	if (box != null) {
		box.checked = checked;
	}
}

// Inserts an entry's row at that index, with a cell for each column of the heading.
function insRow(table, row) {
	var element = dlistTable(table);
	var columns = (element.rows.length > 0) ? element.rows[0].cells.length : 0;
	var tableRow = element.insertRow(row);
	tableRow.className = "list_row" + (row % 2 == 0 ? 2 : 1);
	for (var cell = 0; cell < columns; cell++) {
		tableRow.insertCell(-1).className = list_col_style;
	}
	return tableRow;
}

// Puts the markup into a cell of the row.
function insCell(table, row, cell, html) {
	var element = dlistCell(table, row, cell);
	element.innerHTML = html;
	return element;
}

// Puts a check box into a cell of the row: named name (by name and id), holding value, its click
// running onClick.
function insCheckBox(table, row, cell, name, onClick, value) {
	var element = dlistCell(table, row, cell);
	element.className = list_check_style;
	element.innerHTML = '<input type="checkbox" name="' + dlistAttribute(name) + '" id="' + dlistAttribute(name) + '" value="'
		+ dlistAttribute(value == null ? "" : value) + '" onclick="' + dlistAttribute(onClick == null ? "" : onClick) + '" />';
	return element.firstChild;
}

function getCell(table, row, cell) {
	return dlistCell(table, row, cell);
}

function delRow(table, row) {
	dlistTable(table).deleteRow(row);
}
