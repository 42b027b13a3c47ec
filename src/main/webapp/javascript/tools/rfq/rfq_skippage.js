// rfq_skippage.js: the panels that a response to a request for quote leaves out. The new and the
// change response notebooks' General panels (rfq_w_response_general, rfq_n_response_general) save,
// as "skipPages" in the tools' trail, the names of the pricing panels that the request has nothing
// for (categories, products, dynamic kits); the General panel and each list panel then call
// skipPages with the notebook's pageArray before it redraws its frames (reloadFrames).

/**
 * skipPages(pageArray)
 * Takes the panels that the trail's "skipPages" names out of the notebook whose panels pageArray
 * holds (by name): their access is false, so that the notebook lists none of them and opens none.
 */
function skipPages(pageArray)
{
	var skipPagesArray = top.getData("skipPages");
	if (pageArray == null || skipPagesArray == null)
	{
		return;
	}
	for (var i = 0; i < skipPagesArray.length; i++)
	{
		if (pageArray[skipPagesArray[i]] != null)
		{
			pageArray[skipPagesArray[i]].access = false;
		}
	}
}
