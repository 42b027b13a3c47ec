//////////////////////////////////////////////////////////////////////////////////////
// The catalog tools' dynamic table, for the kit's contents (KitAddSkuTable, KitAddSkuBtn,
// KitContentsBtn) and the merchandising associations editor (MAssocTarget): a table that the
// page's script fills with rows (DTRow) and draws into a DIV, whose rows the user selects by
// clicking them.
//
// The page that draws a table defines the functions that the table calls back:
//   generateHeadHTML()        the cells of the heading row;
//   generateRowHTML(oRow)     the cells of a row, made with generateCellHTML;
//   onChangeSelection()       when the user changed the selected rows;
//   preChangeSelection()      (if the page has it) whether the selection may change now.
// The rows are in m_aRows, in the order they are drawn; a drawn row's index in the table is
// its index in m_aRows plus one (the heading is row 0), so that a cell's handler finds its row
// from rowIndex - 1. A page that shares its rows with another frame sets m_aRows and
// m_aRowsRemoved itself.
//////////////////////////////////////////////////////////////////////////////////////

// the flags of a row: how it is shown
var FLAG_NONE       = 0;     // as it was read
var FLAG_NEW        = 1;     // added, shown in bold
var FLAG_CHANGED    = 2;     // changed, shown in bold
var FLAG_UNEDITABLE = 3;     // that may not be changed, shown in grey

var COLOR_DT_SELECTED = "#DFDCF6";
var COLOR_DT_ROW      = new Array("#FFFFFF", "#F3F3F3");

