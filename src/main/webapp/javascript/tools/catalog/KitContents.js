//////////////////////////////////////////////////////////////////////////////////////
// The catalog entries (SKUs) that a kit holds or that a merchandising association names, for
// the kit's contents (KitAddSkuLayout, KitAddSkuTable, KitAddSkuBtn, KitAddSkuHidden), the kit
// contents editor (KitContentsBtn, KitHidden) and the merchandising associations editor
// (MAssocTarget, MAssocHidden): the SKU object that the hidden pages make for each SKU found,
// copies of SKUs, what is to be done with each (its action) and the pick list that the tools
// keep (top.saveData under SKU_PICK_LIST).
//////////////////////////////////////////////////////////////////////////////////////

// what is to be done with a SKU when the kit (or the association) is saved
var ACTION_NONE   = "NONE";
var ACTION_ADD    = "ADD";
var ACTION_REMOVE = "REMOVE";

// the name under which the tools keep the pick list, the SKUs put aside to add to kits
var SKU_PICK_LIST = "SKU_PICK_LIST";


	//////////////////////////////////////////////////////////////////////////////////////
	// SKUObj(catentryId, partNumber, name, description, qty, sequence, type)
	//
	// @param catentryId - the catalog entry's id
	// @param partNumber - its part number (the SKU)
	// @param name - its name
	// @param description - its short description
	// @param qty - the quantity of it in the kit
	// @param sequence - its place in the kit
	// @param type - its kind of bean: ItemBean, ProductBean, PackageBean, BundleBean or
	//               DynamicKitBean
	//
	// - a SKU, with nothing to be done with it yet
	//////////////////////////////////////////////////////////////////////////////////////
	function SKUObj(catentryId, partNumber, name, description, qty, sequence, type)
	{
		this.catentryId  = catentryId;
		this.partNumber  = partNumber;
		this.name        = name;
		this.description = description;
		this.qty         = qty;
		this.sequence    = sequence;
		this.type        = type;
		this.action      = ACTION_NONE;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// cloneObj(obj)
	//
	// - returns a new object with the same fields (and methods) as obj
	//////////////////////////////////////////////////////////////////////////////////////
	function cloneObj(obj)
	{
		if (obj == null) return obj;
		var copy = new Object();
		for (var field in obj) copy[field] = obj[field];
		return copy;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// cloneSKU(oSKU)
	//
	// - returns a copy of a SKU, which can be changed without changing the SKU
	//////////////////////////////////////////////////////////////////////////////////////
	function cloneSKU(oSKU)
	{
		if (oSKU == null) return oSKU;
		var copy = new SKUObj(oSKU.catentryId, oSKU.partNumber, oSKU.name, oSKU.description, oSKU.qty, oSKU.sequence, oSKU.type);
		for (var field in oSKU) copy[field] = oSKU[field];
		return copy;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// cloneSKUArray(arraySKU)
	//
	// - returns a new array of copies of the SKUs (an array from another frame becomes one of
	//   this frame)
	//////////////////////////////////////////////////////////////////////////////////////
	function cloneSKUArray(arraySKU)
	{
		var copy = new Array();
		if (arraySKU == null) return copy;
		for (var i=0; i<arraySKU.length; i++) copy[copy.length] = cloneSKU(arraySKU[i]);
		return copy;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// isSKUinArray(partNumber, arraySKU)
	//
	// - returns true if the array holds a SKU of that part number that is not to be removed
	//////////////////////////////////////////////////////////////////////////////////////
	function isSKUinArray(partNumber, arraySKU)
	{
		for (var i=0; i<arraySKU.length; i++)
		{
			if (arraySKU[i] != null && arraySKU[i].partNumber == partNumber && arraySKU[i].action != ACTION_REMOVE) return true;
		}
		return false;
	}
