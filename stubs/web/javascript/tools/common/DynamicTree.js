// Stand-in for the tools framework's script DynamicTree.js: the tree of the page DynamicTree, which
// fills it from its hidden data frame (DynamicTreeFetchDataView). It holds the tree's settings
// (DTreeConfig), its nodes (DTreeAbstractNode, whose loadChildNodes the page supplies, the root DTree
// and the items DTreeItem), the handler of the tree's clicks, selection and context menu (DTreeHandler)
// and the context menus (ContextMenu). The tree draws itself in the page's body as its nodes are added:
// a branch shows "+" or "-" to open or close it (a click on it, or a double click on the name), a click
// on a name selects the node (with Ctrl, adds it to the selection when DTreeConfig.multiSelect is set),
// and a right click shows the node's context menu. Expanding a branch whose children are not loaded yet
// asks the page to load them (loadChildNodes).

// The tree's settings, which the page sets: folder icons, several nodes selected at once, and whether
// the root is shown (a tree of several top nodes has a hidden root).
var DTreeConfig = new Object();
DTreeConfig.useFolderIcons = true;
DTreeConfig.multiSelect = false;
DTreeConfig.showRoot = true;

// The handler of the tree: whether the data frame is loading nodes, the node that has the focus, the
// selected nodes, and the nodes and named context menus by their id and type.
var DTreeHandler = new Object();
DTreeHandler.isLoading = false;
DTreeHandler.focusNode = null;
DTreeHandler.selectedNodes = new Array();
DTreeHandler.nodes = new Object();
DTreeHandler.contextMenus = new Object();
DTreeHandler.nodeCount = 0;

// The stand-in draws its open and close marks as text, so there are no default icons to fetch.
DTreeHandler.prefetchIcons = function () {
}

DTreeHandler.hideContextMenu = function () {
	var menuElement = document.getElementById("DTreeContextMenu");
	if (menuElement != null) {
		menuElement.style.display = "none";
	}
}

// Shows the selected nodes as selected again (the page calls it on each click in its body).
DTreeHandler.highlightFocusNode = function (event) {
	for (var i = 0; i < DTreeHandler.selectedNodes.length; i++) {
		DTreeHandler.selectedNodes[i].drawSelected(true);
	}
}

DTreeHandler.clickNode = function (id, event) {
	DTreeHandler.nodes[id].select(DTreeConfig.multiSelect && event != null && (event.ctrlKey || event.metaKey));
}

DTreeHandler.toggleNode = function (id) {
	DTreeHandler.nodes[id].toggle();
}

// Selects the node and shows its context menu (a ContextMenu, or the type of a named one) where the
// mouse is; a node without menu items shows none.
DTreeHandler.showContextMenu = function (id, event) {
	var node = DTreeHandler.nodes[id];
	node.select(false);
	var menu = node.contextMenu;
	if (typeof(menu) == "string") {
		menu = DTreeHandler.contextMenus[menu];
	}
	if (menu == null || menu.getMenuLength() == 0) {
		return false;
	}
	var menuElement = document.getElementById("DTreeContextMenu");
	if (menuElement == null) {
		menuElement = document.createElement("div");
		menuElement.id = "DTreeContextMenu";
		menuElement.style.position = "absolute";
		menuElement.style.backgroundColor = "#ffffff";
		menuElement.style.border = "1px solid #808080";
		document.body.appendChild(menuElement);
	}
	menuElement.innerHTML = menu.toString();
	menuElement.style.left = (event.clientX + document.documentElement.scrollLeft) + "px";
	menuElement.style.top = (event.clientY + document.documentElement.scrollTop) + "px";
	menuElement.style.display = "block";
	return false;
}

// The first node of the subtree of node (the node itself first, then its children's subtrees in
// order) whose field equals key, after skipping state.skip such nodes.
DTreeHandler.findNode = function (node, field, key, state) {
	if (node[field] == key) {
		if (state.skip == 0) {
			return node;
		}
		state.skip--;
	}
	for (var i = 0; i < node.childNodes.length; i++) {
		var found = DTreeHandler.findNode(node.childNodes[i], field, key, state);
		if (found != null) {
			return found;
		}
	}
	return null;
}

