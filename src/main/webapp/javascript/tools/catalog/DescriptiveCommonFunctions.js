//////////////////////////////////////////////////////////////////////////////////////
// The descriptive attributes dialog's table, for its content frame (DescriptiveAttributeContent):
// one table (dTable) a language, each in its own DIV (generalDiv), whose rows are the catalog
// entry's attributes; the title frame (DescriptiveAttributeTitle) chooses the language (the
// tools' descriptiveAttributeLanguageIndex) and the tab, which shows the columns whose heading
// has that TABID (those of TABID ALL always show). A row's first cell holds its checkbox; a row
// is checked in every language at once. The cells' text is written as the saved XML's is, by
// the framework's replaceSpecialChars (ConvertToXML.js).
//////////////////////////////////////////////////////////////////////////////////////

var anyChanges           = false;    // whether a field was typed into
var currentLanguageIndex = 0;        // the language shown: the index of its table
var currentTab           = 0;        // the tab shown

var COLOR_ROW_CHECKED = "#DFDCF6";
var COLOR_ROWS        = new Array("#FFFFFF", "#EFEFEF");

var m_oDivToolTip = null;            // the DIV that shows the whole text of a cell too narrow for it


	//////////////////////////////////////////////////////////////////////////////////////
	// getLanguageTables()
	//
	// - returns the tables of the languages, in order (the page's last, empty table left out)
	//////////////////////////////////////////////////////////////////////////////////////
	function getLanguageTables()
	{
		var all = document.querySelectorAll("TABLE#dTable");
		var tables = new Array();
		for (var i=0; i<all.length-1; i++) tables[i] = all[i];
		return tables;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// createCellString(type, className, value, ...)
	//
	// - returns the HTML of a cell of an attribute's row, whose first child is what it holds:
	//     ("CHECKBOX", className, "", attributes)                 the row's checkbox
	//     ("HREF", className, text, null, null, href, id)         a link
	//     ("INPUT", className, value, attributes, id)             a field
	//     ("STRING", className, text, id)                         text
	//     ("SELECT", className, values, attributes, field, id)    a list of the field of each
	//                                                              of the values
	//////////////////////////////////////////////////////////////////////////////////////
	function createCellString(type, className, value, option4, option5, option6, option7)
	{
		var cell = '<TD CLASS="' + className + '"';
		switch (type)
		{
			case "CHECKBOX":
				return cell + '><INPUT TYPE=CHECKBOX ' + option4 + '></TD>';
			case "HREF":
				return cell + ' ONMOUSEOVER="showCellToolTip(this)"><A HREF="' + option6 + '" ID="' + option7 + '">' + replaceSpecialChars(value) + '</A></TD>';
			case "INPUT":
				return cell + '><INPUT TYPE=TEXT ID="' + option5 + '" STYLE="width: 100%;" VALUE="' + replaceSpecialChars(value) + '" ' + option4 + '></TD>';
			case "STRING":
				return cell + ' ID="' + option4 + '" ONMOUSEOVER="showCellToolTip(this)">' + replaceSpecialChars(value) + '</TD>';
			case "SELECT":
				var html = cell + '><SELECT ID="' + option6 + '" STYLE="width: 100%;" ' + option4 + '>';
				for (var i=0; i<value.length; i++)
				{
					html += '<OPTION VALUE="' + replaceSpecialChars(value[i][option5]) + '">' + replaceSpecialChars(value[i][option5]) + '</OPTION>';
				}
				return html + '</SELECT></TD>';
		}
		return cell + '>' + replaceSpecialChars(value) + '</TD>';
	}



	//////////////////////////////////////////////////////////////////////////////////////
	// adjustTableBorder(count)
	//
	// - gives the table just written its bottom border when it has rows (count of them, or
	//   rows written)
	//////////////////////////////////////////////////////////////////////////////////////
	function adjustTableBorder(count)
	{
		var tables = document.getElementsByTagName("TABLE");
		if (tables.length == 0) return;
		var table = tables[tables.length-1];
		table.style.borderBottomWidth = (count > 0 || table.rows.length > 1) ? "1px" : "0px";
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// setCurrentTab(tab)
	//
	// - shows the columns of the tab that the title frame chose
	//////////////////////////////////////////////////////////////////////////////////////
	function setCurrentTab(tab)
	{
		currentTab = tab;
		displayView();
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// displayView()
	//
	// - shows the table of the language chosen, with the columns of the tab chosen, or the
	//   empty message when the catalog entry has no attributes left
	//////////////////////////////////////////////////////////////////////////////////////
	function displayView()
	{
		if (typeof(top.get) == "function") currentLanguageIndex = top.get("descriptiveAttributeLanguageIndex", currentLanguageIndex);
		var divs = document.querySelectorAll("DIV#generalDiv");
		var tables = getLanguageTables();
		for (var i=0; i<divs.length; i++)
		{
			divs[i].style.display = (i == currentLanguageIndex && i < tables.length) ? "block" : "none";
		}
		for (var t=0; t<tables.length; t++)
		{
			var heading = tables[t].rows[0];
			for (var c=0; c<heading.cells.length; c++)
			{
				var tab = heading.cells[c].getAttribute("TABID");
				var display = (tab == null || tab == "ALL" || tab == "" + currentTab) ? "" : "none";
				for (var r=0; r<tables[t].rows.length; r++)
				{
					if (c < tables[t].rows[r].cells.length) tables[t].rows[r].cells[c].style.display = display;
				}
			}
		}
		var shown = 0;
		if (currentLanguageIndex < tables.length)
		{
			var table = tables[currentLanguageIndex];
			for (var r=1; r<table.rows.length; r++)
			{
				if (table.rows[r].style.display != "none") shown++;
			}
		}
		if (window.divEmpty != null) divEmpty.style.display = (shown == 0) ? "block" : "none";
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// checkRow(row, isChecked)
	//
	// - checks (or unchecks) a row in every language (row 0 is the heading's checkbox)
	//////////////////////////////////////////////////////////////////////////////////////
	function checkRow(row, isChecked)
	{
		var tables = getLanguageTables();
		for (var t=0; t<tables.length; t++)
		{
			if (row < tables[t].rows.length) tables[t].rows[row].cells[0].firstChild.checked = isChecked;
		}
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// colorRows()
	//
	// - colors the rows, the checked ones marked; checks the heading's checkbox when every
	//   row is checked; tells the buttons how many rows are checked
	//////////////////////////////////////////////////////////////////////////////////////
	function colorRows()
	{
		var tables = getLanguageTables();
		var checked = 0, total = 0;
		for (var t=0; t<tables.length; t++)
		{
			var counter = 0;
			checked = 0;
			total = 0;
			for (var r=1; r<tables[t].rows.length; r++)
			{
				var row = tables[t].rows[r];
				if (row.style.display == "none") continue;
				total++;
				if (row.cells[0].firstChild.checked)
				{
					checked++;
					row.style.backgroundColor = COLOR_ROW_CHECKED;
				} else {
					row.style.backgroundColor = COLOR_ROWS[counter];
				}
				counter = 1 - counter;
			}
			tables[t].rows[0].cells[0].firstChild.checked = (checked == total && total != 0);
		}
		if (parent.buttonFrame && parent.buttonFrame.displayButtons) parent.buttonFrame.displayButtons(checked);
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// selectRow(checkBox)
	//
	// - a click on a row's checkbox: checks (or unchecks) that row alone, leaving the others
	//////////////////////////////////////////////////////////////////////////////////////
	function selectRow(checkBox)
	{
		var e = window.event;
		if (e) e.cancelBubble = true;
		var row = checkBox.parentNode.parentNode;
		checkRow(row.rowIndex, checkBox.checked);
		colorRows();
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// selectSingleRow(row)
	//
	// - a click on a row: checks that row and unchecks the others
	//////////////////////////////////////////////////////////////////////////////////////
	function selectSingleRow(row)
	{
		var tables = getLanguageTables();
		if (tables.length == 0) return;
		for (var r=1; r<tables[0].rows.length; r++) checkRow(r, false);
		checkRow(row.rowIndex, true);
		colorRows();
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// cellOnKeyDown()
	//
	// - a key pressed in a field: a key that may change it marks the attributes changed
	//////////////////////////////////////////////////////////////////////////////////////
	function cellOnKeyDown()
	{
		var e = window.event;
		if (e == null) return;
		var key = e.keyCode;
		// Tab, Shift, Ctrl, Alt, Page up and down, End, Home and the arrows change nothing
		if (key == 9 || (key >= 16 && key <= 18) || (key >= 33 && key <= 40)) return;
		anyChanges = true;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// cellOnKeyPress()
	//
	// - a key typed in an attribute's name: marks the names that are the same as another's
	//   as they are typed
	//////////////////////////////////////////////////////////////////////////////////////
	function cellOnKeyPress()
	{
		if (typeof(fcnNameOnChange) == "function") fcnNameOnChange();
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// failTableEntry(iLang, row, column)
	//
	// - shows the field that failed its check (its language and its tab) and puts the cursor
	//   in it; returns false, which the page returns in turn
	//////////////////////////////////////////////////////////////////////////////////////
	function failTableEntry(iLang, row, column)
	{
		var tables = getLanguageTables();
		var tab = tables[iLang].rows[0].cells[column].getAttribute("TABID");
		if (tab != null && tab != "ALL") currentTab = parseInt(tab);
		currentLanguageIndex = iLang;
		if (typeof(top.put) == "function") top.put("descriptiveAttributeLanguageIndex", iLang);
		displayView();
		var field = tables[iLang].rows[row].cells[column].firstChild;
		if (field != null && field.focus)
		{
			field.focus();
			if (field.select) field.select();
		}
		return false;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// setToolTipDiv(oDiv)
	//
	// - sets the DIV that shows the whole text of a cell whose text does not fit in it, while
	//   the mouse is over the cell
	//////////////////////////////////////////////////////////////////////////////////////
	function setToolTipDiv(oDiv)
	{
		m_oDivToolTip = oDiv;
		m_oDivToolTip.style.display  = "none";
		m_oDivToolTip.style.position = "absolute";
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// showCellToolTip(cell)
	//
	// - shows the tooltip over a cell whose text is cut, until the mouse leaves the cell
	//////////////////////////////////////////////////////////////////////////////////////
	function showCellToolTip(cell)
	{
		if (m_oDivToolTip == null || cell.scrollWidth <= cell.clientWidth) return;
		var rect = cell.getBoundingClientRect();
		m_oDivToolTip.innerHTML      = cell.innerHTML;
		m_oDivToolTip.style.left     = (rect.left + document.body.scrollLeft) + "px";
		m_oDivToolTip.style.top      = (rect.top + document.body.scrollTop) + "px";
		m_oDivToolTip.style.display  = "block";
		cell.onmouseout = function() { m_oDivToolTip.style.display = "none"; };
	}
