//////////////////////////////////////////////////////////////////////////////////////
// The kit pages' helpers for the text that they read and write, for the kit wizard's contents
// (KitAddSkuLayout, KitAddSkuTable, KitAddSkuHidden) and the hidden pages that find the SKUs
// typed in (KitHidden, MAssocHidden): a SKU kept in the wizard's model as one string of fields,
// and a message with a placeholder.
//////////////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////////////
	// string2Array(string, separator)
	//
	// - returns the parts of the string between the separators, in order
	//////////////////////////////////////////////////////////////////////////////////////
	function string2Array(string, separator)
	{
		if (string == null) return new Array();
		return new String(string).split(separator);
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// replaceField(source, pattern, replacement)
	//
	// - returns the message source with its first pattern (its placeholder) replaced
	//////////////////////////////////////////////////////////////////////////////////////
	function replaceField(source, pattern, replacement)
	{
		var index = source.indexOf(pattern);
		if (index == -1) return source;
		return source.substring(0, index) + replacement + source.substring(index + pattern.length);
	}