DTreeHandler.toHTML = function (text) {
	return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

// A node of the tree: its shown name, its value, the action of a click (no caller gives one), the
// parameters that fetch its children (none: it has no children to fetch), its context menu (a
// ContextMenu or the type of a named one), the parameters of that menu, and the paths of its icons.
function DTreeAbstractNode(name, value, action, childrenUrlParam, contextMenu, contextMenuParams, icons)
{
	this.id = "DTreeNode" + (DTreeHandler.nodeCount++);
	this.name = name;
	this.value = value;
	this.childrenUrlParam = childrenUrlParam;
	this.contextMenu = contextMenu;
	this.contextMenuParams = contextMenuParams;
	this.icons = (icons == null) ? new Array() : icons;
	this.parentNode = null;
	this.childNodes = new Array();
	this.opened = false;
	this.rendered = false;
	this.childNodesLoaded = false;
	this.nodeType = childrenUrlParam ? "branch" : "leaf";
	DTreeHandler.nodes[this.id] = this;
}

DTreeAbstractNode.prototype.hasChildNodes = function () {
	return this.childNodes.length > 0;
}

// Adds item as this node's last child and returns it; draw (the callers always pass true) draws it
// at once when this node is drawn (the root draws itself with its first child).
DTreeAbstractNode.prototype.appendChild = function (item, draw) {
	item.parentNode = this;
	this.childNodes[this.childNodes.length] = item;
	if (this.nodeType == "leaf") {
		this.nodeType = "branch";
	}
	if (draw) {
		if (!this.rendered && this.parentNode == null) {
			this.draw(document.body);
		}
		else if (this.rendered) {
			item.draw(document.getElementById(this.id + "-children"));
			this.drawState();
		}
	}
	return item;
}

DTreeAbstractNode.prototype.findNodeByName = function (name, skipOccurrence) {
	return DTreeHandler.findNode(this, "name", name, {skip: skipOccurrence ? skipOccurrence : 0});
}

DTreeAbstractNode.prototype.findNodeByValue = function (value, skipOccurrence) {
	return DTreeHandler.findNode(this, "value", value, {skip: skipOccurrence ? skipOccurrence : 0});
}

// Opens the node; a branch whose children are not loaded yet has the page load them first (its data
// frame then adds them and expands the node again).
DTreeAbstractNode.prototype.expand = function () {
	if (!this.rendered && this.parentNode == null) {
		this.draw(document.body);
	}
	if (!this.hasChildNodes()) {
		if (this.childrenUrlParam && !this.childNodesLoaded && !DTreeHandler.isLoading) {
			this.childNodesLoaded = true;
			this.loadChildNodes();
		}
		return;
	}
	this.opened = true;
	this.drawState();
}

// Closes the node (a hidden root stays open, or nothing would show).
DTreeAbstractNode.prototype.collapse = function () {
	if (this.parentNode == null && !DTreeConfig.showRoot) {
		return;
	}
	this.opened = false;
	this.drawState();
}

DTreeAbstractNode.prototype.toggle = function () {
	if (this.opened) {
		this.collapse();
	}
	else {
		this.expand();
	}
}

// Opens the node and all the nodes below it whose children are loaded.
DTreeAbstractNode.prototype.expandAll = function () {
	if (this.hasChildNodes()) {
		this.expand();
	}
	for (var i = 0; i < this.childNodes.length; i++) {
		this.childNodes[i].expandAll();
	}
}

DTreeAbstractNode.prototype.collapseAll = function () {
	for (var i = 0; i < this.childNodes.length; i++) {
		this.childNodes[i].collapseAll();
	}
	this.collapse();
}

// Makes the node the focus node and selects it alone, or, with addToSelection, adds it to the
// selected nodes (or takes it out when it was selected).
DTreeAbstractNode.prototype.select = function (addToSelection) {
	var selected = DTreeHandler.selectedNodes;
	if (!addToSelection) {
		for (var i = 0; i < selected.length; i++) {
			selected[i].drawSelected(false);
		}
		selected = new Array();
	}
	var index = -1;
	for (var j = 0; j < selected.length; j++) {
		if (selected[j] == this) {
			index = j;
		}
	}
	if (index >= 0) {
		selected.splice(index, 1);
		this.drawSelected(false);
	}
	else {
		selected[selected.length] = this;
		this.drawSelected(true);
	}
	DTreeHandler.selectedNodes = selected;
	DTreeHandler.focusNode = this;
	var anchor = document.getElementById(this.id + "-anchor");
	if (anchor != null) {
		anchor.focus();
	}
}

// The node's depth as drawn: the root's children are at the left when the root is hidden.
DTreeAbstractNode.prototype.depth = function () {
	var depth = DTreeConfig.showRoot ? 0 : -1;
	for (var node = this.parentNode; node != null; node = node.parentNode) {
		depth++;
	}
	return depth;
}

// Draws the node, with its children, at the end of container.
DTreeAbstractNode.prototype.draw = function (container) {
	var element = document.createElement("div");
	element.id = this.id;
	var html = '<div id="' + this.id + '-row" style="white-space: nowrap; padding-left: ' + (Math.max(this.depth(), 0) * 16) + 'px;">'
		+ '<a id="' + this.id + '-toggle" href="#" onclick="DTreeHandler.toggleNode(\'' + this.id + '\'); return false;"'
		+ ' style="display: inline-block; width: 14px; text-align: center; text-decoration: none; font-family: monospace;"></a> ';
	for (var i = 0; i < this.icons.length; i++) {
		html += '<img src="' + DTreeHandler.toHTML(this.icons[i]) + '" alt="" border="0"> ';
	}
	html += '<a id="' + this.id + '-anchor" href="#" style="text-decoration: none; color: #000000; padding: 0px 2px;"'
		+ ' onclick="DTreeHandler.clickNode(\'' + this.id + '\', event); return false;"'
		+ ' ondblclick="DTreeHandler.toggleNode(\'' + this.id + '\'); return false;"'
		+ ' oncontextmenu="return DTreeHandler.showContextMenu(\'' + this.id + '\', event);">'
		+ DTreeHandler.toHTML(this.name) + '</a></div>'
		+ '<div id="' + this.id + '-children" style="display: none;"></div>';
	element.innerHTML = html;
	container.appendChild(element);
	this.rendered = true;
	var childrenElement = document.getElementById(this.id + "-children");
	for (var j = 0; j < this.childNodes.length; j++) {
		this.childNodes[j].draw(childrenElement);
	}
	this.drawState();
}

// Shows whether the node is open: its mark ("+" closed, "-" open, none for a leaf) and its children.
DTreeAbstractNode.prototype.drawState = function () {
	if (!this.rendered) {
		return;
	}
	var hiddenRoot = (this.parentNode == null && !DTreeConfig.showRoot);
	var canOpen = this.hasChildNodes() || (this.childrenUrlParam && !this.childNodesLoaded);
	document.getElementById(this.id + "-row").style.display = hiddenRoot ? "none" : "";
	document.getElementById(this.id + "-toggle").innerHTML = canOpen ? (this.opened ? "-" : "+") : "&nbsp;";
	document.getElementById(this.id + "-children").style.display = (this.opened || hiddenRoot) ? "" : "none";
}

DTreeAbstractNode.prototype.drawSelected = function (selected) {
	var anchor = document.getElementById(this.id + "-anchor");
	if (anchor != null) {
		anchor.style.backgroundColor = selected ? "#316ac5" : "";
		anchor.style.color = selected ? "#ffffff" : "#000000";
	}
}

// The root of a tree (with a name alone, the hidden root of a tree of several top nodes).
function DTree(name, value, action, childrenUrlParam, contextMenu, contextMenuParams, icons)
{
	DTreeAbstractNode.call(this, name, value, action, childrenUrlParam, contextMenu, contextMenuParams, icons);
	this.nodeType = "root";
}
DTree.prototype = Object.create(DTreeAbstractNode.prototype);
DTree.prototype.constructor = DTree;

function DTreeItem(name, value, action, childrenUrlParam, contextMenu, contextMenuParams, icons)
{
	DTreeAbstractNode.call(this, name, value, action, childrenUrlParam, contextMenu, contextMenuParams, icons);
}
DTreeItem.prototype = Object.create(DTreeAbstractNode.prototype);
DTreeItem.prototype.constructor = DTreeItem;

// A context menu: its items (menu, each with its text, action, whether the action opens in the page's
// target frame, and enabled) and separators. One made with a menu type is the menu of the nodes that
// name that type. Before it is drawn, onBeforeToString (if set) may change its items, and onToString
// (if set) the HTML drawn.
function ContextMenu(menuType)
{
	this.menu = new Array();
	if (menuType) {
		DTreeHandler.contextMenus[menuType] = this;
	}
}

ContextMenu.prototype.addMenuItem = function (text, action, inTargetFrame) {
	var item = new Object();
	item.text = text;
	item.action = action;
	item.inTargetFrame = inTargetFrame;
	item.enabled = true;
	this.menu[this.menu.length] = item;
}

ContextMenu.prototype.addMenuSeparator = function () {
	var item = new Object();
	item.separator = true;
	item.enabled = false;
	this.menu[this.menu.length] = item;
}

ContextMenu.prototype.getMenuLength = function () {
	return this.menu.length;
}

// The menu's HTML: each enabled item a link to its action (target="" for those that open in the
// target frame, which the page fills in), a disabled one grey text.
ContextMenu.prototype.toString = function () {
	if (this.onBeforeToString) {
		this.onBeforeToString();
	}
	var str = '<table cellpadding="2" cellspacing="0">';
	for (var i = 0; i < this.menu.length; i++) {
		var item = this.menu[i];
		if (item.separator) {
			str += '<tr><td><hr size="1"></td></tr>';
		}
		else if (item.enabled) {
			str += '<tr><td nowrap><a href="' + DTreeHandler.toHTML(item.action) + '"' + (item.inTargetFrame ? ' target=""' : '')
				+ ' onclick="DTreeHandler.hideContextMenu();">' + DTreeHandler.toHTML(item.text) + '</a></td></tr>';
		}
		else {
			str += '<tr><td nowrap style="color: #808080;">' + DTreeHandler.toHTML(item.text) + '</td></tr>';
		}
	}
	str += '</table>';
	if (this.onToString) {
		str = this.onToString(str);
	}
	return str;
}
