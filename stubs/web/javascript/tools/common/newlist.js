// Stand-in for the tools framework's script newlist.js: the list frame around a dynamic list (the page
// rfq_dynamic_list, NewDynamicListView), with its frames basefrm (the list's content), buttons and
// scrollcontrol, and the variables that NewDynamicListBean writes into it (startindex, listsize, orderby,
// scrollcontrol_title, t_item, t_page, listButtons, button_frame_loaded, scroll_frame_loaded,
// view_selected). It keeps the keys (check box names) of the rows ticked in basefrm, while the list pages
// and sorts (getChecked, setChecked, selectDeselectAll, removeEntry, getSelected); once the content has
// loaded (afterLoads, loadFrames) it draws the buttons (newbutton.js) and the page control, which shows
// the list's title, its row count and its page (set_t_item, set_t_page, setResultssize,
// showControlPanel) and pages through the list; sortby and the page control reload the content from the
// list's own URL with another orderby or startindex. setoption keeps the view that the content chose.
// The list's form generalForm (the content's URL and parameters, which a page submits to reload the
// list) is made here when the frameset document holds none.

var checkedEntries = new Array();
var resultssize = 0;

// Text for markup.
function listText(text) {
	return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

// The window of one of the list's frames.
function listFrame(name) {
	return document.getElementsByName(name)[0].contentWindow;
}

// Runs draw(frame) once the frame has loaded its page.
function whenFrameReady(name, draw) {
	var frame = listFrame(name);
	if (frame.location.href == "about:blank" || frame.document.readyState != "complete" || frame.document.body == null) {
		setTimeout(function () { whenFrameReady(name, draw); }, 100);
		return;
	}
	draw(frame);
}

// The check boxes of the rows in basefrm (in the cells of class list_check), without the heading's.
function rowCheckBoxes() {
	var boxes = new Array();
	var inputs = listFrame("basefrm").document.getElementsByTagName("input");
	for (var i = 0; i < inputs.length; i++) {
		var box = inputs[i];
		if (box.type == "checkbox" && box.name != "select_deselect" && box.parentNode.className == "list_check") {
			boxes[boxes.length] = box;
		}
	}
	return boxes;
}

function indexOfEntry(key) {
	for (var i = 0; i < checkedEntries.length; i++) {
		if (checkedEntries[i] == key) {
			return i;
		}
	}
	return -1;
}

// Takes the ticks of the rows shown into the kept keys, and ticks the heading's box when every row is.
function readChecks() {
	var boxes = rowCheckBoxes();
	var all = boxes.length > 0;
	for (var i = 0; i < boxes.length; i++) {
		var at = indexOfEntry(boxes[i].name);
		if (boxes[i].checked && at == -1) {
			checkedEntries[checkedEntries.length] = boxes[i].name;
		} else if (!boxes[i].checked && at != -1) {
			checkedEntries.splice(at, 1);
		}
		all = all && boxes[i].checked;
	}
	var heading = listFrame("basefrm").document.getElementsByName("select_deselect");
	if (heading.length > 0) {
		heading[0].checked = all;
	}
}

// The keys of the ticked rows.
function getChecked() {
	readChecks();
	return checkedEntries.slice(0);
}

// The key of the ticked row, "" if none is.
function getSelected() {
	var checked = getChecked();
	return (checked.length > 0) ? checked[0] : "";
}

// A row's check box was clicked: keeps the ticks and sets the buttons by them.
function setChecked() {
	readChecks();
	refreshButtons();
}

// The heading's box was clicked: ticks or clears every row as it is.
function selectDeselectAll() {
	var heading = listFrame("basefrm").document.getElementsByName("select_deselect");
	var checked = heading.length > 0 && heading[0].checked;
	var boxes = rowCheckBoxes();
	for (var i = 0; i < boxes.length; i++) {
		if (!boxes[i].disabled) {
			boxes[i].checked = checked;
		}
	}
	setChecked();
}

// Forgets a key (an entry that the content removed).
function removeEntry(key) {
	var at = indexOfEntry(key);
	if (at != -1) {
		checkedEntries.splice(at, 1);
	}
}

// The content's rows are there: ticks those kept from before, then draws the frames.
function afterLoads() {
	var boxes = rowCheckBoxes();
	for (var i = 0; i < boxes.length; i++) {
		if (indexOfEntry(boxes[i].name) != -1) {
			boxes[i].checked = true;
		}
	}
	readChecks();
	loadFrames();
}

// Draws the buttons and the page control.
function loadFrames() {
	listForm();
	drawButtons();
	showControlPanel();
}

function set_t_item(items) {
	t_item = items;
}

function set_t_page(pages) {
	t_page = pages;
}

function setResultssize(size) {
	resultssize = size;
	showControlPanel();
}

function setoption(option) {
	view_selected = option;
}

// The page control: the title (the content's own, where it gives one, else the definition's), the
// number of rows, the page and links to the pages before and after it.
function showControlPanel() {
	whenFrameReady("scrollcontrol", function (frame) {
		var content = listFrame("basefrm");
		var title = scrollcontrol_title;
		if (typeof content.getUserNLSTitle == "function") {
			title = content.getUserNLSTitle();
		} else if (typeof content.getListTitle == "function") {
			title = content.getListTitle();
		}
		var items = (t_item > 0) ? t_item : resultssize;
		var pages = Math.max(1, Math.ceil(items / listsize));
		var page = Math.floor(startindex / listsize) + 1;
		var html = '<table border="0" cellpadding="2" cellspacing="0" width="100%"><tr>'
			+ '<td class="scroll_title"><b>' + listText(title == null ? "" : title) + '</b></td>'
			+ '<td class="scroll" align="right">' + items + (items == 1 ? ' item' : ' items') + '</td>'
			+ '<td class="scroll" align="right">';
		if (page > 1) {
			html += '<a href="javascript:parent.gotoPage(' + (page - 1) + ');">Previous</a> | ';
		}
		html += 'Page ' + page + ' of ' + pages;
		if (page < pages) {
			html += ' | <a href="javascript:parent.gotoPage(' + (page + 1) + ');">Next</a>';
		}
		frame.document.body.innerHTML = html + '</td></tr></table>';
		scroll_frame_loaded = true;
	});
}

// The list's form: the content view's URL and the parameters of the content's first page, made from
// the basefrm frame's address when the document holds none.
function listForm() {
	if (document.generalForm) {
		return document.generalForm;
	}
	var src = document.getElementsByName("basefrm")[0].getAttribute("src");
	var query = src.indexOf("?");
	var form = document.createElement("form");
	form.setAttribute("name", "generalForm");
	form.setAttribute("method", "post");
	form.setAttribute("target", "basefrm");
	form.setAttribute("action", (query == -1) ? src : src.substring(0, query));
	var pairs = (query == -1) ? new Array() : src.substring(query + 1).split("&");
	for (var i = 0; i < pairs.length; i++) {
		var equals = pairs[i].indexOf("=");
		var input = document.createElement("input");
		input.type = "hidden";
		input.name = decodeURIComponent(pairs[i].substring(0, equals).replace(/\+/g, " "));
		input.value = decodeURIComponent(pairs[i].substring(equals + 1).replace(/\+/g, " "));
		form.appendChild(input);
	}
	document.documentElement.appendChild(form);
	return form;
}

// Reloads the content from the list's URL with the list's startindex, listsize and orderby.
function reloadList() {
	var form = listForm();
	var values = {startindex: startindex, listsize: listsize, orderby: orderby};
	for (var name in values) {
		if (!form.elements[name]) {
			var input = document.createElement("input");
			input.type = "hidden";
			input.name = name;
			form.appendChild(input);
		}
		form.elements[name].value = values[name];
	}
	var query = new Array();
	for (var i = 0; i < form.elements.length; i++) {
		query[query.length] = encodeURIComponent(form.elements[i].name) + "=" + encodeURIComponent(form.elements[i].value);
	}
	listFrame("basefrm").location.replace(form.getAttribute("action") + "?" + query.join("&"));
}

// Sorts the list by a column's key, from its first page.
function sortby(key) {
	orderby = key;
	startindex = 0;
	reloadList();
}

// Shows a page of the list (1 the first).
function gotoPage(page) {
	startindex = (page - 1) * listsize;
	reloadList();
}
