//
// The auction tools' date and time checks, for the duration panels of the new auction wizard and the
// auction style wizard (auc_w_auction_duration) and of the auction notebook (auc_n_auction_duration):
// dates put in one form to be ordered, times typed on a 12 hour clock ("hh:mm AM", "hh:mm PM") checked,
// ordered and turned into the 24 hour clock's hours and minutes, and times typed on the 24 hour clock
// ("hh:mm") ordered.
//

//////////////////////////////////////////////////////////
// The date of year, month and day as isDateOrdered compares it:
// yyyy-mm-dd, the same in every locale.
//////////////////////////////////////////////////////////
function getDateFormat(year, month, day, locale) {
	var y = "" + parseInt(year, 10);
	var m = "" + parseInt(month, 10);
	var d = "" + parseInt(day, 10);
	while (y.length < 4) {
		y = "0" + y;
	}
	if (m.length < 2) {
		m = "0" + m;
	}
	if (d.length < 2) {
		d = "0" + d;
	}
	return y + "-" + m + "-" + d;
}

//////////////////////////////////////////////////////////
// Whether secondDate is on or after firstDate, both from getDateFormat:
// "1" if so, "0" if it is earlier.
//////////////////////////////////////////////////////////
function isDateOrdered(firstDate, secondDate, locale) {
	if (secondDate < firstDate) {
		return "0";
	}
	return "1";
}

//////////////////////////////////////////////////////////
// Whether a time is typed on the 12 hour clock: hh:mm (or hh:mm:ss),
// the hour from 1 to 12, then AM or PM.
//////////////////////////////////////////////////////////
function validateTime(aTime) {
	var parts = /^\s*(\d{1,2}):(\d{1,2})(:(\d{1,2}))?\s+(AM|PM)\s*$/i.exec(aTime);
	if (parts == null) {
		return false;
	}
	var hour = parseInt(parts[1], 10);
	var minutes = parseInt(parts[2], 10);
	var seconds = (parts[4] == null || parts[4] == "") ? 0 : parseInt(parts[4], 10);
	if (hour < 1 || hour > 12 || minutes > 59 || seconds > 59) {
		return false;
	}
	return true;
}

//////////////////////////////////////////////////////////
// Whether the 12 hour clock's time endTime is later than startTime:
// "true" if so, "false" if it is the same or earlier.
//////////////////////////////////////////////////////////
function isTimeOrdered(startTime, endTime) {
	var start = parseInt(getHour(startTime), 10) * 60 + parseInt(getMinutes(startTime), 10);
	var end = parseInt(getHour(endTime), 10) * 60 + parseInt(getMinutes(endTime), 10);
	if (isNaN(start) || isNaN(end) || end <= start) {
		return "false";
	}
	return "true";
}

//////////////////////////////////////////////////////////
// Whether the 24 hour clock's time endTime (h:mm) comes after startTime:
// "true" if later, "false1" if the same, "false" if earlier.
//////////////////////////////////////////////////////////
function is24HourTimeOrdered(startTime, endTime) {
	var start = ("" + startTime).split(":");
	var end = ("" + endTime).split(":");
	var startMinutes = parseInt(start[0], 10) * 60 + parseInt(start[1], 10);
	var endMinutes = parseInt(end[0], 10) * 60 + parseInt(end[1], 10);
	if (endMinutes < startMinutes) {
		return "false";
	}
	if (endMinutes == startMinutes) {
		return "false1";
	}
	return "true";
}

//////////////////////////////////////////////////////////
// The hour of a time (hh:mm or hh:mm:ss, with AM or PM on the 12 hour
// clock) on the 24 hour clock, two digits: 12:30 AM is 00, 1:15 PM is 13.
//////////////////////////////////////////////////////////
function getHour(aTime) {
	var time = ("" + aTime).replace(/^\s+|\s+$/g, "");
	var hour = parseInt(time.split(":")[0], 10);
	var suffix = time.substring(time.length - 2).toUpperCase();
	if (suffix == "AM" && hour == 12) {
		hour = 0;
	}
	else if (suffix == "PM" && hour < 12) {
		hour = hour + 12;
	}
	if (isNaN(hour)) {
		return "";
	}
	return (hour < 10 ? "0" : "") + hour;
}

//////////////////////////////////////////////////////////
// The minutes of a time (hh:mm or hh:mm:ss, AM or PM after it or not), two digits.
//////////////////////////////////////////////////////////
function getMinutes(aTime) {
	var minutes = parseInt(("" + aTime).split(":")[1], 10);
	if (isNaN(minutes)) {
		return "";
	}
	return (minutes < 10 ? "0" : "") + minutes;
}

//////////////////////////////////////////////////////////
// The seconds of a time (hh:mm:ss, AM or PM after it or not), two digits;
// 00 for a time of hours and minutes.
//////////////////////////////////////////////////////////
function getSeconds(aTime) {
	var seconds = parseInt(("" + aTime).split(":")[2], 10);
	if (isNaN(seconds)) {
		return "00";
	}
	return (seconds < 10 ? "0" : "") + seconds;
}
