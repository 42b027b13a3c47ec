// rfqUtile.js: the helper that the request-for-quote response pages share: their lists, Respond
// dialogs and summaries write the request's and the response's values (names, prices, quantities,
// comments) into their markup through ToHTML.

/**
 * ToHTML(text)
 * The text as HTML text: its ampersands, angle brackets and quotes as their entities, so that a
 * value written into a list's column or a dialog shows as it reads; a missing value (null or
 * undefined) shows as nothing.
 */
function ToHTML(text)
{
	if (text == null)
	{
		return "";
	}
	return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;").replace(/'/g, "&#39;");
}
