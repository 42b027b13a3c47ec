//////////////////////////////////////////////////////////////////////////////////////
// The sales catalog tools' common script, for the lists of the sales catalog pages
// (NavCatCatalogListContent, NavCatCategoriesSearchResult, NavCatCatentrySearchResult,
// NavCatCategoryDisplayContent, NavCatSampleProductCreate, NavCatSourceCatalogList,
// NavCatSourceProducts, NavCatTargetCategoryDisplay2, NavCatTargetChildren,
// NavCatTargetProducts) and a catalog entry's categories (ProductCatCategoryList). The sales
// catalog's forms (NavCatCatalogCreateContent, NavCatCatalogUpdateContent,
// NavCatSourceCreateCategory) and the kit's contents (KitAddSkuTable) include it too.
//
// A list is a table that the framework's dynamic list draws (startDlistTable): its first row
// is the heading, whose first cell holds the select all checkbox; each row after it holds, in
// its first cell, the row's checkbox, whose name is the row's id (addDlistCheck's first
// argument) and whose value is what the page gave as its third argument. The functions take
// the table itself (the element that the page names by its id).
//////////////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////
	// getRowCheckBox(table, row)
	//
	// - returns the checkbox of a row of the list, null if the row has none
	//////////////////////////////////////////////////////////////////////////////////////
	function getRowCheckBox(table, row)
	{
		if (table == null || row >= table.rows.length || table.rows[row].cells.length == 0) return null;
		var inputs = table.rows[row].cells[0].getElementsByTagName("INPUT");
		for (var i=0; i<inputs.length; i++)
		{
			if (inputs[i].type == "checkbox") return inputs[i];
		}
		return null;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getTableSize(table)
	//
	// - returns the number of rows in the list, the heading left out
	//////////////////////////////////////////////////////////////////////////////////////
	function getTableSize(table)
	{
		if (table == null) return 0;
		return table.rows.length - 1;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getChecked(table, row)
	//
	// - returns true if the checkbox of the row (1 is the first row after the heading) is checked
	//////////////////////////////////////////////////////////////////////////////////////
	function getChecked(table, row)
	{
		var checkBox = getRowCheckBox(table, row);
		return (checkBox != null && checkBox.checked == true);
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getCheckBoxId(table, row)
	//
	// - returns the id of the row, which names its checkbox
	//////////////////////////////////////////////////////////////////////////////////////
	function getCheckBoxId(table, row)
	{
		var checkBox = getRowCheckBox(table, row);
		return (checkBox == null) ? null : checkBox.name;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getNumberOfChecks(table)
	//
	// - returns how many rows of the list are checked
	//////////////////////////////////////////////////////////////////////////////////////
	function getNumberOfChecks(table)
	{
		var count = 0;
		for (var i=1; i<=getTableSize(table); i++)
		{
			if (getChecked(table, i)) count++;
		}
		return count;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getFirstChecked(table)
	//
	// - returns the index of the first checked row, -1 if none is checked
	//////////////////////////////////////////////////////////////////////////////////////
	function getFirstChecked(table)
	{
		for (var i=1; i<=getTableSize(table); i++)
		{
			if (getChecked(table, i)) return i;
		}
		return -1;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getFirstCheckedId(table)
	//
	// - returns the id of the first checked row, null if none is checked
	//////////////////////////////////////////////////////////////////////////////////////
	function getFirstCheckedId(table)
	{
		var row = getFirstChecked(table);
		if (row == -1) return null;
		return getCheckBoxId(table, row);
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getDoIOwnFromChecked(table)
	//
	// - returns false if one of the checked rows belongs to another store (the sales catalog
	//   list gives each row's checkbox the value "true" when the store owns the catalog,
	//   "false" when it only borrows it from a store on its path), true otherwise
	//////////////////////////////////////////////////////////////////////////////////////
	function getDoIOwnFromChecked(table)
	{
		for (var i=1; i<=getTableSize(table); i++)
		{
			if (getChecked(table, i) && getRowCheckBox(table, i).value == "false") return false;
		}
		return true;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// setAllRowChecks(table, checked)
	//
	// - checks (or unchecks) every row of the list
	//////////////////////////////////////////////////////////////////////////////////////
	function setAllRowChecks(table, checked)
	{
		for (var i=1; i<=getTableSize(table); i++)
		{
			var checkBox = getRowCheckBox(table, i);
			if (checkBox != null) checkBox.checked = checked;
		}
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// setCheckHeading(table, checked)
	//
	// - checks (or unchecks) the select all checkbox of the list's heading
	//////////////////////////////////////////////////////////////////////////////////////
	function setCheckHeading(table, checked)
	{
		var checkBox = getRowCheckBox(table, 0);
		if (checkBox != null) checkBox.checked = checked;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// getCell(tableName, row, column)
	//
	// - returns a cell of the list named tableName
	//////////////////////////////////////////////////////////////////////////////////////
	function getCell(tableName, row, column)
	{
		return document.getElementById(tableName).rows[row].cells[column];
	}
