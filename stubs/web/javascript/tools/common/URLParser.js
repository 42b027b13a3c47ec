// Stand-in for the tools framework's script URLParser.js: URLParser, which splits a URL into its path
// and its parameters, as the tools' frame (ToolsUI), its banner and the search dialog's criteria
// (SearchDialogCriteria) read them.

// new URLParser(url): url is absolute ("http://host/webapp/wcs/tools/servlet/DialogView?XMLFile=..."),
// absolute on the host ("/webapp/...") or relative to the tools' servlet path ("CampaignsView?cmd=...").
function URLParser(url) {
	var text = (url == null) ? "" : String(url);
	var hash = text.indexOf("#");
	if (hash >= 0) {
		text = text.substring(0, hash);
	}
	var question = text.indexOf("?");
	var path = (question >= 0) ? text.substring(0, question) : text;
	var query = (question >= 0) ? text.substring(question + 1) : "";

	// a scheme and host ("http://127.0.0.1:8080") are not part of the path
	var scheme = path.match(/^[A-Za-z][A-Za-z0-9+.-]*:\/\/[^\/]*/);
	if (scheme != null) {
		path = path.substring(scheme[0].length);
		if (path == "") {
			path = "/";
		}
	}
	this.path = path;

	this.names = new Array();
	this.values = new Array();
	var pairs = (query == "") ? new Array() : query.split("&");
	for (var i = 0; i < pairs.length; i++) {
		if (pairs[i] == "") {
			continue;
		}
		var equals = pairs[i].indexOf("=");
		var name = (equals >= 0) ? pairs[i].substring(0, equals) : pairs[i];
		var value = (equals >= 0) ? pairs[i].substring(equals + 1) : "";
		this.names[this.names.length] = URLParser.decode(name);
		this.values[this.values.length] = URLParser.decode(value);
	}
}

// a parameter's name or value as the URL encodes it ("+" a space, "%xx" a character)
URLParser.decode = function (text) {
	text = text.replace(/\+/g, " ");
	try {
		return decodeURIComponent(text);
	}
	catch (e) {
		return unescape(text);
	}
};

// the URL's path, without its scheme, host and parameters: "/tools/ToolsUI" or, for a relative URL,
// the relative path ("CampaignsView"), which the frame then prefixes with the tools' servlet path
URLParser.prototype.getPathInfo = function () {
	return this.path;
};

// the path to request again with other parameters (getRequestURI() + "?XMLFile=...")
URLParser.prototype.getRequestURI = function () {
	return this.path;
};

// the value of the URL's first parameter of that name, or null when it has none
URLParser.prototype.getParameterValue = function (name) {
	for (var i = 0; i < this.names.length; i++) {
		if (this.names[i] == name) {
			return this.values[i];
		}
	}
	return null;
};
