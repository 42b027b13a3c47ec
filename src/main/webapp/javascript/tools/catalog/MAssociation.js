//////////////////////////////////////////////////////////////////////////////////////
// The merchandising associations' script, for the merchandising associations editor
// (MAssocTarget): the action that the editor gives a target whose fields it changed
// (t.setAction(ACTION_UPDATE)). The targets themselves, with their setAction and equals, are
// built by the editor's Source frame, the host's screen. The actions other than ACTION_UPDATE
// are the SKUs' (KitContents.js).
//////////////////////////////////////////////////////////////////////////////////////

// a target whose fields were changed
var ACTION_UPDATE = "UPDATE";
