// Stand-in for the tools framework's script Vector.js: Vector, a growing list whose elements are kept in
// its container array, and the functions addElement, elementAt and size that the pages call on it.

function Vector() {
	this.container = new Array();
}

// adds the element at the end
Vector.prototype.addElement = function (element) {
	this.container[this.container.length] = element;
};

// removes the element at that index; those after it move up by one
Vector.prototype.removeElementAt = function (index) {
	this.container.splice(index, 1);
};

// the number of elements
Vector.prototype.size = function () {
	return this.container.length;
};

// adds the element at the end of the vector
function addElement(element, vector) {
	vector.addElement(element);
}

// the vector's element at that index
function elementAt(index, vector) {
	return vector.container[index];
}

// the number of the vector's elements
function size(vector) {
	return vector.size();
}
