// DisplayCustomization.js: the model of the account notebook's Display customization panel.

/**
 * DisplayTCPlaceHolderModel()
 * The Display customization panel: the account and language, the logo's file and the two lines of
 * text shown to the account's buyers, each as entered, as loaded and by its term's reference number.
 */
function DisplayTCPlaceHolderModel()
{
   this.accountID = "";
   this.languageID = "";
   this.attachmentURL = "";
   this.originalAttachmentURL = "";
   this.attachmentRefNumber = "";
   this.textField1 = "";
   this.originalTextField1 = "";
   this.textField1RefNumber = "";
   this.textField2 = "";
   this.originalTextField2 = "";
   this.textField2RefNumber = "";
}