var m_aRows        = new Array();     // the rows of the table
var m_aRowsRemoved = new Array();     // the rows taken out of it
var m_oDivDTable   = null;            // the DIV that the table was last drawn into
var m_oDivToolTip  = null;            // the DIV that shows the whole text of a cell too narrow for it


	//////////////////////////////////////////////////////////////////////////////////////
	// DTRow(key)
	//
	// @param key - what the row stands for (the page reads it back as Key)
	//
	// - a row of the table, not selected, as it was read, shown
	//////////////////////////////////////////////////////////////////////////////////////
	function DTRow(key)
	{
		this.Key        = key;
		this.bSelected  = false;
		this.flag       = FLAG_NONE;
		this.displayRow = true;
		this.setFlag    = setDTRowFlag;
		this.getFlag    = getDTRowFlag;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// setDTRowFlag(flag)
	//
	// - a row's setFlag: a row that may not be changed stays so, and a new row stays new
	//   when it is changed
	//////////////////////////////////////////////////////////////////////////////////////
	function setDTRowFlag(flag)
	{
		if (this.flag == FLAG_UNEDITABLE) return;
		if (this.flag == FLAG_NEW && flag == FLAG_CHANGED) return;
		this.flag = flag;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getDTRowFlag()
	//
	// - a row's getFlag
	//////////////////////////////////////////////////////////////////////////////////////
	function getDTRowFlag()
	{
		return this.flag;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// addDTRow(oRow)
	//
	// - adds a row at the end of the table
	//////////////////////////////////////////////////////////////////////////////////////
	function addDTRow(oRow)
	{
		m_aRows[m_aRows.length] = oRow;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// clearDTContents()
	//
	// - empties the table
	//////////////////////////////////////////////////////////////////////////////////////
	function clearDTContents()
	{
		m_aRows        = new Array();
		m_aRowsRemoved = new Array();
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getDTContents()
	//
	// - returns the rows of the table
	//////////////////////////////////////////////////////////////////////////////////////
	function getDTContents()
	{
		return m_aRows;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getDTRow(nRowId)
	//
	// - returns the row of that index, null if there is none
	//////////////////////////////////////////////////////////////////////////////////////
	function getDTRow(nRowId)
	{
		if (nRowId == null || nRowId < 0 || nRowId >= m_aRows.length) return null;
		return m_aRows[nRowId];
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getDTNumberOfSelectedRows()
	//
	// - returns how many rows are selected
	//////////////////////////////////////////////////////////////////////////////////////
	function getDTNumberOfSelectedRows()
	{
		var count = 0;
		for (var i=0; i<m_aRows.length; i++)
		{
			if (m_aRows[i].bSelected) count++;
		}
		return count;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// nextDTSelectedRowId(nAfterRowId)
	//
	// - returns the index of the first selected row after nAfterRowId (from the first row when
	//   it is not given), -1 if there is none
	//////////////////////////////////////////////////////////////////////////////////////
	function nextDTSelectedRowId(nAfterRowId)
	{
		var start = (nAfterRowId == null) ? 0 : nAfterRowId + 1;
		for (var i=start; i<m_aRows.length; i++)
		{
			if (m_aRows[i].bSelected) return i;
		}
		return -1;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// isDTSelectedRowEditable()
	//
	// - returns true if none of the selected rows is one that may not be changed
	//////////////////////////////////////////////////////////////////////////////////////
	function isDTSelectedRowEditable()
	{
		for (var i=0; i<m_aRows.length; i++)
		{
			if (m_aRows[i].bSelected && m_aRows[i].flag == FLAG_UNEDITABLE) return false;
		}
		return true;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// setDTRowSelected(nRowId, bSelected)
	//
	// - selects (or deselects) a row; hiLiteDTSelectedRows shows it
	//////////////////////////////////////////////////////////////////////////////////////
	function setDTRowSelected(nRowId, bSelected)
	{
		var oRow = getDTRow(nRowId);
		if (oRow != null) oRow.bSelected = bSelected;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// setDTAllRowsSelected(bSelected)
	//
	// - selects (or deselects) every row and shows it
	//////////////////////////////////////////////////////////////////////////////////////
	function setDTAllRowsSelected(bSelected)
	{
		for (var i=0; i<m_aRows.length; i++) m_aRows[i].bSelected = bSelected;
		hiLiteDTSelectedRows();
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getDTTable()
	//
	// - returns the drawn table, null before the table is drawn
	//////////////////////////////////////////////////////////////////////////////////////
	function getDTTable()
	{
		if (m_oDivDTable == null) return null;
		var tables = m_oDivDTable.getElementsByTagName("TABLE");
		return (tables.length == 0) ? null : tables[0];
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// hiLiteDTSelectedRows()
	//
	// - shows which rows are selected
	//////////////////////////////////////////////////////////////////////////////////////
	function hiLiteDTSelectedRows()
	{
		var table = getDTTable();
		if (table == null) return;
		for (var i=0; i<m_aRows.length && i+1<table.rows.length; i++)
		{
			table.rows[i+1].style.backgroundColor = m_aRows[i].bSelected ? COLOR_DT_SELECTED : COLOR_DT_ROW[i % 2];
		}
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// refreshDTRowByFlag(nRowId)
	//
	// - shows a drawn row by its flag: new and changed rows in bold, those that may not be
	//   changed in grey
	//////////////////////////////////////////////////////////////////////////////////////
	function refreshDTRowByFlag(nRowId)
	{
		var table = getDTTable();
		var oRow = getDTRow(nRowId);
		if (table == null || oRow == null || nRowId+1 >= table.rows.length) return;
		var tr = table.rows[nRowId+1];
		tr.style.fontWeight = (oRow.flag == FLAG_NEW || oRow.flag == FLAG_CHANGED) ? "bold" : "normal";
		tr.style.color      = (oRow.flag == FLAG_UNEDITABLE) ? "#808080" : "";
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// drawDTable(oDiv)
	//
	// - draws the table into the DIV: the heading, then each row (a row whose displayRow is
	//   false is drawn hidden, so that the rows keep their indexes), selected rows shown
	//////////////////////////////////////////////////////////////////////////////////////
	function drawDTable(oDiv)
	{
		m_oDivDTable = oDiv;
		var html = '<TABLE CLASS=DTABLE BORDER=1 CELLSPACING=0 CELLPADDING=2 STYLE="border-collapse: collapse; border-color: #6D6D7C;">';
		html += '<TR CLASS=DTABLE_HEAD STYLE="background-color: #D6D3CE;">' + generateHeadHTML() + '</TR>';
		for (var i=0; i<m_aRows.length; i++)
		{
			var style = (m_aRows[i].displayRow == false) ? ' STYLE="display: none;"' : '';
			html += '<TR CLASS=DTABLE_TR' + (i % 2) + style + ' ONCLICK="onClickDTRow(event, this)">' + generateRowHTML(m_aRows[i]) + '</TR>';
		}
		html += '</TABLE>';
		oDiv.innerHTML = html;
		for (var i=0; i<m_aRows.length; i++) refreshDTRowByFlag(i);
		hiLiteDTSelectedRows();
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// onClickDTRow(event, tr)
	//
	// - a click on a drawn row: selects that row alone, or with the Ctrl key adds it to the
	//   selection (or takes it out); then tells the page
	//////////////////////////////////////////////////////////////////////////////////////
	function onClickDTRow(event, tr)
	{
		var nRowId = tr.rowIndex - 1;
		var oRow = getDTRow(nRowId);
		if (oRow == null) return;
		if (typeof(preChangeSelection) == "function" && preChangeSelection() == false) return;
		if (event.ctrlKey)
		{
			oRow.bSelected = !oRow.bSelected;
		} else {
			var tag = event.target ? event.target.tagName : "";
			// a click in a field of a row that is already selected leaves the selection as it is
			if (oRow.bSelected && (tag == "INPUT" || tag == "SELECT" || tag == "OPTION")) return;
			for (var i=0; i<m_aRows.length; i++) m_aRows[i].bSelected = (i == nRowId);
		}
		hiLiteDTSelectedRows();
		if (typeof(onChangeSelection) == "function") onChangeSelection();
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// generateCellHTML(type, value, attributes, option, noWrap)
	//
	// @param type - what the cell shows:
	//     "STRING"        the value as text (as HTML when option is false)
	//     "STRING_NUMBER" the value as text, right aligned
	//     "IMAGE"         an image, the value being its attributes (SRC and ALT)
	//     "INPUT_NUMBER"  a field that holds the value, right aligned
	//     "DROPDOWN"      a list to choose from, the value being an object whose OPTIONS
	//                     are the choices (value: text) and whose SELECTED is the one chosen
	// @param attributes - more attributes (they come before the table's own): the cell's for
	//                     text and images, the field's or the list's for those
	// @param option - for a field or a list, its id (the heading's label names it); for text,
	//                 false when the value is HTML
	// @param noWrap - true to keep the cell's text on one line
	//
	// - returns the HTML of a cell of a row, for the page's generateRowHTML
	//////////////////////////////////////////////////////////////////////////////////////
	function generateCellHTML(type, value, attributes, option, noWrap)
	{
		// the page's attributes come first, so that its STYLE wins over the table's own
		if (attributes == null) attributes = "";
		var cell = '<TD ' + attributes + ' CLASS=DTABLE_TD';
		if (noWrap == true) cell += ' NOWRAP';
		var id = (option != null && option !== true && option !== false) ? ' ID="' + option + '"' : '';
		switch (type)
		{
			case "STRING":
				var text = (option == false) ? value : changeDTTextToHTML(value);
				return cell + ' STYLE="word-break: break-all;" ONMOUSEOVER="showDTToolTip(this)">' + text + '</TD>';
			case "STRING_NUMBER":
				return cell + ' ALIGN=RIGHT>' + changeDTTextToHTML(value) + '</TD>';
			case "IMAGE":
				return cell + ' ALIGN=CENTER><IMG ' + value + '></TD>';
			case "INPUT_NUMBER":
				return '<TD CLASS=DTABLE_TD><INPUT TYPE=TEXT ' + attributes + id + ' SIZE=8 STYLE="text-align: right;" VALUE="' + changeDTTextToHTML(value) + '"></TD>';
			case "DROPDOWN":
				var html = '<TD CLASS=DTABLE_TD><SELECT ' + attributes + id + '>';
				for (var choice in value.OPTIONS)
				{
					html += '<OPTION VALUE="' + changeDTTextToHTML(choice) + '"' + ((choice == value.SELECTED) ? ' SELECTED' : '') + '>' + changeDTTextToHTML(value.OPTIONS[choice]) + '</OPTION>';
				}
				return html + '</SELECT></TD>';
		}
		return cell + '>' + changeDTTextToHTML(value) + '</TD>';
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// changeDTTextToHTML(value)
	//
	// - returns the value as HTML text (an empty one as a space, so that the cell shows)
	//////////////////////////////////////////////////////////////////////////////////////
	function changeDTTextToHTML(value)
	{
		if (value == null) return "";
		var text = new String(value);
		text = text.replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;").replace(/'/g, "&#39;");
		return text;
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
	// showDTToolTip(cell)
	//
	// - shows the tooltip over a cell whose text is cut, until the mouse leaves the cell
	//////////////////////////////////////////////////////////////////////////////////////
	function showDTToolTip(cell)
	{
		if (m_oDivToolTip == null || cell.scrollWidth <= cell.clientWidth) return;
		var rect = cell.getBoundingClientRect();
		m_oDivToolTip.innerHTML      = cell.innerHTML;
		m_oDivToolTip.style.left     = (rect.left + document.body.scrollLeft) + "px";
		m_oDivToolTip.style.top      = (rect.top + document.body.scrollTop) + "px";
		m_oDivToolTip.style.display  = "block";
		cell.onmouseout = function() { m_oDivToolTip.style.display = "none"; };
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// showAllDropdowns(bShow)
	//
	// - shows (or hides) the lists to choose from in the table's rows, which would otherwise
	//   show through what is drawn over them
	//////////////////////////////////////////////////////////////////////////////////////
	function showAllDropdowns(bShow)
	{
		var table = getDTTable();
		if (table == null) return;
		var lists = table.getElementsByTagName("SELECT");
		for (var i=0; i<lists.length; i++) lists[i].style.visibility = (bShow == false) ? "hidden" : "visible";
	}
