// Stand-in for the tools framework's script DateUtil.js: the date and time checks of the pages' date
// fields (validDate, validTime, validateStartEndDateTime), today's date for their defaults
// (getCurrentYear, getCurrentMonth, getCurrentDay), a date in a locale's form (getFormattedDate), a
// month or day of two digits (padZero), and showCalendar, which opens the page's calendar frame
// (the iframe CalFrame, the framework's Calendar page) beside the calendar image that was clicked;
// the calendar writes the date chosen into the fields that the page put on window.yearField,
// window.monthField and window.dayField.

/**
 * validDate(year, month, day)
 * True if the three values (strings or numbers) make a date of the calendar: a year of four digits,
 * a month from 1 to 12 and a day that the month has.
 */
function validDate(year, month, day) {
	year = String(year);
	month = String(month);
	day = String(day);
	if (!/^\d{4}$/.test(year) || !/^\d{1,2}$/.test(month) || !/^\d{1,2}$/.test(day)) {
		return false;
	}
	var date = new Date(parseInt(year, 10), parseInt(month, 10) - 1, parseInt(day, 10));
	return date.getMonth() == parseInt(month, 10) - 1 && date.getDate() == parseInt(day, 10);
}

/**
 * validTime(time)
 * True for a time of the 24-hour clock, HH:MM or HH:MM:SS (the hour may have one digit).
 */
function validTime(time) {
	var parts = /^(\d{1,2}):(\d{2})(:(\d{2}))?$/.exec(String(time));
	if (parts == null) {
		return false;
	}
	return parseInt(parts[1], 10) <= 23 && parseInt(parts[2], 10) <= 59 && (parts[4] == null || parseInt(parts[4], 10) <= 59);
}

/**
 * validateStartEndDateTime(startYear, startMonth, startDay, endYear, endMonth, endDay, startTime, endTime)
 * True if the start does not come after the end. The times (HH:MM or HH:MM:SS) may be left out or
 * null: the dates alone are then compared, so a start and an end on the same day are in order.
 */
function validateStartEndDateTime(startYear, startMonth, startDay, endYear, endMonth, endDay, startTime, endTime) {
	var start = new Date(parseInt(startYear, 10), parseInt(startMonth, 10) - 1, parseInt(startDay, 10));
	var end = new Date(parseInt(endYear, 10), parseInt(endMonth, 10) - 1, parseInt(endDay, 10));
	if (startTime != null && endTime != null && validTime(startTime) && validTime(endTime)) {
		var startParts = String(startTime).split(":");
		var endParts = String(endTime).split(":");
		start.setHours(parseInt(startParts[0], 10), parseInt(startParts[1], 10), parseInt(startParts[2] || "0", 10));
		end.setHours(parseInt(endParts[0], 10), parseInt(endParts[1], 10), parseInt(endParts[2] || "0", 10));
	}
	return start.getTime() <= end.getTime();
}

/**
 * getCurrentYear(), getCurrentMonth() (1 to 12), getCurrentDay()
 * Today's date, as numbers.
 */
function getCurrentYear() {
	return new Date().getFullYear();
}

function getCurrentMonth() {
	return new Date().getMonth() + 1;
}

function getCurrentDay() {
	return new Date().getDate();
}

/**
 * getFormattedDate(year, month, day, locale)
 * The date as the locale (a Java locale such as en_US) writes it in short.
 */
function getFormattedDate(year, month, day, locale) {
	var date = new Date(parseInt(year, 10), parseInt(month, 10) - 1, parseInt(day, 10));
	try {
		return date.toLocaleDateString(String(locale).replace(/_/g, "-"));
	}
	catch (e) {
		return date.toLocaleDateString();
	}
}

/**
 * padZero(value)
 * A month, day, hour or minute as a string of at least two digits: 3 gives "03".
 */
function padZero(value) {
	value = String(value);
	return value.length < 2 ? "0" + value : value;
}

/**
 * showCalendar(image)
 * Shows the page's calendar frame (id CalFrame) under the calendar image that was clicked, on the
 * month of the date in window.yearField, window.monthField and window.dayField (today's month if
 * they hold no date). A click elsewhere on the page hides it again.
 */
function showCalendar(image) {
	var frame = document.getElementById("CalFrame");
	if (frame == null || image == null) {
		return;
	}
	frame.style.display = "block";
	var imageBox = image.getBoundingClientRect();
	var containerBox = frame.offsetParent ? frame.offsetParent.getBoundingClientRect() : {left: -window.pageXOffset, top: -window.pageYOffset};
	var left = imageBox.left;
	if (left + frame.offsetWidth > document.documentElement.clientWidth) {
		left = Math.max(0, document.documentElement.clientWidth - frame.offsetWidth);
	}
	frame.style.left = (left - containerBox.left) + "px";
	frame.style.top = (imageBox.bottom - containerBox.top) + "px";
	if (frame.contentWindow && frame.contentWindow.showFieldsMonth) {
		frame.contentWindow.showFieldsMonth();
	}
	if (!frame.hidesOnClick) {
		frame.hidesOnClick = true;
		document.addEventListener("click", function () {
			frame.style.display = "none";
		});
	}
}
