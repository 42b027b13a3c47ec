//////////////////////////////////////////////////////////////////////////////////////
// The sales catalog tools' common script, for the lists of the sales catalog pages
// (NavCatCatalogListContent, NavCatCategoriesSearchResult, NavCatCatentrySearchResult,
// NavCatCategoryDisplayContent, NavCatSampleProductCreate, NavCatSourceCatalogList,
// NavCatSourceProducts, NavCatTargetCategoryDisplay2, NavCatTargetChildren,
// NavCatTargetProducts) and a catalog entry's categories (ProductCatCategoryList). The sales
// catalog's forms (NavCatCatalogCreateContent, NavCatCatalogUpdateContent,
// NavCatSourceCreateCategory) and the kit's contents (KitAddSkuTable) include it too.
//
// A list is a table that the framework's dynamic list draws (startDlistTable), which also
// reads its rows (getTableSize, getChecked, getCheckBoxId, ...): each row's checkbox is named
// by the row's id and holds what the page gave as addDlistCheck's third argument.
//////////////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////
	// getCheckBoxValue(table, row)
	//
	// - returns the value of a row's checkbox (the first element of its first cell)
	//////////////////////////////////////////////////////////////////////////////////////
	function getCheckBoxValue(table, row)
	{
		return table.rows[row].cells[0].firstChild.value;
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
			if (getChecked(table, i) && getCheckBoxValue(table, i) == "false") return false;
		}
		return true;
	}
