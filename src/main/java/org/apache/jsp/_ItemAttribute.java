/*
 * Renders a catalog-tools panel that lists the attributes of a product and lets the user pick one
 * value per attribute from a drop-down. The request parameters productrfnbr, optional itemrfnbr
 * and langId select which attributes are listed and which values start out selected. One pass over
 * the attribute data beans fills parallel vectors indexed by attribute position. Those vectors
 * then drive both the generated JavaScript state objects and the HTML table of SELECT elements.
 * The emitted script keeps the panel's data in the parent frame under the key "attribute", so
 * edits survive reloads of this frame.
 */
package org.apache.jsp;

import com.ibm.commerce.catalog.beans.ItemDataBean;
import com.ibm.commerce.catalog.objects.AttributeValueAccessBean;
import com.ibm.commerce.catalog.objects.ItemAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.catalog.beans.AttributeDataBean;
import com.ibm.commerce.tools.catalog.beans.AttributeListDataBean;
import com.ibm.commerce.tools.catalog.beans.AttributeValueListDataBean;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _ItemAttribute
  extends HttpJspBase
{

  static final String fHeader="" ;

  /**
   * Set once, after the first request runs the empty _jspx_init under a lock on this instance;
   * later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request,HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    String  _value = null;
    Stack _jspx_tagStack = new Stack();
    try {
      if (_jspx_inited == false) {
          synchronized (this) {
              if (_jspx_inited == false) {
                  _jspx_init();
                  _jspx_inited = true;
              }
          }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Asks for no session, an 8192-byte output buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
        				"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      //  HTML
      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n\r\n");
      out.write("\r\n");

      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Replaces the ISO-8859-1 content type set above, so the page is sent as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n");
      response.setHeader("Pragma","No-cache");
      out.write("\r\n");
      response.setDateHeader("Expires",0);
      out.write("\r\n");
      response.setHeader("Cache-Control","no-cache");
      out.write("\r\n");
      out.write("\r\n\r\n");

    // Requires a CommandContext request attribute; if it is missing, the exception escapes the
    // inner try and reaches the outer Throwable handler instead of the inline error display.
    Locale cmdContextLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
    // Localized label table; every visible text and alert message below is looked up here by key.
    Hashtable item = (Hashtable)ResourceDirectory.lookup("catalog.ItemNLS",cmdContextLocale);

      out.write("\r\n\r\n");

    // Any exception from here on is rendered in place by ExceptionHandler, and the page's closing
    // markup is still written afterward.
    try {
    
    String itemParam = request.getParameter("itemrfnbr");
    Long item_id = null;
    if (itemParam != null)
        item_id = new Long(itemParam);
    
    String langParam = request.getParameter("langId");
    String langId = "";
    if (langParam != null) {
    	langId = UIUtil.toJavaScript(langParam);
    }
    
    // productrfnbr is required; if it is absent or not numeric, the Long constructor throws and
    // control goes to the catch below.
    Long product_id = new Long(request.getParameter("productrfnbr"));

   // When the item itself is given as the product, use its parent catalog entry instead
   if (itemParam != null && product_id.toString().equals(item_id.toString())){ 
   
     // Loads the item's catalog entry to get its parents. Example: itemrfnbr=1001 and
     // productrfnbr=1001 with parents {"500"} makes product_id 500. With no parents, product_id
     // stays 1001.
     ItemAccessBean abItem = new ItemDataBean();
     
     abItem.setInitKey_catalogEntryReferenceNumber(item_id.toString());
     abItem.refreshCopyHelper();
     
     String [] parentCategoryArray = abItem.getParentCatalogEntryIds();
     if (parentCategoryArray.length > 0) {
     	product_id = new Long(parentCategoryArray[0]);
     }
   }
   
    AttributeDataBean attributeList[] = null;
    AttributeListDataBean dbAttributeListBean = null; 
    
    int numAttributes = 0;
    
    dbAttributeListBean = new AttributeListDataBean();
    
    // The parent id is set only when an item was given; otherwise the list bean is activated with
    // no parent.
    if (itemParam != null){
     	dbAttributeListBean.setParentId(product_id);
    }
    
    com.ibm.commerce.beans.DataBeanManager.activate(dbAttributeListBean, request);
    
    attributeList = dbAttributeListBean.getAttributeList();      
    
    // The vectors below are parallel: position i in each one describes attributeList[i], and the
    // rendering loops rely on that alignment.
    Vector attributeValuesList = null;
	Vector attrNameList = null;
	Vector attributeIds = null;
	Vector attrTypeList = null;
	// Filled only when an item id exists, so it stays empty for product-only requests; later reads
	// check isEmpty() before calling elementAt.
	Vector selectedVendorList = new Vector();
	Vector attrValueListIsEmpty = new Vector();
	
	   if (attributeList != null){
	
		    numAttributes = attributeList.length;
			attributeValuesList = new Vector();
			attrNameList = new Vector();
			attributeIds = new Vector();
			attrTypeList = new Vector();
			
		for (int i=0; i < numAttributes; i++){
			    
				Long attrId = attributeList[i].getAttributeId();
				attributeIds.addElement(attrId.toString());
				attrNameList.addElement(attributeList[i].getAttributeName());
				attrTypeList.addElement(attributeList[i].getAttributeType());
				
				String [] tmpArrayOfValues = null;
				
			   	AttributeValueListDataBean dbValueListBean = null;
					    
			   	    // Activates one value-list bean per attribute, so a product with n attributes
			   	    // causes n extra activations.
			   	    dbValueListBean = new AttributeValueListDataBean();
					
					dbValueListBean.setAttributeId(attrId);
				
					com.ibm.commerce.beans.DataBeanManager.activate(dbValueListBean, request);
				
					tmpArrayOfValues = dbValueListBean.getAttributeValues();	   	
			
					attributeValuesList.addElement(tmpArrayOfValues);
				
				// The "YES"/"NO" flag is emitted into the script and makes validatePanelData
				// refuse to submit when an attribute has no values.
				if (tmpArrayOfValues.length ==0) {
					attrValueListIsEmpty.addElement("YES");
				} else {
					attrValueListIsEmpty.addElement("NO");
				}
					 
			   	   String tmpVendorName = null;
			    
			    if (item_id != null){
			    	   
			    	   AttributeValueAccessBean attrAccessBean = new AttributeValueAccessBean();
			    	   
			    	   // langId is parsed here, so a request with itemrfnbr but without langId
			    	   // fails with NumberFormatException (langId is "") and falls to the error
			    	   // display.
			    	   Enumeration attrVendorName = attrAccessBean.findByCatEntryIdLanguageIdAndAttributeId(item_id,new Integer(langId),attrId);
	   				
	   				if (attrVendorName != null) 
	   				{
	    				// Only the first matching value record is used; any others are ignored.
	    				if(attrVendorName.hasMoreElements())
	    				{   						    					    	
	     			   		attrAccessBean = (AttributeValueAccessBean) attrVendorName.nextElement();
	     					try {
	     					    // Float and integer attributes hold non-string values, so they are
	     					    // turned into text with toString; any other type is cast to
	     					    // String. A null value gives a NullPointerException, which is
	     					    // mapped to "no selection".
	     					    if (attributeList[i].getAttributeType().equalsIgnoreCase("AttributeFloatValueBean") 
	     					    		|| attributeList[i].getAttributeType().equalsIgnoreCase("AttributeIntegerValueBean")) {
		     						tmpVendorName = attrAccessBean.getAttributeValue().toString();
		     					} else {
		     						tmpVendorName = (String)attrAccessBean.getAttributeValue();
		     					}
	     					}catch (NullPointerException npe) {
	     						tmpVendorName = null; 
	     					}
	     		    	}
	    				else{  
	     					tmpVendorName = null;
	    				}
	   				} 
	   				else     	    	
	    			{
	    	    		tmpVendorName = null;
	    			}
			    
			    	// One entry per attribute whenever an item id exists, including null entries,
			    	// which keeps this vector aligned with the others.
			    	selectedVendorList.addElement(tmpVendorName);    
			    }//item_id != null
			  
		 } //for
		 
	   }//attributeList != null

      out.write("\r\n<META name=\"GENERATOR\" content=\"IBM WebSphere Page Designer V3.0.2 for Windows\">\r\n<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\r\n<TITLE>");
      out.print(UIUtil.toHTML((String)item.get("attribute")));
      out.write("</TITLE>\r\n<link rel=stylesheet href=\"");
      out.print(UIUtil.getCSSFile(cmdContextLocale));
      out.write("\" type=\"text/css\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<script type=\"text/javascript\">\r\n");
      // Writes currency and number formatting objects that the page's script can use on the client
      // side.
      out.print(CurrencyFormatGenerator.getJSObjects());
      out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
      out.print(UIUtil.getWebPrefix(request));
      out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
      // AttributeData holds langid, size and a map of AttributeStruct objects keyed "attr0",
      // "attr1", and so on. load and display copy values between that map and the form fields
      // named attrvalue0, attrvalue1, and so on.
      out.write("\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Vector.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\nfunction AttributeData() {\r\n    \r\n    this.langid = \"");
      out.print(langId);
      out.write("\";\r\n    this.size = \"");
      out.print(numAttributes);
      out.write("\";\r\n    this.attribute = new Object();\r\n\r\n}  \r\n\r\nAttribute.ID = \"attribute\";\r\n\r\nfunction Attribute() {\r\n\r\n    this.data = new AttributeData();\r\n    this.id = Attribute.ID;\r\n    this.formref = null;\r\n\r\n}    \r\n\r\n\r\nfunction AttributeStruct(attrname, attrvalue, attrtype, attrid, attrValueListEmpty) {\r\n \r\n    this.attrname = attrname;\r\n    this.attrvalue = attrvalue;\r\n    this.attrtype = attrtype;\r\n    this.attrid = attrid;\r\n    this.formatValue = null;\r\n    this.isEmptyValueList = attrValueListEmpty;   \r\n}    \r\n\r\nAttribute.prototype.load = load;\r\nAttribute.prototype.display = display;\r\nAttribute.prototype.getData = getData;\r\n\r\n\r\n \r\nfunction load() {\r\n    \r\n    var objValue = null;\r\n    \r\n    ");

     // For each attribute, load copies the chosen option value of form field attrvalue<i> into the
     // data entry attr<i>.
     for(int i=0;i<numAttributes; i++){
    
      out.write("\r\n        x = this.data.attribute[\"attr");
      out.print(i);
      out.write("\"];\r\n\r\n    \tx.attrvalue = this.formref.attrvalue");
      out.print(i);
      out.write(".value;    \t\t\r\n\r\n    ");

     } //for
    
      out.write("\r\n    \r\n}\r\n\r\nfunction display() {\r\n\r\n\r\n   ");

     // display does the reverse of load, pushing stored values back into the form fields.
     for(int i=0;i<numAttributes; i++){
      
      out.write("\r\n        x = this.data.attribute[\"attr");
      out.print(i);
      out.write("\"];\r\n                \r\n        this.formref.attrvalue");
      out.print(i);
      out.write(".value = x.attrvalue;   \r\n                \r\n    ");

    } //for
    
      // savePanelData stores the loaded data in the parent frame. initForm builds the data from
      // server values only when the parent holds nothing, and otherwise redisplays the stored
      // data, so the user's choices win over database values.
      out.write("\r\n \r\n}\r\n\r\nfunction getData() {\r\n\r\n    return this.data;\r\n    \r\n}\r\n \r\nvar attr = null;\r\n\r\nfunction savePanelData()\r\n{\r\n\r\n   if (attr != null)\r\n   {\r\n       attr.formref = document.attribute;\r\n       attr.load();\r\n       parent.put(Attribute.ID, attr.getData());\r\n   }\r\n  \r\n}\r\n\r\nfunction initForm() {\r\n\r\n    attr = parent.get(Attribute.ID);\r\n    \r\n    if (attr == null) {\r\n        \r\n\r\n        attr = new Attribute();\r\n        attrData = new AttributeData();  \r\n        attrStruct = new Array();\r\n  \t\r\n \t");
    
    // Each AttributeStruct receives the name, preselected value, type, id and empty-list flag at
    // index i. Every string goes through toJavaScript before it is placed inside the double-quoted
    // literals.
    for(long i=0; i<numAttributes; i++){
     out.write("\r\n \t    attrStruct[");
    out.print(i);
     out.write("] = new AttributeStruct(\"");
    out.print(((attrNameList!= null) ? UIUtil.toJavaScript((String)attrNameList.elementAt((int)i)):""));
     out.write("\",\r\n \t    \t\t\t\t\t     \"");
    out.print((!selectedVendorList.isEmpty() ? UIUtil.toJavaScript((String)selectedVendorList.elementAt((int)i)):""));
     out.write("\",\t\t    \t\r\n \t\t\t\t\t    \t     \"");
    out.print(((attrTypeList != null) ? ( UIUtil.toJavaScript((String)attrTypeList.elementAt((int)i))):""));
     out.write("\",\r\n \t\t\t\t\t    \t     \"");
    out.print(((attributeIds != null) ? UIUtil.toJavaScript((String)attributeIds.elementAt((int)i)):""));
     out.write("\",\r\n \t\t\t\t\t    \t     \"");
    out.print(((attrValueListIsEmpty != null) ? UIUtil.toJavaScript((String)attrValueListIsEmpty.elementAt((int)i)):""));
     out.write("\");\r\n \t\r\n \t\r\n\r\n \t    attrData.attribute[\"attr");
    out.print(i);
     out.write("\"] = attrStruct[");
    out.print(i);
     out.write("];\r\n \r\n \t");

    } //for
    
     // Alert flags set by the parent are shown once and then removed, so the same message does not
     // reappear on the next load.
     out.write("\r\n\t \r\n        attr.data = attrData;\r\n        attr.formref = document.attribute;\r\n        attr.display(); \r\n        \r\n    } else {    \r\n        \r\n\r\n        attr = new Attribute();\r\n        attr.data = parent.get(Attribute.ID);\r\n        attr.formref = document.attribute;\r\n        attr.display();\r\n    }\r\n\r\n\r\n\r\n    if (parent.get(\"attributeValueListEmptyMessage\", false))\r\n       {\r\n        parent.remove(\"attributeValueListEmptyMessage\");\r\n        alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)item.get("attributeValueListEmptyMessage")));
      out.write("\");\r\n        \r\n       }\r\n    \r\n    if (parent.get(\"selectAttributeMessage\", false))\r\n       {\r\n        parent.remove(\"selectAttributeMessage\");\r\n        alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)item.get("selectAttributeMessage")));
      out.write("\");\r\n        \r\n       }\r\n     \r\n    parent.setContentFrameLoaded(true);\r\n}    \r\n\r\n\r\n\r\n\r\nfunction validatePanelData(){\r\n      \r\n  ");

 // For each attribute, an empty value list emits an unconditional alert and return false, so
 // validation stops at the first such attribute. Otherwise the selected value must not be "" or
 // "NaN".
 for(long i=0; i< numAttributes; i++){ 
  
   if (((String)(attrValueListIsEmpty.elementAt((int)i))).equalsIgnoreCase("YES")){
    
      out.write(" \r\n  \r\n\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)item.get("attributeValueListEmptyMessage")));
      out.write("\");\r\n\t\treturn false;\r\n\t\t\r\n  \t");
     
    }//end if  
    
      out.write(" //end if  \r\n  \r\n     \r\n     \tvar objValue = document.attribute.attrvalue");
      out.print(i);
      out.write(".value;              \r\n                         \r\n        if (objValue == \"\" || objValue == \"NaN\"){\r\n\r\n\t\talertDialog(\"");
      out.print(UIUtil.toJavaScript((String)item.get("selectAttributeMessage")));
      out.write("\");\r\n\t\treturn false;\r\n      \t}\r\n      \t      \r\n  ");

  }// end for
    
      // displayValue formats integer values with the page's langId and float values with their own
      // decimal count. If formatting yields "NaN" or null, the raw value is returned unchanged.
      out.write("  // end for\r\n  \r\n     \r\n     return true;\r\n     \r\n}\r\n\r\n\r\nfunction displayValue(value, valueType) {   \r\n\t        \r\n        if(valueType == \"AttributeIntegerValueBean\") \r\n        {\r\n             \tvar formatted = numberToStr(value, \"");
      out.print(langId);
      out.write("\", null);\r\n             \tif (formatted != \"NaN\" && formatted != null){\r\n                 \treturn formatted;   \r\n             \t}else{             \r\n                 \treturn value;                 \r\n             \t}\r\n         \r\n        }else if(valueType  == \"AttributeFloatValueBean\"){\r\n  \r\n             \tvar numDecimal = numberOfDecimalPlaces(value);\r\n           \r\n             \tvar formatted = numberToStr(value, \"");
      out.print(langId);
      out.write("\", numDecimal);\r\n             \tif (formatted != \"NaN\" && formatted != null){ \r\n                 \treturn formatted;     \r\n             \t}else{\r\n                 \treturn value;\r\n             \t}\r\n        \r\n        }else{\r\n            \treturn value;                                         \r\n        }\r\n        \r\n}\r\n\r\n\r\n</SCRIPT>  \r\n\r\n</HEAD>\r\n\r\n<BODY onload=\"initForm()\" class=\"content\">\r\n<H1>");
      out.print(UIUtil.toHTML((String)item.get("attribute")));
      out.write("</H1>\r\n\r\n<FORM name=\"attribute\">\r\n");

 // With zero attributes (including a null attribute list), only the localized "noattribute" text
 // is shown instead of the table.
 if (numAttributes != 0) {
  	String rowClass;

      out.write("\r\n<TABLE summary='");
      out.print(UIUtil.toHTML((String)item.get("accessAttributes")));
      out.write("' width=\"95%\" border=1 cellSpacing=0 cellPadding=0 dragColor=yellow style=\"margin-top: 0px; margin-right: 0px;  border-bottom: 1px solid #6D6D7C; border-left: 1px solid #6D6D7C; border-right: 0px solid #6D6D7C; border-top: 0px solid #6D6D7C;\">\r\n\r\n    <TR CLASS=dtableHeading ALIGN=left cellpadding=0 cellspacing=0 height=23>\r\n        \r\n   \t<TD class=\"COLHEADNORMAL\" width=\"80%\" height=23>");
      out.print(UIUtil.toHTML((String)item.get("attrname")));
      out.write("</TD>\r\n\t<TD class=\"COLHEADNORMAL\" width=\"10%\" height=23>");
      out.print(UIUtil.toHTML((String)item.get("attrvalue")));
      out.write("</TD>\r\n\t\r\n    </TR>\r\n    \r\n    ");

    // The toggle runs before each row is written, so the first row gets list_row2, the second
    // list_row1, and so on.
    rowClass = "list_row1";
    
    for(int i=0; i< numAttributes ; i++){
        
        if (rowClass.equals("list_row1")) { rowClass = "list_row2"; }else { rowClass="list_row1"; }          
		     
      out.write("\r\n    <TR class=");
      out.print(rowClass);
      out.write(">\r\n    \t\r\n    \t<TD CLASS=\"dtable\" nowrap style=\"border-right: 1px solid #6D6D7C; padding-left: 7px;\"><label for='attrvalue");
      out.print(i);
      out.write('\'');
      out.write('>');
      out.print(UIUtil.toHTML((String)attrNameList.elementAt(i)));
      out.write("</label></TD>\r\n    \t<TD CLASS=\"dtable\" style=\"border-right: 1px solid #6D6D7C; padding-left: 7px;\">\r\n    \t\r\n    \t\t\t\t<SELECT id='attrvalue");
      out.print(i);
      out.write("' name=\"attrvalue");
      out.print(i);
      out.write("\">\r\n    \t\t\t\t");

		        	// The values come from the same index i as the row, which relies on the
		        	// parallel-vector alignment built above.
		        	String[] tmpValues = null;
		        	
		        	String tmpSelected = null;
		        	
		        	if (attributeValuesList != null){
    					tmpValues = (String[])attributeValuesList.elementAt(i);
    				}
		        	
		        	if(!selectedVendorList.isEmpty()){
		        	
    					tmpSelected = (String)selectedVendorList.elementAt(i);
		        	}
		        	
    				if (tmpValues != null){
    
    					// For each value, a script computes its display form, then an OPTION keeps
    					// the raw value as its submitted value. The option is marked selected only
    					// when it equals the item's stored value, by exact string match.
    					for (int j=0; j<tmpValues.length; j++){
    					
      out.write("\t\r\n    \t\t\t\t\t\t<script>\r\n\t\t\t\t\t\t\t\r\n        \t\t\t\t\t\tvar objAttributeType = \"");
      out.print(UIUtil.toJavaScript((String)attrTypeList.elementAt(i)));
      out.write("\";    \t\t\t\t\t\t\t\r\n    \t\t\t\t\t\t\t\r\n    \t\t\t\t\t\t\tvar formattedValue = displayValue(\"");
      out.print(UIUtil.toJavaScript(tmpValues[j]));
      out.write("\", objAttributeType);\r\n    \t\t\t\t\t\t\r\n    \t\t\t\t\t\t</script>\r\n    \t\t\t\t\t\r\n    \t\t\t\t");
     							
    						    		// A stored float or integer value matches only if its
    						    		// toString text is identical to the value-list string. For
    						    		// example, "2.0" will not match "2".
    						    		if (tmpSelected != null && tmpSelected.equals(tmpValues[j])){  
    						    		
      out.write("\t   \t\t\t\r\n\t\t\t\t\t\t\t<OPTION value=\"");
      out.print(UIUtil.toHTML(tmpValues[j]));
      out.write("\"  selected> <script> document.write(formattedValue); </script> </OPTION>\r\n   \t \t\t\t\r\n   \t \t\t\t");

    						    		} else {
    						    		
      out.write("\r\n\t\t\t\t\t\t\t<OPTION value=\"");
      out.print(UIUtil.toHTML(tmpValues[j]));
      out.write("\" > <script> document.write(formattedValue); </script> </OPTION>\r\n    \t\t\t\t");

    						    		}
    					}  	
    				}
    	      
		      out.write("\r\n\t\t\t\t</SELECT>\r\n    \t</TD>\r\n    \t\r\n    \t\r\n    </TR>\r\n\r\n    ");

    }
	        
	      out.write("\r\n       \r\n</TABLE>\r\n");

}else{

      out.write("\r\n    ");
      out.print(UIUtil.toHTML((String)item.get("noattribute")));
      out.write("\r\n");

}

      out.write("\r\n</FORM>\r\n \r\n");

    } catch (Exception e) {
      // Shows the error inside this response instead of rethrowing, so the outer handler is not
      // reached for these errors.
      com.ibm.commerce.exception.ExceptionHandler.displayJspException(request, response, e);
       
    }

      out.write("\r\n\r\n<BODY>\r\n\r\n</BODY>\r\n</HTML>\r\n\r\n\r\n");
 
    } catch( Throwable t )  {
      // Discards partly written output before the page-level error handling runs, so the error
      // page does not follow half a panel.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tag handlers left on the stack and returns the page context to the factory,
      // whether the request succeeded or failed.
      while (!_jspx_tagStack.empty())
         ((Tag)_jspx_tagStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
