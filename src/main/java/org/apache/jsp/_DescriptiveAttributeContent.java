/*
 * Renders the descriptive-attribute editing page for one catalog entry. It reads the entry id from
 * the request and looks up that entry's attributes and their values in each store-supported
 * language. It writes them into a client script as the nested object
 * attributes[reference][languageId]. The store language is moved to the front of the language list
 * first, so it becomes iLanguages[0] and the first dTable. Client functions in the same script
 * draw one table per language, check edited cells, and build an XMLSource string of Attribute and
 * Attrvalue elements. On any Throwable the buffered output is cleared and the error is passed to
 * the page context's exception handling.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.objects.AttributeAccessBean;
import com.ibm.commerce.catalog.objects.AttributeValueAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Enumeration;
import java.util.Hashtable;

public class _DescriptiveAttributeContent extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
{
  static final String fHeader = "";
  /**
   * Start-up flag for _jspService; it is static, so it is shared by every instance of this class.
   */
  private static boolean _jspx_inited = false;

  /**
   * The body is empty; _jspService calls it behind the _jspx_inited flag before the first response
   * is written.
   */
  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException
  {
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request,
                          javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException
  {
        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.jsp.JspWriter _jsp_out = null;
        java.util.Stack currentTags = new java.util.Stack();

    try {
      // Double-checked guard: the flag is tested again inside the lock, so a thread that waited on
      // the lock does not repeat the _jspx_init call.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }

    _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
    // Sets the first content type; it is set again to UTF-8 further down.
    response.setContentType("text/html;charset=ISO-8859-1");

    // Arguments, in order: this servlet, request, response, an empty error page URL, no session,
    // an 8192-byte buffer and auto-flush on. Output stays in the buffer until it fills, which lets
    // the catch block clear a partly written page.
    pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);

    pageContext.getServletContext();
    pageContext.getServletConfig();
    _jsp_out = pageContext.getOut();
     _jsp_out.write("\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 TRANSITIONAL//EN\">\r\n");
       _jsp_out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
         _jsp_out.write("\r\n\r\n");
         _jsp_out.write("\r\n\r\n");
// The content type is set a second time, after the first one above, this time with UTF-8.
// Text has already been written to the buffer before this call.
response.setContentType("text/html;charset=UTF-8");

        {
         _jsp_out.write("\r\n");
        }
        response.setHeader("Pragma", "No-cache");
         _jsp_out.write("\r\n");
        response.setDateHeader("Expires", 0);
         _jsp_out.write("\r\n");
        response.setHeader("Cache-Control", "no-cache");
         _jsp_out.write("\r\n\r\n\r\n\r\n");

	// If the request has no CommandContext attribute, the cast gives null and the next call
	// throws; the outer catch hands that to handlePageException.
	CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");
	// Table of localized texts for the user's locale; later code fetches each label and message by
	// key.
	Hashtable catalogLanguageStrings = (Hashtable)ResourceDirectory.lookup("catalog.ProductNLS", commandContext.getLocale());
	// A missing or non-numeric catentryID makes the later new Long(catEntryId) throw
	// NumberFormatException, which also ends in the outer catch.
	String catEntryId = request.getParameter("catentryID");
	// Kept as Integer; it is printed straight into the client script as the default language and
	// used as a key of attributes.
	Integer STORE_LANGUAGE = commandContext.getStore().getLanguageIdInEJBType();
	Integer PREFERRED_LANGUAGE = commandContext.getPreferredLanguage();
	Integer[] STORE_SUPPORTED_LANGUAGES = commandContext.getStore().getSupportedLanguageIds();
	// Declared once outside the loops and reused for every language and attribute.
	AttributeAccessBean attribute;
	Enumeration attributeEnum;
	AttributeValueAccessBean attributeValue;
	Enumeration attributeValueEnum;
	// Index of the next value within the current attribute's valueArray; reset to 0 for each
	// attribute.
	int attrvalueIndex;

	// If the store's language is in the STORE_SUPPORTED_LANGUAGES
	// then move the language to index 0.
	for (int i=1; i<STORE_SUPPORTED_LANGUAGES.length; i++)
	{
		// Compares with intValue because == on two Integer objects compares references, not
		// numbers.
		if (STORE_SUPPORTED_LANGUAGES[i].intValue() == STORE_LANGUAGE.intValue())
		{
			// Swaps rather than shifts, so the other languages keep their slots. Example: [A, S,
			// C] with store language S becomes [S, A, C] when i is 1. The loop starts at 1 because
			// a match at index 0 is already in place; if there is no match, the order stays as
			// returned.
			Integer temp = STORE_SUPPORTED_LANGUAGES[0];
			STORE_SUPPORTED_LANGUAGES[0] = STORE_SUPPORTED_LANGUAGES[i];
			STORE_SUPPORTED_LANGUAGES[i] = temp;
		} 
	}

	
         _jsp_out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<LINK rel=stylesheet href=\"");
        // Stylesheet chosen for the user's locale.
        _jsp_out.print( UIUtil.getCSSFile(commandContext.getLocale()) );
         _jsp_out.write("\" type=\"text/css\">\r\n<TITLE>");
        // Title text is escaped for HTML; the strings placed inside script literals are escaped
        // with toJavaScript instead.
        _jsp_out.print( UIUtil.toHTML((String) catalogLanguageStrings.get("descriptiveAttributeDialog_Content")));
         _jsp_out.write("</TITLE>\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/catalog/DescriptiveCommonFunctions.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\tvar iLanguages = new Array();\r\n\tvar attributes = new Array();\r\n\tdefaultLanguage = ");
        // Printed without quotes, so defaultLanguage holds a number. The store language is also
        // printed later inside quotes as a key of attributes.
        _jsp_out.print( STORE_LANGUAGE );
         _jsp_out.write(";\r\n\tvar preferredLanguage = '");
        // preferredLanguage is a quoted string. The client passes it to top.numberToStr and
        // top.strToNumber to format and parse numbers for the user's language.
        _jsp_out.print( UIUtil.toJavaScript(PREFERRED_LANGUAGE.toString()) );
         _jsp_out.write("';\r\n\r\n");

		// One pass per language, in the reordered order, so iLanguages[i] matches the i-th dTable
		// written in the BODY further down.
		for (int i=0; i<STORE_SUPPORTED_LANGUAGES.length; i++)
		{
			// Here iLang is a language id. In the client functions createAttributeXML,
			// createAttributeValueXML and validatePanelData, iLang is an index into iLanguages. In
			// generateGeneralDiv it is a language id again.
			Integer iLang = STORE_SUPPORTED_LANGUAGES[i];
		
			
         _jsp_out.write("\r\n\t\tiLanguages[");
        _jsp_out.print( i );
         _jsp_out.write("] = \"");
        // Quoted, so every iLanguages entry is a string; the client looks up
        // attributes[i][iLanguages[iLang]] with it.
        _jsp_out.print( iLang );
         _jsp_out.write("\";\r\n");

			// Finds the attributes attached to this catalog entry in language iLang. An empty
			// enumeration writes nothing for this language except the iLanguages slot.
			attributeEnum = new AttributeAccessBean().findByProduct(new Long(catEntryId), iLang);
			while (attributeEnum.hasMoreElements()) // For each attribute associated with this product
			{
				attribute = (AttributeAccessBean) attributeEnum.nextElement();
				// The reference number is the outer key, so the same attribute found in several
				// languages ends up under one attributes entry with one key per language.
				String attributeReferenceNumber = attribute.getAttributeReferenceNumber();

				// Check to see if the attribute is a "descriptive attribute",
				// only show it if the usage is NOT null, "", or "1".
				if (attribute.getUsage() != null && !attribute.getUsage().equals("") && !attribute.getUsage().equals("1"))
				{
				
         // The outer array is created only if absent, so a second language adds its key beside the
         // first instead of replacing the entry.
         _jsp_out.write("\r\n\t\t\tif (!attributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"]) attributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"] = new Array();\r\n\t\t\tif (!attributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"]) attributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         // The language object is reassigned to a new empty object, so the fields that follow
         // start from nothing for this reference and language.
         _jsp_out.write("\"] = new Object();\r\n\t\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"] = new Object();\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         // For loaded rows ID holds the reference number; placeholders from
         // addEmptyLanguageInformation use "-1". createAttributeXML and createDeleteAttributeXML
         // test for "-1" to tell stored rows from new ones.
         _jsp_out.write("\"].ID        = \"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\";\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].name      = \"");
        _jsp_out.print( UIUtil.toJavaScript(attribute.getName()) );
         _jsp_out.write("\";\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].type      = \"");
        _jsp_out.print( UIUtil.toJavaScript(attribute.getAttributeType()) );
         _jsp_out.write("\";\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].usage     = \"");
        _jsp_out.print( UIUtil.toJavaScript(attribute.getUsage()) );
         _jsp_out.write("\";\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].desc      = \"");
        _jsp_out.print( UIUtil.toJavaScript(attribute.getDescription()) );
         _jsp_out.write("\";\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].desc2     = \"");
        _jsp_out.print( UIUtil.toJavaScript(attribute.getDescription2()) );
         _jsp_out.write("\";\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         // The sequence number is printed as a bare value and then formatted in the browser for
         // preferredLanguage. createAttributeXML compares the edited cell with that formatted
         // text.
         _jsp_out.write("\"].sequence  = top.numberToStr(");
        _jsp_out.print( attribute.getSequenceNumber() );
         _jsp_out.write(",preferredLanguage);\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].field1    = \"");
        _jsp_out.print( UIUtil.toJavaScript(attribute.getField1()) );
         _jsp_out.write("\";\r\n\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         // Rows loaded from the database are marked UPDATE; placeholders made in the browser are
         // marked ADD. createAttributeXML adds type and usage to the XML only for ADD.
         _jsp_out.write("\"].status    = \"UPDATE\";\r\n");

					try 
					{ 
						
         // valueArray is written before the lookup starts, so the catch block below can fill slot
         // 0 of an array that already exists.
         _jsp_out.write("\r\n\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray = new Array();\r\n");

						attrvalueIndex = 0;
						// Values are looked up by the attribute's reference number, the
						// attribute's own language id and the catalog entry. Every value found
						// gets the next index, so three values give valueArray[0..2].
						attributeValueEnum = new AttributeValueAccessBean().findByAttributeIdAndLanguageIdAndCatEntryId(
								attribute.getAttributeReferenceNumberInEJBType(),
								attribute.getLanguage_idInEJBType(),
								new Long(catEntryId));
						while (attributeValueEnum.hasMoreElements())
						{
							attributeValue = (AttributeValueAccessBean) attributeValueEnum.nextElement();
							
         _jsp_out.write("\r\n\t\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[");
        _jsp_out.print( attrvalueIndex );
         _jsp_out.write("] = new Object();\r\n\t\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[");
        _jsp_out.print( attrvalueIndex );
         _jsp_out.write("].valueID  = \"");
        // This reference number becomes valueID, which createAttributeValueXML sends back in the
        // Attrvalue element.
        _jsp_out.print( attributeValue.getAttributeValueReferenceNumber() );
         _jsp_out.write("\"; \r\n\t\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[");
        _jsp_out.print( attrvalueIndex );
         _jsp_out.write("].value    = \"");
        // toJavaScript writes a null value as an empty string, so the JavaScript string literal is
        // always closed.
        _jsp_out.print( UIUtil.toJavaScript(attributeValue.getAttributeValue()) );
         // For FLOAT and INTEGER attributes the browser reformats the stored value with
         // top.numberToStr for preferredLanguage. The edited cell is then compared against that
         // formatted text.
         _jsp_out.write("\";\r\n                                        if (attributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].type == \"FLOAT\" | attributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].type == \"INTEGER\" )\r\n                                        {\r\n                                        \tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[");
        _jsp_out.print( attrvalueIndex );
         _jsp_out.write("].value = \r\n                                        \t\ttop.numberToStr(attributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[");
        _jsp_out.print( attrvalueIndex );
         _jsp_out.write("].value,preferredLanguage);\r\n                                        }\r\n\t\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[");
        _jsp_out.print( attrvalueIndex );
         _jsp_out.write("].image1   = \"");
        // image1 is escaped like the other text fields; the image column's SELECT reads this
        // property.
        _jsp_out.print( UIUtil.toJavaScript(attributeValue.getImage1()) );
         _jsp_out.write("\";\r\n");

							// Advances only after all properties of the current value are written,
							// so each index is filled fully before the next value starts.
							attrvalueIndex++;
						}
					} 
					catch (Exception e) 
					{
						
         // Any exception while reading or writing values leaves a single placeholder at index 0,
         // with valueID "-1" and empty value and image1, replacing any index 0 already written.
         // The attribute still gets a row, and createAttributeValueXML compares against the empty
         // placeholder.
         _jsp_out.write("\r\n\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[0] = new Object();\r\n\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[0].valueID  = \"-1\"; \r\n\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[0].value    = \"\";\r\n\t\t\t\tattributes[\"");
        _jsp_out.print( attributeReferenceNumber );
         _jsp_out.write("\"][\"");
        _jsp_out.print( iLang );
         _jsp_out.write("\"].valueArray[0].image1    = \"\";\r\n");

					}
				}
			}
		}
		
         // getCatentryID gives the client the entry id as an escaped string literal.
         _jsp_out.write("\r\n\r\n\r\n\tfunction getCatentryID()\r\n\t{\r\n\t\treturn \"");
        _jsp_out.print( UIUtil.toJavaScript(catEntryId) );
         // getAttributeID scans dTable[0] from row 1, since row 0 is the header, and returns the
         // attributeID of the first checked row, or null. addEmptyLanguageInformation fills a
         // missing language with ID "-1", status ADD and one empty value, and copies type and
         // usage from the store-language entry.
         _jsp_out.write("\";\r\n\t}\r\n\r\n\tfunction getAttributeID()\r\n\t{\r\n\t\tfor (var i=1; i<dTable[0].rows.length; i++)\r\n\t\t{\r\n\t\t\tif (dTable[0].rows[i].cells[0].firstChild.checked) \r\n\t\t\t{\r\n\t\t\t\treturn dTable[0].rows[i].getAttribute(\"attributeID\");\r\n\t\t\t}\r\n\t\t}\r\n\t\treturn null;\r\n\t}\r\n\r\n\tfunction addEmptyLanguageInformation(id, iLang)\r\n\t{\r\n\t\tattributes[id][iLang] = new Object();\r\n\t\tattributes[id][iLang].ID        = \"-1\";\r\n\t\tattributes[id][iLang].name      = \"\";\r\n\t\tattributes[id][iLang].type      = attributes[id][\"");
        _jsp_out.print( STORE_LANGUAGE );
         _jsp_out.write("\"].type;\r\n\t\tattributes[id][iLang].usage     = attributes[id][\"");
        _jsp_out.print( STORE_LANGUAGE );
         _jsp_out.write("\"].usage;\r\n\t\tattributes[id][iLang].desc      = \"\";\r\n\t\tattributes[id][iLang].desc2     = \"\";\r\n\t\tattributes[id][iLang].sequence  = attributes[id][\"");
        _jsp_out.print( STORE_LANGUAGE );
         // generateGeneralDiv first fills any missing language for each attribute, then writes one
         // row. The columns are: 0 checkbox, 1 reference link showing the store-language name, 2
         // name input, 3 type label, 4 value select, 5 description, 6 sequence, 7 usage (MAXLENGTH
         // 1), 8 image select, 9 field1. createAttributeXML and createAttributeValueXML read cells
         // by these numbers.
         _jsp_out.write("\"].sequence;\r\n\t\tattributes[id][iLang].field1    = \"\";\r\n\t\tattributes[id][iLang].valueArray = new Array();\r\n\t\tattributes[id][iLang].valueArray[0] = new Object();\r\n\t\tattributes[id][iLang].valueArray[0].valueID   = \"-1\"; \r\n\t\tattributes[id][iLang].valueArray[0].value     = \"\";\r\n\t\tattributes[id][iLang].valueArray[0].image1    = \"\";\r\n\t\tattributes[id][iLang].status    = \"ADD\";\r\n\t}\r\n\r\n\tfunction generateGeneralDiv(iLang)\r\n\t{\r\n\t\tvar cellString = \"\";\r\n\r\n\t\tfor (i in attributes) \r\n\t\t{\r\n\t\t\tif (!attributes[i][iLang]) addEmptyLanguageInformation(i, iLang);\r\n\t\t\tdocument.writeln('<TR CLASS=dtable attributeID='+i+' ONCLICK=selectSingleRow(this)>');\r\n\t\t\tcellString = \"\";\r\n\t\t\tcellString += createCellString(\"CHECKBOX\",  \"ROWHEAD\",       \"\",                            \"ONCLICK=selectRow(this)\");\r\n                        cellString += createCellString(\"HREF\",       \"dtable\",       attributes[i][\"");
        _jsp_out.print( STORE_LANGUAGE );
         // The type label is chosen from the localized text for STRING, INTEGER or FLOAT; any
         // other type adds no cell, which moves the cells after it one place to the left.
         _jsp_out.write("\"].name, null, null, \"javascript:parent.buttonFrame.buttonChange()\", 'attribute_reference');\r\n\t\t\tcellString += createCellString(\"INPUT\",     \"dtable\",        attributes[i][iLang].name,     \"ONCHANGE=fcnNameOnChange() ONKEYUP=cellOnKeyPress() ONKEYDOWN=cellOnKeyDown()\", 'attribute_name');\r\n\t\t\tif (attributes[i][iLang].type == \"STRING\")  cellString += createCellString(\"STRING\",    \"dtablecenter\",  \"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_string_value")) );
         _jsp_out.write("\", 'attribute_type'); \r\n\t\t\tif (attributes[i][iLang].type == \"INTEGER\") cellString += createCellString(\"STRING\",    \"dtablecenter\",  \"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_integer_value")) );
         _jsp_out.write("\", 'attribute_type'); \r\n\t\t\tif (attributes[i][iLang].type == \"FLOAT\")   cellString += createCellString(\"STRING\",    \"dtablecenter\",  \"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_float_value")) );
         // isValidNumericValue and isValidIntegerValue check the number format first, then a
         // range. The range applies only when minValue or maxValue is truthy, and the callers on
         // this page pass only value and language, so only the format check runs.
         _jsp_out.write("\", 'attribute_type'); \r\n\t\t\tcellString += createCellString(\"SELECT\",     \"dtable\",       attributes[i][iLang].valueArray, \"ONKEYDOWN=cellOnKeyDown()\", \"value\", 'attribute_values');\r\n\t\t\tcellString += createCellString(\"INPUT\",     \"dtable\",        attributes[i][iLang].desc,     \"ONKEYDOWN=cellOnKeyDown()\", 'attribute_description');\r\n\t\t\tcellString += createCellString(\"INPUT\",     \"dtableright\",   attributes[i][iLang].sequence, \"ONKEYDOWN=cellOnKeyDown()\", 'attribute_sequence');\r\n\t\t\tcellString += createCellString(\"INPUT\",     \"dtablecenter\",  attributes[i][iLang].usage,    \"ONKEYDOWN=cellOnKeyDown() MAXLENGTH=1\", 'attribute_usage');\r\n\t\t\tcellString += createCellString(\"SELECT\",    \"dtable\",        attributes[i][iLang].valueArray, \"ONKEYDOWN=cellOnKeyDown()\", \"image1\", 'attribute_image');\r\n\t\t\tcellString += createCellString(\"INPUT\",     \"dtable\",        attributes[i][iLang].field1,   \"ONKEYDOWN=cellOnKeyDown()\", 'attribute_field1');\r\n\t\t\tdocument.writeln(cellString);\r\n\t\t\tdocument.writeln(\"</TR>\");\r\n\t\t}\r\n\t\t\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// isValidNumericValue(value, language, minValue, maxValue)\r\n\t//\r\n\t// - determine if the value is valid\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction isValidNumericValue(value, language, minValue, maxValue)\r\n\t{\r\n\t\tif (top.isValidNumber(value, language, false) == false) { alertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("ProductUpdateValidation_InvalidNumber")) );
         _jsp_out.write("\"); return false; }\r\n\t\tif ((minValue && value < minValue) || (maxValue && value > maxValue)) { alertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("ProductUpdateValidation_OutsideRange")) );
         _jsp_out.write("\"); return false; }\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// isValidIntegerValue(value, language, minValue, maxValue)\r\n\t//\r\n\t// - determine if the value is valid\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction isValidIntegerValue(value, language, minValue, maxValue)\r\n\t{\r\n\t\tif (top.isValidInteger(value, language) == false) { alertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("ProductUpdateValidation_InvalidInteger")) );
         _jsp_out.write("\"); return false; }\r\n\t\tif ((minValue && value < minValue) || (maxValue && value > maxValue)) { alertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("ProductUpdateValidation_OutsideRange")) );
         // isValidStringValue checks in order the UTF-8 length limit, emptiness when nullableTF is
         // false, and name rules when nameTF is true. It shows a localized alert and returns false
         // at the first failure.
         _jsp_out.write("\"); return false; }\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// isValidStringValue(value, length, nullableTF, specialTF)\r\n\t//\r\n\t// - determine if the value is valid\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction isValidStringValue(value, length, nullableTF, nameTF)\r\n\t{\r\n\t\tif (isValidUTF8length(value, length) == false) { alertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("fieldSizeExceeded")) );
         _jsp_out.write("\"); return false; }\r\n\t\tif (nullableTF == false && (value == null || isInputStringEmpty(value) == true)) { alertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("ProductUpdateValidation_EmptyRequiredField")) );
         _jsp_out.write("\"); return false; }\r\n\t\tif (nameTF == true && isValidName(value) == false) { alertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("productNameNotValidMessage")) );
         // createAttributeXML compares each editable cell with the value loaded into attributes
         // and checks only the cells that changed. Names and descriptions are limited to 254, and
         // usage to 1 and required. The sequence is turned back into a plain number with
         // top.strToNumber before it goes into the XML.
         _jsp_out.write("\"); return false; }\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// createAttributeXML(index, i, iLang)\r\n\t//\r\n\t// - creates and returns a string which represents the attribute changes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction createAttributeXML(index, i, iLang)\r\n\t{\r\n\t\tvar value;\r\n\t\tvar chgString = \"\";\r\n\r\n\t\tvar ID_REFERENCE   = 1;\r\n\t\tvar ID_NAME        = 2;\r\n\t\tvar ID_TYPE        = 3;\r\n\t\tvar ID_VALUE       = 4;\r\n\t\tvar ID_DESCRIPTION = 5;\r\n\t\tvar ID_SEQUENCE    = 6;\r\n\t\tvar ID_USAGE       = 7;\r\n\t\tvar ID_FIELD1      = 9;\r\n\r\n\t\tvalue = dTable[iLang].rows[index].cells[ID_NAME].firstChild.value;\r\n\t\tif (attributes[i][iLanguages[iLang]].name != value) \r\n\t\t{\r\n\t\t\tif (attributes[i][iLanguages[iLang]].ID != \"-1\") if (isValidStringValue(value, 254, false, false) == false) return failTableEntry(iLang, index, ID_NAME);\r\n\t\t\telse                                             if (isValidStringValue(value, 254, true, false)  == false) return failTableEntry(iLang, index, ID_NAME);\r\n\t\t\tchgString += ' name=\"' + replaceSpecialChars(value) + '\"';\r\n\t\t}\r\n\r\n\t\tvalue = dTable[iLang].rows[index].cells[ID_DESCRIPTION].firstChild.value;\r\n\t\tif (attributes[i][iLanguages[iLang]].desc != value) \r\n\t\t{\r\n\t\t\tif (isValidStringValue(value, 254, true, false) == false) return failTableEntry(iLang, index, ID_DESCRIPTION);\r\n\t\t\tchgString += ' desc=\"' + replaceSpecialChars(value) + '\"';\r\n\t\t}\r\n\r\n\t\tvalue = dTable[iLang].rows[index].cells[ID_SEQUENCE].firstChild.value;\r\n\t\tif (attributes[i][iLanguages[iLang]].sequence != value) \r\n\t\t{\r\n\t\t\tif (isValidNumericValue(value, preferredLanguage) == false) return failTableEntry(iLang, index, ID_SEQUENCE);\r\n\t\t\tchgString += ' sequence=\"' + top.strToNumber(value,preferredLanguage) + '\"';\r\n\t\t}\r\n\r\n\t\tvalue = dTable[iLang].rows[index].cells[ID_USAGE].firstChild.value;\r\n\t\tif (attributes[i][iLanguages[iLang]].usage != value) \r\n\t\t{ \r\n\t\t\tif (value == \"1\") { \r\n\t\t\t\talertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("descriptiveAttributeReservedUsage")) );
         // A row with no changes adds nothing. Otherwise the name cell must not be empty, and one
         // Attribute element with status, ID and languageId plus the changed fields is added to
         // the shared xmlString. Any failing check returns the result of failTableEntry.
         _jsp_out.write("\"); \r\n\t\t\t\treturn failTableEntry(iLang, index, ID_USAGE); \r\n\t\t\t}\r\n\t\t\tif (isValidStringValue(value, 1, false, false) == false) return failTableEntry(iLang, index, ID_USAGE);\r\n\t\t\tchgString += ' usage=\"' + replaceSpecialChars(value) + '\"';\r\n\t\t}\r\n\r\n\t\tvalue = dTable[iLang].rows[index].cells[ID_FIELD1].firstChild.value;\r\n\t\tif (attributes[i][iLanguages[iLang]].field1 != value) \r\n\t\t{\r\n\t\t\tif (isValidStringValue(value, 254, true, false) == false) return failTableEntry(iLang, index, ID_FIELD1);\r\n\t\t\tchgString += ' field1=\"' + replaceSpecialChars(value) + '\"';\r\n\t\t}\r\n\r\n\t\tif (chgString != \"\")\r\n\t\t{\r\n\t\t\tif (isInputStringEmpty(dTable[iLang].rows[index].cells[ID_NAME].firstChild.value) == true)\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("descriptiveAttributeNameEmpty")) );
         // createDeleteAttributeXML writes a DELETE only for stored rows (ID not "-1").
         // createAttributeValueXML compares value and image only when valueArray holds exactly one
         // entry, so attributes with several values never send Attrvalue changes from here. The
         // value is checked by its type: STRING up to 254 and required, INTEGER, or FLOAT.
         _jsp_out.write("\"); \r\n\t\t\t\treturn failTableEntry(iLang, index, ID_NAME);\r\n\t\t\t}\r\n\r\n\t\t\txmlString += '<Attribute';\r\n\t\t\txmlString += ' status=\"'+attributes[i][iLanguages[iLang]].status+'\"';\r\n\t\t\txmlString += ' ID=\"'+i+'\"';\r\n\t\t\txmlString += ' languageId=\"'+iLanguages[iLang]+'\"';\r\n\t\t\tif (attributes[i][iLanguages[iLang]].status == \"ADD\")\r\n\t\t\t{\r\n\t\t\t\txmlString += ' type=\"'+attributes[i][iLanguages[iLang]].type+'\"';\r\n\t\t\t\txmlString += ' usage=\"'+attributes[i][iLanguages[iLang]].usage+'\"';\r\n\t\t\t}\r\n\t\t\txmlString += chgString + ' />';\r\n\t\t}\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// createDeleteAttributeXML(index, i, iLang)\r\n\t//\r\n\t// - creates and returns a string which represents the attribute deletion\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction createDeleteAttributeXML(index, i, iLang)\r\n\t{\r\n\t\t// If the attribute exists then we must delete it\r\n\t\tif (attributes[i][iLanguages[iLang]].ID != \"-1\") xmlString += '<Attribute status=\"DELETE\" ID=\"'+i+'\" languageId=\"'+iLanguages[iLang]+'\" />';\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// createAttributeValueXML(index, i, iLang)\r\n\t//\r\n\t// - creates and returns a string which represents the attribute changes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction createAttributeValueXML(index, i, iLang)\r\n\t{\r\n\t\tvar chgString = \"\";\r\n\r\n\t\tvar ID_NAME  = 2;\r\n\t\tvar ID_VALUE = 4;\r\n\t\tvar ID_IMAGE = 8;\r\n\r\n\t\tvar value = dTable[iLang].rows[index].cells[ID_VALUE].firstChild.value;\r\n\t\tif (attributes[i][iLanguages[iLang]].valueArray.length == 1 && attributes[i][iLanguages[iLang]].valueArray[0].value != value) \r\n\t\t{\r\n\t\t\tif (attributes[i][iLanguages[iLang]].type == \"STRING\")\r\n\t\t\t{\r\n\t\t\t\tif (isValidStringValue(value, 254, false, false) == false) return failTableEntry(iLang, index, ID_VALUE);\r\n\t\t\t} else if (attributes[i][iLanguages[iLang]].type == \"INTEGER\") {\r\n\t\t\t\tif (isValidIntegerValue(value, iLanguages[iLang]) == false) return failTableEntry(iLang, index, ID_VALUE);\r\n\t\t\t} else if (attributes[i][iLanguages[iLang]].type == \"FLOAT\") {\r\n\t\t\t\tif (isValidNumericValue(value,preferredLanguage) == false) return failTableEntry(iLang, index, ID_VALUE);\r\n\t\t\t}\r\n\t\t\tif (attributes[i][iLanguages[iLang]].type == \"STRING\")\r\n\t\t\t{\t\t\t\r\n\t\t\t\tchgString += ' value=\"' + replaceSpecialChars(value) + '\"';\r\n\t\t\t}\r\n\t\t\telse if (attributes[i][iLanguages[iLang]].type == \"INTEGER\" || attributes[i][iLanguages[iLang]].type == \"FLOAT\") \r\n\t\t\t{\r\n\t\t\t\tchgString += ' value=\"' + top.strToNumber(value,preferredLanguage) + '\"';\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tvalue = dTable[iLang].rows[index].cells[ID_IMAGE].firstChild.value;\r\n\t\tif (attributes[i][iLanguages[iLang]].valueArray.length == 1 && attributes[i][iLanguages[iLang]].valueArray[0].image1 != value) \r\n\t\t{\r\n\t\t\tif (isValidStringValue(value, 254, true, false) == false) return failTableEntry(iLang, index, ID_IMAGE);\r\n\t\t\tchgString += ' image1=\"' + replaceSpecialChars(value) + '\"';\r\n\t\t}\r\n\r\n\t\tif (chgString != \"\")\r\n\t\t{\r\n\t\t\tif (isInputStringEmpty(dTable[iLang].rows[index].cells[ID_NAME].firstChild.value) == true)\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("descriptiveAttributeNameEmpty")) );
         // valueID is read from the entry under preferredLanguage, while languageId and type come
         // from the table's language.
         _jsp_out.write("\"); \r\n\t\t\t\treturn failTableEntry(iLang, index, ID_NAME);\r\n\t\t\t}\r\n\r\n\t\t\txmlString += '<Attrvalue';\r\n\t\t\txmlString += ' ID=\"'+i+'\"';\r\n\t\t\txmlString += ' valueID=\"'+attributes[i][preferredLanguage].valueArray[0].valueID+'\"';  \r\n\t\t\txmlString += ' languageId=\"'+iLanguages[iLang]+'\"';\r\n\t\t\txmlString += ' type=\"'+attributes[i][iLanguages[iLang]].type+'\"';\r\n\t\t\txmlString += chgString + ' />';\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\t// getCancelConfirmMessage()\r\n\t//\r\n\t// - get the confirm message for exit the dialog \r\n\t/////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction getCancelConfirmMessage()\r\n\t{\r\n\t\treturn \"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("descriptiveAttributeCancelConfirmation")) );
         // onLoad marks the content frame loaded in both this frame and the grandparent before
         // drawing. fcnNameOnChange compares every name cell (column 2) with every other one in a
         // single language table. It colours column 0 red with a tooltip for duplicates, clears
         // rows with empty names, and returns true if any duplicate was found.
         _jsp_out.write("\";\r\n\t}\r\n\r\n\r\n\r\n\tfunction onLoad()\r\n\t{\r\n\t\tcontentFrameLoaded = true;\r\n\t\tparent.parent.setContentFrameLoaded(true);\r\n\t\tdisplayView();\r\n\t\tcolorRows()\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// fcnNameOnChange(iLanguage)\r\n\t//\r\n\t// - Hilite the names which are not unique\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction fcnNameOnChange(iLanguage)\r\n\t{\r\n\t\tif (iLanguage == null) iLanguage = currentLanguageIndex;\r\n\r\n\t\tvar length = dTable[iLanguage].rows.length;\r\n\t\tvar cellValuei, cellValuej;\r\n\t\tvar bFlag, bOverallFlag;\r\n\r\n\t\tbOverallFlag = false;\r\n\t\tfor (var i=1; i<length; i++)\r\n\t\t{\r\n\t\t\tbFlag = false;\r\n\t\t\tcellValuei = dTable[iLanguage].rows[i].cells[2].firstChild.value;\r\n\t\t\tif (cellValuei == null) continue;\r\n\t\t\tif (cellValuei == \"\")\r\n\t\t\t{\r\n\t\t\t\tdTable[iLanguage].rows[i].cells[0].style.backgroundColor = \"\";\r\n\t\t\t\tdTable[iLanguage].rows[i].cells[0].title = \"\";\r\n\t\t\t\tcontinue;\r\n\t\t\t}\r\n\r\n\t\t\tfor (var j=1; j<length; j++)\r\n\t\t\t{\r\n\t\t\t\tcellValuej = dTable[iLanguage].rows[j].cells[2].firstChild.value;\r\n\t\t\t\tif (i == j || cellValuej == null || cellValuej == \"\") continue;\r\n\r\n\t\t\t\tif (cellValuei == cellValuej)\r\n\t\t\t\t{\r\n\t\t\t\t\tbFlag = true;\r\n\t\t\t\t\tbOverallFlag = true;\r\n\t\t\t\t\tdTable[iLanguage].rows[j].cells[0].style.backgroundColor = \"RED\";\r\n\t\t\t\t\tdTable[iLanguage].rows[j].cells[0].title = \"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("descriptiveAttributeUniqueNameTooltip")) );
         _jsp_out.write("\";\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\tif (bFlag == true) \r\n\t\t\t{\r\n\t\t\t\tdTable[iLanguage].rows[i].cells[0].style.backgroundColor = \"RED\";\r\n\t\t\t\tdTable[iLanguage].rows[i].cells[0].title = \"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("descriptiveAttributeUniqueNameTooltip")) );
         _jsp_out.write("\";\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tdTable[iLanguage].rows[i].cells[0].style.backgroundColor = \"\";\r\n\t\t\t\tdTable[iLanguage].rows[i].cells[0].title = \"\";\r\n\t\t\t}\r\n\r\n\t\t}\r\n\t\treturn bOverallFlag;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validatePanelData()\r\n\t//\r\n\t// - ok button processing for the entire set of attributes\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validatePanelData()\r\n\t{\r\n\t\tif (anyChanges == false)\r\n\t\t{\r\n\t\t\talertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("descriptiveAttributeNoChangesToSave")) );
         // validatePanelData stops early when the page-level anyChanges is false. It then checks
         // each language for duplicate names. It loops to dTable.length-1 because the empty dTable
         // written at the end of BODY is counted as the last entry.
         _jsp_out.write("\");\r\n\t\t\treturn \"FAILED\";\r\n\t\t}\r\n\r\n\t\tvar counter = 0;\r\n\t\txmlString = \"\";\r\n\r\n\t\tfor (var iLang=0; iLang<dTable.length-1; iLang++)\r\n\t\t{\r\n\t\t\tif (fcnNameOnChange(iLang) == true)\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("msgDescriptiveAttribute_AttributeUpdateDuplicate")) );
         // counter starts at 1 for the first attribute, matching its row index under the header
         // row. This holds only while the for-in order over attributes matches the order
         // generateGeneralDiv wrote the rows in. Rows hidden with display none become DELETE
         // entries; every other row is checked, and the first failure returns "FAILED".
         _jsp_out.write("\");\r\n\t\t\t\treturn \"FAILED\";\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tfor (var i in attributes) \r\n\t\t{\r\n\t\t\tcounter++;\r\n\t\t\tfor (var iLang=0; iLang<iLanguages.length; iLang++)\r\n\t\t\t{\r\n\t\t\t\tif (dTable[iLang].rows[counter].style.display == \"none\") \r\n\t\t\t\t{\r\n\t\t\t\t\tcreateDeleteAttributeXML(counter, i, iLang);\r\n\t\t\t\t\tcontinue;\r\n\t\t\t\t}\r\n\t\t\t\tif (createAttributeXML(counter, i, iLang) == false) return \"FAILED\";\r\n\t\t\t\tif (createAttributeValueXML(counter, i, iLang) == false) return \"FAILED\";\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (xmlString == \"\")\r\n\t\t{\r\n\t\t\talertDialog(\"");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("descriptiveAttributeNoChangesToSave")) );
         // An empty xmlString after all rows means nothing actually changed, which is reported the
         // same way as anyChanges being false. selectAll toggles every row including the header,
         // then shows buttons for rows-1 entries.
         _jsp_out.write("\");\r\n\t\t\treturn \"FAILED\";\r\n\t\t}\r\n\r\n\t\tvar returnString = '<?xml version=\"1.0\" encoding=\"UTF-8\"?><XMLSource>' + xmlString + '</XMLSource>';\r\n\t\treturn returnString;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectAll(element)\r\n\t//\r\n\t// - select/deselect all rows\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectAll(element)\r\n\t{\r\n\t\t// Loop through all rows and set checked/unchecked\r\n\t\tfor (var i=0; i<dTable[0].rows.length; i++) checkRow(i, element.checked)\r\n\r\n\t\t// Display the correct buttons\r\n\t\tif (element.checked == true) parent.buttonFrame.displayButtons(dTable[0].rows.length-1);\r\n\t\telse                         parent.buttonFrame.displayButtons(0);\r\n\t\tcolorRows();\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content BGCOLOR=WHITE ONLOAD=onLoad() style=\"background-color:#F3F3F3;\">\r\n\r\n");

		// Writes one hidden generalDiv per language, in the same order as iLanguages. Each holds a
		// table with ID dTable, which the client script indexes as dTable[0], dTable[1] and so on.
		for (int i=0; i<STORE_SUPPORTED_LANGUAGES.length; i++)
		{
			
         _jsp_out.write("\r\n\t<DIV ID=generalDiv STYLE=\"display: none;background-color:#F3F3F3;\">\r\n\t\t<SCRIPT>\r\n\r\n\t\t\tvar tableString = '';\r\n\t\t\ttableString += '<TABLE CLASS=dtable ID=dTable cellpadding=0 cellspacing=0 border=0 width=100% bgcolor=#6D6D7C style=\"table-layout:fixed; border-bottom: 0px solid #6D6D7C; \">';\r\n\t\t\ttableString += '<THEAD><TR CLASS=dtableHeading ALIGN=center cellpadding=0 cellspacing=0 height=23>';\r\n\t\t\ttableString += '<TD CLASS=CORNER TABID=ALL STYLE=\"cursor:default; word-wrap:normal;\"><INPUT TYPE=CHECKBOX ID=attributeCheckbox ONCLICK=selectAll(this)></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=ALL STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_reference\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_reference")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=ALL STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_name\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_name")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=0   STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_type\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_type")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=0   STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_values\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_values")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=1   STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_description\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_description")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=1   STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_sequence\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_sequence")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=2   STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_usage\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_usage")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=2   STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_image\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_image")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '<TD CLASS=COLHEADNORMAL TABID=2   STYLE=\"cursor:default; word-break: keep-all; word-wrap: normal; \"><label for=\"attribute_field1\">");
        _jsp_out.print( UIUtil.toJavaScript((String) catalogLanguageStrings.get("attribute_field1")) );
         _jsp_out.write("</label></TD>';\r\n\t\t\ttableString += '</TR></THEAD>';\r\n\t\t\tdocument.writeln(tableString);\r\n\t\t\tgenerateGeneralDiv(");
        // Passes the language id, not the index, so generateGeneralDiv reads attributes[i][id]
        // directly.
        _jsp_out.print( STORE_SUPPORTED_LANGUAGES[i] );
         _jsp_out.write(");\r\n\t\t\tdocument.writeln(\"</TABLE>\");\r\n\t\t\tadjustTableBorder(attributes.length);\r\n\t\t</SCRIPT>\r\n\t</DIV>\r\n");

		}
		
         _jsp_out.write("\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n\t<BR>");
        _jsp_out.print( UIUtil.toHTML((String) catalogLanguageStrings.get("descriptiveAttributeNoAttributes")) );
         // This last generalDiv holds an empty dTable that follows the per-language tables.
         // validatePanelData leaves it out with its dTable.length-1 bound.
         _jsp_out.write("\r\n</DIV>\r\n\r\n<DIV id=divToolTip CLASS=TOOLTIP></DIV>\r\n\r\n<DIV ID=generalDiv STYLE=\"display: none;\"><TABLE ID=dTable></TABLE></DIV>\r\n\r\n<SCRIPT>\r\n\tsetToolTipDiv(divToolTip);\r\n\tdisplayView();\r\n</SCRIPT>\r\n\r\n</BODY>\r\n\r\n</HTML>\r\n\r\n\r\n");
    } catch (Throwable e) {
      // Clears only output still in the buffer; anything already flushed to the client stays sent.
      if (_jsp_out != null && _jsp_out.getBufferSize() != 0) 
        _jsp_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(e); 
      return;
    } finally {
      // Releases any tag handlers still on the stack, whether the page ended normally or with an
      // exception.
      while (!currentTags.empty()) {
        ((javax.servlet.jsp.tagext.Tag)currentTags.pop()).release();
      }
      
      // Returns the page context to the factory after every request, including ones that ended in
      // an exception.
      if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
