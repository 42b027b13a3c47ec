//////////////////////////////////////////////////////////////////////////////////////
// The catalog tools' button frames: the column of buttons beside a list, drawn while the
// page loads, for the category tree (CatGroupTreeButtons), the sales catalog pages
// (NavCatCatalogListButtons, NavCatCategoryDisplayButtons, NavCatSourceCatalogListButtons,
// NavCatSourceProductsButtons, NavCatTargetChildrenButtons, NavCatCatentrySearchResultButtons),
// a catalog entry's categories (ProductCatCategoryListButtons), the items of the attribute
// editor (ProductUpdateAttribute3Buttons) and a kit's contents (KitAddSkuBtn, KitContentsBtn).
//
// Each button is an element whose id is the name that the page gives it, so that the page
// reaches it by that name (btnAdd); its class, "enabled" or "disabled", is its state, which the
// page reads before it acts on a click. Each button sits in its own row of the table:
// button.parentNode.parentNode is that row, which a page hides to hide the button.
//////////////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////
	// beginButtonTable()
	//
	// - starts the table that holds the buttons, with the look of the two states
	//////////////////////////////////////////////////////////////////////////////////////
	function beginButtonTable()
	{
		document.writeln('<STYLE TYPE="text/css">');
		document.writeln('A.enabled, A.disabled { display: block; margin: 2px 4px; padding: 2px 4px; border: 1px solid #6D6D7C; text-align: center; text-decoration: none; white-space: nowrap; }');
		document.writeln('A.enabled { color: black; background-color: #EFEFEF; cursor: pointer; }');
		document.writeln('A.disabled { color: #A0A0A0; background-color: #F7F7F7; cursor: default; }');
		document.writeln('</STYLE>');
		document.writeln('<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0 WIDTH="100%">');
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// drawButton(name, text, action, state)
	//
	// @param name - the button's id, by which the page reaches it
	// @param text - the button's label
	// @param action - the script that a click on the button runs
	// @param state - "enabled" or "disabled"
	//
	// - draws a button in a row of its own
	//////////////////////////////////////////////////////////////////////////////////////
	function drawButton(name, text, action, state)
	{
		document.writeln('<TR><TD><A ID="' + name + '" CLASS="' + state + '" HREF="javascript:void(0);" ONCLICK="' + action + '; return false;">' + text + '</A></TD></TR>');
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// drawEmptyButton()
	//
	// - draws an empty row, the space between two groups of buttons
	//////////////////////////////////////////////////////////////////////////////////////
	function drawEmptyButton()
	{
		document.writeln('<TR><TD HEIGHT=12>&nbsp;</TD></TR>');
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// drawInputBox(name, width, value, label)
	//
	// @param name - the input field's id and name, by which the page reaches it
	// @param width - its width in pixels
	// @param value - the text that it starts with
	// @param label - the text above it (none when empty)
	//
	// - draws a text field, under its label, in a row of its own
	//////////////////////////////////////////////////////////////////////////////////////
	function drawInputBox(name, width, value, label)
	{
		var html = '<TR><TD STYLE="padding: 2px 4px;">';
		if (label != null && label != "") html += '<LABEL FOR="' + name + '">' + label + '</LABEL><BR>';
		html += '<INPUT TYPE=TEXT ID="' + name + '" NAME="' + name + '" STYLE="width: ' + width + 'px;" VALUE="' + value + '">';
		html += '</TD></TR>';
		document.writeln(html);
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// endButtonTable()
	//
	// - ends the table of buttons
	//////////////////////////////////////////////////////////////////////////////////////
	function endButtonTable()
	{
		document.writeln('</TABLE>');
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// enableButton(button, enable)
	//
	// @param button - the button
	// @param enable - true to enable it, false to disable it
	//
	// - sets the button's state
	//////////////////////////////////////////////////////////////////////////////////////
	function enableButton(button, enable)
	{
		if (button == null) return;
		button.className = (enable == true) ? "enabled" : "disabled";
		AdjustRefreshButton(button);
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// isButtonEnabled(button)
	//
	// @param button - the button
	//
	// - returns true if the button is enabled
	//////////////////////////////////////////////////////////////////////////////////////
	function isButtonEnabled(button)
	{
		if (button == null) return false;
		return (button.className == "enabled");
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// AdjustRefreshButton(button)
	//
	// @param button - the button
	//
	// - makes the button follow its state: an enabled button is in the tab order and says
	//   so to a screen reader, a disabled one is out of the tab order
	//////////////////////////////////////////////////////////////////////////////////////
	function AdjustRefreshButton(button)
	{
		if (button == null) return;
		var enabled = isButtonEnabled(button);
		button.tabIndex = enabled ? 0 : -1;
		button.setAttribute("aria-disabled", enabled ? "false" : "true");
	}
