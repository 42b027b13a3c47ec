// Stand-in for the tools framework's script ConvertToXML.js: convertToXML and convert2XML, which write a
// model (the notebook's, wizard's or dialog's, or a panel's object) as the XML that the frames post to
// the definition's finish command, and replaceSpecialChars, which writes a value as XML text.
//
// Each entry of an object is an element named after it: a string, number or boolean its text, an object
// its entries, an array (or a Vector) one element of that name for each of its values. Entries that are
// null, undefined or functions are left out.

// the value with the characters that XML reads as markup written as entities
function replaceSpecialChars(value) {
	return String(value).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;").replace(/'/g, "&apos;");
}

// the model as an XML document whose root element is rootName ("XML" if none given), declared in
// the encoding when one is given
function convertToXML(model, rootName, encoding) {
	var xml = "";
	if (encoding != null && encoding != "") {
		xml += '<?xml version="1.0" encoding="' + encoding + '"?>\n';
	}
	return xml + convertValueToXML((rootName == null) ? "XML" : rootName, model, "");
}

// the model as an XML document whose root element is rootName; with a DTD name, the document names it;
// with an XSD, the model's entries are written inside the element xsdRootName, which names its schema
// file. An empty model writes only the root element, and the frames tell it from a model with data by
// its length.
function convert2XML(model, rootName, DTDname, xsdRootName, xsdFileName, encoding) {
	var xml = "";
	if (DTDname != null && DTDname != "") {
		xml += '<!DOCTYPE ' + rootName + ' SYSTEM "' + replaceSpecialChars(DTDname) + '">\n';
	}
	if (xsdRootName != null && xsdRootName != "" && convertEntriesToXML(model, "  ") != "") {
		var content = convertEntriesToXML(model, "    ");
		return xml + "<" + rootName + ">\n  <" + xsdRootName
			+ ' xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:noNamespaceSchemaLocation="'
			+ replaceSpecialChars(xsdFileName) + '">\n' + content + "  </" + xsdRootName + ">\n</" + rootName + ">";
	}
	return xml + convertValueToXML(rootName, model, "");
}

// the element of that name that holds the value, indented
function convertValueToXML(name, value, indent) {
	if (value == null || typeof(value) == "function") {
		return "";
	}
	if (isXMLList(value)) {
		var list = (value.container != null) ? value.container : value;
		var elements = "";
		for (var i = 0; i < list.length; i++) {
			elements += convertValueToXML(name, list[i], indent);
		}
		return elements;
	}
	if (typeof(value) == "object") {
		var content = convertEntriesToXML(value, indent + "  ");
		if (content == "") {
			return indent + "<" + name + "/>" + ((indent == "") ? "" : "\n");
		}
		return indent + "<" + name + ">\n" + content + indent + "</" + name + ">" + ((indent == "") ? "" : "\n");
	}
	return indent + "<" + name + ">" + replaceSpecialChars(value) + "</" + name + ">" + ((indent == "") ? "" : "\n");
}

// the elements of the object's entries, indented
function convertEntriesToXML(object, indent) {
	var content = "";
	for (var name in object) {
		content += convertValueToXML(name, object[name], indent);
	}
	return content;
}

// true for an array (of this page or of another frame's) and for a Vector, whose values are its container's
function isXMLList(value) {
	if (typeof(value) != "object") {
		return false;
	}
	if (Object.prototype.toString.call(value) == "[object Array]") {
		return true;
	}
	return typeof(value.addElement) == "function" && Object.prototype.toString.call(value.container) == "[object Array]";
}
