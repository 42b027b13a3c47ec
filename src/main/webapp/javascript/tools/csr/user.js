//---------------------------------------------------------------------
// The customer tools' script, for the pages of the customers and users
// (ShopperSearchB2C, ShopperSearchB2B, PropertyProfile, CSRNewPropertyProfile,
// UserContact, OrgEntityContact, BuyUserContact, BuyOrgEntityContact,
// CollaborationMembersSearchDialog, CollaborationMembersSearchResults).
// Each of these pages defines its own functions and calls, besides them,
// only the tools framework's (Util.js: println, isEmpty, defined,
// alertDialog), so this script holds nothing more.
//---------------------------------------------------------------------
