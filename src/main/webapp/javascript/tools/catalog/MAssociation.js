//////////////////////////////////////////////////////////////////////////////////////
// The merchandising associations' targets, for the merchandising associations editor
// (MAssocTarget): a target is a catalog entry that a source entry is associated with, by an
// association type (ACCESSORY, CROSS-SELL, REPLACEMENT, UPSELL), a semantic (NONE, REQUIRES,
// TEMPORAL), a date and a quantity. The editor changes a target's fields, marks it changed
// (setAction) and finds two targets that say the same (equals). The actions other than
// ACTION_UPDATE are the SKUs' (KitContents.js).
//////////////////////////////////////////////////////////////////////////////////////

// a target whose fields were changed
var ACTION_UPDATE = "UPDATE";


	//////////////////////////////////////////////////////////////////////////////////////
	// MAssociationTarget(associationId, catentryId, partNumber, name, type, associationType,
	//                    semantic, year, month, day, qty, editable)
	//
	// - a target of a source's merchandising associations, with nothing to be done with it yet
	//////////////////////////////////////////////////////////////////////////////////////
	function MAssociationTarget(associationId, catentryId, partNumber, name, type, associationType, semantic, year, month, day, qty, editable)
	{
		this.associationId   = associationId;
		this.catentryId      = catentryId;
		this.partNumber      = partNumber;
		this.name            = name;
		this.type            = type;
		this.associationType = associationType;
		this.semantic        = semantic;
		this.year            = year;
		this.month           = month;
		this.day             = day;
		this.qty             = qty;
		this.editable        = editable;
		this.action          = ACTION_NONE;
		this.setAction       = setMAssociationTargetAction;
		this.equals          = equalsMAssociationTarget;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// setMAssociationTargetAction(action)
	//
	// - a target's setAction: what is to be done with it when the associations are saved; a
	//   target still to be added stays so when it is changed
	//////////////////////////////////////////////////////////////////////////////////////
	function setMAssociationTargetAction(action)
	{
		if (this.action == ACTION_ADD && action == ACTION_UPDATE) return;
		this.action = action;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// equalsMAssociationTarget(oTarget)
	//
	// - a target's equals: true if the other target associates the same catalog entry by the
	//   same association type
	//////////////////////////////////////////////////////////////////////////////////////
	function equalsMAssociationTarget(oTarget)
	{
		if (oTarget == null) return false;
		return (this.partNumber == oTarget.partNumber && this.associationType == oTarget.associationType);
	}
