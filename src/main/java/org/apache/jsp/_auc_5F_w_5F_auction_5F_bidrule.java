/*
 * Renders an HTML panel where a user picks the bid control rule for an auction and sees that
 * rule's details. The page reads the locale, store and language from the request's CommandContext
 * and looks up the store, its default currency and a resource bundle of labels. It then gets a
 * ControlRuleListBean, sets its owner to the store's member and activates it to obtain the control
 * rules. For open cry ("O") and sealed bid ("SB") auctions, it lists the matching rules in a
 * select box and shows the details of the rule named by the aubdrule parameter. For Dutch ("D")
 * auctions it shows a message instead. Embedded JavaScript stores the choice in the parent frame
 * and reloads the page when the selection changes.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.negotiation.beans.ControlRuleDataBean;
import com.ibm.commerce.negotiation.beans.ControlRuleListBean;
import com.ibm.commerce.negotiation.beans.NumericRangeDataBean;
import com.ibm.commerce.negotiation.beans.OpenCryBidControlRuleDataBean;
import com.ibm.commerce.negotiation.beans.SealedBidControlRuleDataBean;
import com.ibm.commerce.price.utils.CurrencyManager;
import com.ibm.commerce.price.utils.FormattedMonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.registry.StoreRegistry;
import com.ibm.commerce.tools.util.CurrencyFormatGenerator;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet class built from a JSP page; the container calls _jspService once per request, and all
 * page state lives in that method's locals.
 */
public class _auc_5F_w_5F_auction_5F_bidrule extends HttpJspBase {

    static final String fHeader = "";

    public _auc_5F_w_5F_auction_5F_bidrule() {
    }

    /**
     * Static flag checked twice around a lock on this instance in _jspService, so _jspx_init runs
     * once before the first request is served.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty initialisation hook, invoked once through the _jspx_inited guard.
     */
    public final void _jspx_init() throws JspException {
    }

    // Escapes text for use inside an HTML attribute value
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // The buffer starts at the input length and grows when a character expands into an entity,
        // for example `a"b` becoming `a&quot;b`.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Both quote characters are replaced, so the text cannot end a single- or
            // double-quoted attribute value, and &, < and > cannot start markup.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the whole page in one pass: context and beans first, then the head with its scripts,
     * then the rule select box and details. Any Throwable is passed to the page context's error
     * handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;
	Stack _jspx_tagStack = new Stack();

        try {
  	    // initialize resources once
            if (!_jspx_inited) {
               synchronized (this) {
                  // Second check inside the lock so a thread that waited while another thread
                  // finished initialising does not run _jspx_init again.
                  if (!_jspx_inited) {
                      _jspx_init();
                      _jspx_inited = true;
                  }
               }
            }

            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No session is joined, and output goes through an 8192-byte buffer with autoflush on;
            // the catch block below relies on this buffer to discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

	// Emits the license banner as an HTML comment at the top of the page.
	if (true) {
	    out.write("\r\n");
	    out.write("<!-- ========================================================================\r\n");
	    out.write("//*-------------------------------------------------------------------\r\n");
	    out.write("//* Licensed Materials - Property of Examplesoft\r\n");
	    out.write("//*\r\n");
	    out.write("//*   WebSphere Commerce\r\n");
	    out.write("//*\r\n");
	    out.write("//* (c) Copyright Examplesoft Corp. 2000, 2002\r\n");
	    out.write("//*\r\n");
	    out.write("//* US Government Users Restricted Rights - Use, duplication or\r\n");
	    out.write("//* disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\r\n");
	    out.write("//*\r\n");
	    out.write("//*-------------------------------------------------------------------\r\n");
	    out.write(" ===========================================================================-->\r\n");
	}
 

	
  //********************************************************************
  //
  // PRIVATE BEGINNING JSP
  // ------------------------
  // w_auction_bidrule.jsp
  //
  //********************************************************************
  
 
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
	 response.setContentType("text/html;charset=UTF-8");
        out.write("\r\n");
	 // The three headers ask browsers and proxies not to cache the panel, because its content
	 // depends on the request parameters and the current rules; Expires 0 is the epoch.
	 response.setHeader("Pragma" , "No-cache");
        out.write("\r\n");
	 response.setDateHeader("Expires" , 0L);
        out.write("\r\n");
	 response.setHeader("Cache-Control" , "no-cache");
        out.write("\r\n");
        out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n");
 
  // Read locale, store and language from the command context
  Locale locale = null; 
  // Fallbacks used when there is no CommandContext: store "0" and language "-1", and locale stays
  // null.
  String storeId = "0";
  String langId = "-1";
  CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");
  if(cmdContext!=null)
  {
    locale = cmdContext.getLocale();
    storeId = (cmdContext.getStoreId()).toString();
    langId = (cmdContext.getLanguageId()).toString();
  }
  // The store's member id is used below as the owner of the control rules that are listed.
  StoreAccessBean storeBean = StoreRegistry.singleton().find(new Integer(storeId));
  String sellerId = storeBean.getMemberId();
  
  CurrencyManager currencyMgr = CurrencyManager.getInstance();
  // One currency, the store default for this language, is used to format every amount on the page.
  String currency = currencyMgr.getDefaultCurrency(storeBean, new Integer(Integer.parseInt(langId)));
  NumericRangeDataBean[] ranges = null;
  //Resource Bundle
  Hashtable rbTable = (Hashtable)ResourceDirectory.lookup("negotiations.negotiationsNLS", locale);  	
  
  //Declare required  local variables
  String auctType = request.getParameter("autype");
  // Id of the rule to describe; it is null on first display and set when ChangeBidRule resubmits
  // the form.
  String ruleId   = request.getParameter("aubdrule");
  // These stay null unless a listed rule's id equals ruleId; the detail rows depend on that.
  String ruleName = null;
  String ruleDesc = null;
  String minQuant = null;
  String minValue = null;
  
   
 
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
	 
	  //Create the bean	
	  ControlRuleListBean bcrList = null;		
	  // Records whether the bean was created here, so request parameters are copied only into a
	  // new bean and not into one already in page scope.
	  boolean bcrListCreated = false;
		
	  // Looks up the bean under "bcrList" in page scope and, if absent, instantiates it through
	  // Beans.instantiate and stores it there.
	  synchronized (pageContext) {
	    bcrList = (ControlRuleListBean) pageContext.getAttribute("bcrList", PageContext.PAGE_SCOPE );
		  if (bcrList == null) {
		    bcrListCreated = true;
		    try {
 		      bcrList = (ControlRuleListBean) Beans.instantiate( this.getClass().getClassLoader(), "com.ibm.commerce.negotiation.beans.ControlRuleListBean");	
		    }
                    catch (ClassNotFoundException exc) {
		      // The thrown exception is caught by the outer catch block and reaches
		      // handlePageException like any other failure.
		      throw new InstantiationException(exc.getMessage());
                    }
       	            catch (Exception exc) {
                      throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.negotiation.beans.ControlRuleListBean", exc);
       	            }    
		      pageContext.setAttribute("bcrList", bcrList, PageContext.PAGE_SCOPE );
		    }  // end if
	       }  // end syncronized block

	  // a newly created bean gets its properties from the request
	  if (bcrListCreated) {
        out.write("\r\n");
        // Sets each bean property whose name matches a request parameter.
        JspRuntimeLibrary.introspect(pageContext.findAttribute("bcrList"), request);
        out.write("\r\n");
	  }
	    
	 
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');

	  //Activate the bean	
	  bcrList.setOwnerId(sellerId);
	  // The owner id is set before activation; the rule array is read only after
	  // DataBeanManager.activate has run.
	  DataBeanManager.activate(bcrList, request);
  
          ControlRuleDataBean[] ctrRulesList = bcrList.getControlRules();
    
   
        out.write("\r\n\r\n<LINK rel=\"stylesheet\" href=\"");
        out.print( UIUtil.getCSSFile(locale) );
        out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/negotiations/auc_common.js\"></SCRIPT>\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n");
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write('\r');
        out.write('\n');
        out.write("\r\n<script type=\"text/javascript\">\r\n");
        // The currency format objects are written before NumberFormat.js is loaded.
        out.print(CurrencyFormatGenerator.getJSObjects());
        out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
        out.print(UIUtil.getWebPrefix(request));
        out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
        // savePanelData and ChangeBidRule store the chosen rule under the auctBdrule key.
        // ChangeBidRule also copies the chosen option into the hidden aubdrule field and submits
        // the form to the current location, so the server renders the rule's details.
        // retrievePanelData reselects the option stored in the parent under "aubdrule" and copies
        // it back into the hidden field.
        out.write("\r\n\r\n<SCRIPT>\r\n\r\n\r\nfunction initializeState()\r\n{\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar form=document.BidruleForm;\r\n\tparent.put(auctBdrule ,form.aubdrule.value);\r\n\tparent.put(auctType,form.autype.value);\r\n}\r\n\r\n\r\nfunction ChangeBidRule()\r\n{\r\n\tvar form=document.BidruleForm;\r\n\tform.aubdrule.value = form.BidRule.options[form.BidRule.selectedIndex].value;\r\n\tparent.put(auctBdrule ,form.aubdrule.value);\r\n\tparent.put(auctType,form.aubdrule.value);\r\n\tform.action = document.location;\r\n\tform.submit();\r\n}\r\n\r\nfunction validatePanelData()\r\n{  \r\n return true;\r\n}\r\n\r\nfunction retrievePanelData(){\r\n  var form = document.BidruleForm;\r\n  var temp = parent.get(\"aubdrule\",\"\");\r\n  if (temp != \"\") {\r\n\t  for (i=0;i<form.BidRule.length;i++) {\r\n \t\tif (form.BidRule.options[i].value == temp){\r\n\t\t\tform.BidRule.selectedIndex = i;\r\n\t\t\tform.aubdrule.value = temp;\r\n\t\t\tbreak;\r\n\t\t}\r\n\t  }\r\n  }\r\n}\r\n\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\">\r\n<BR><h1>");
        out.print(rbTable.get("AuctBidRule"));
        out.write("</h1>\r\n");
       // Only "O" and "SB" get an explanatory line; any other type shows just the heading.
       if (auctType.equals("O")) { 
        out.write("\r\n\t\t");
        out.print(rbTable.get("openCryRuleDescMessage"));
        out.write("\r\n");
       } else if (auctType.equals("SB")) { 
        out.write("\r\n\t\t");
        out.print(rbTable.get("sealedBidRuleDescMessage"));
        out.write("\r\n");
       } 
        // The hidden aubdrule field starts empty and is filled only by the script functions.
        out.write("\r\n\r\n<FORM NAME=\"BidruleForm\" id=\"BidruleForm\">\r\n<INPUT TYPE=HIDDEN NAME=\"aubdrule\" VALUE=\"\" id=\"WC_W_AuctionBidrule_aubdrule_In_BidruleForm\">\r\n<INPUT TYPE=HIDDEN NAME=\"autype\" VALUE=\"");
        // autype is echoed back escaped, so a reload caused by ChangeBidRule keeps the same
        // auction type.
        out.print(escapeHtml(auctType));
        out.write("\" id=\"WC_W_AuctionBidrule_autype_In_BidruleForm\">\r\n <TABLE id=\"WC_W_AuctionBidrule_Table_1\">\r\n");
	
	  String ctrRuleId;	
	  // A Dutch auction skips the select box and gets the NoRuleForDutch message in the else
	  // branch.
	  if (!auctType.equals("D")) {  
	
        out.write("\r\n\t<TR>\r\n\t<TD id=\"WC_W_AuctionBidrule_TableCell_2\">\r\n        <LABEL for=\"WC_W_AuctionBidrule_BidRule_In_BidruleForm\">\r\n\t\t");
        out.print(rbTable.get("BidRuleName"));
        out.write(" </LABEL><BR>\t\r\n      \t<SELECT name=\"BidRule\" onChange=\"ChangeBidRule()\" id=\"WC_W_AuctionBidrule_BidRule_In_BidruleForm\">\r\n");
    
            ControlRuleDataBean ctrRule = null;
	    //Populate the options from the retrieved Control Rules
            for(int rNBR=0; rNBR < ctrRulesList.length; rNBR++) 
              { 
               
                ctrRule = ctrRulesList[rNBR];

                // if auction type is Open Cry, test instance of OpenCryBidControlRuleDataBean
                if ( auctType.equals("O") ) {     
                   if (ctrRule instanceof OpenCryBidControlRuleDataBean ) {  

	              OpenCryBidControlRuleDataBean bidCtrlTemp = (OpenCryBidControlRuleDataBean)ctrRule;

	              ctrRuleId = bidCtrlTemp.getId();

	        
        out.write("\r\n\t\t\t<OPTION VALUE=\"");
        out.print(ctrRuleId);
        out.write("\"> ");
        out.print(bidCtrlTemp.getRuleName());
        out.write("\r\n");
 
		      // Captures the details of the rule being described. If several ids matched, the last
		      // one would win. Price ranges exist only on open cry rules.
		      if (ruleId != null && ctrRuleId.equals(ruleId)) {   
		        ruleName = bidCtrlTemp.getRuleName();
	   	        ruleDesc = bidCtrlTemp.getRuleDesc();
		        minValue = bidCtrlTemp.getMinValue();
                        minQuant = (bidCtrlTemp).getMinQuant();
                        ranges   = bidCtrlTemp.getPriceRanges();

                      }

                   } //end test of OpenCryBidControlRuleDataBean

                } // end if Auction type Open Cry

                else 
                if ( auctType.equals("SB") ) {
                // test instance of  SealedBidControlRuleDataBean
                   if (ctrRule instanceof SealedBidControlRuleDataBean ) { 

	              SealedBidControlRuleDataBean bidCtrlTemp = (SealedBidControlRuleDataBean)ctrRule;

	              ctrRuleId = bidCtrlTemp.getId();

                    
        out.write("\t\t\t\r\n\t\t\t<OPTION VALUE=\"");
        out.print(ctrRuleId);
        out.write("\">");
        out.print(bidCtrlTemp.getRuleName());
        out.write("\r\n");
 
		      // Same capture for sealed bid rules, which leaves ranges null, so no range table is
		      // drawn for them.
		      if (ruleId != null && ctrRuleId.equals(ruleId)) {   
		        ruleName = bidCtrlTemp.getRuleName();
	   	        ruleDesc = bidCtrlTemp.getRuleDesc();
		        minValue = bidCtrlTemp.getMinValue();
                        minQuant = (bidCtrlTemp).getMinQuant();

                      }

                   } //end test of SealedBidControlRuleDataBean

                } //end if Sealed Bid

              } // end for loop

	      // add the 'None' option
            
        out.write("\r\n\t\t\t<OPTION VALUE=\"\" SELECTED>");
        out.print(rbTable.get("None"));
            
        out.write("\r\n\t\t\t</SELECT>\r\n         \r\n\t</TD>\r\n\t</TR>\r\n");
 // Detail rows appear only for a matched rule with a non-empty name.
 if (ruleName != null && ! ruleName.equals("")) { 
        out.write("\r\n\t<TR>\r\n\t<TD id=\"WC_W_AuctionBidrule_TableCell_3\">\r\n\t\t    ");
        out.print(rbTable.get("BidRuleRefNum"));
        out.write(": <I>");
        out.print(ruleId);
        out.write("</I> <BR>\t\r\n\t</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t<TD id=\"WC_W_AuctionBidrule_TableCell_4\">\r\n\t\t    ");
        out.print(rbTable.get("BidRuleDesc"));
        out.write(": <I>");
        out.print(ruleDesc);
        out.write("</I> <BR>\t\r\n\t</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t<TD id=\"WC_W_AuctionBidrule_TableCell_5\">\r\n");

	 String tempMinValue = "";
	    // The minimum value string is parsed as a BigDecimal, and only positive amounts are
	    // formatted. For example, "25.00" is shown in the store currency, while "0" leaves the
	    // cell blank. Text that is not a number throws, and the error reaches the catch block.
	    if (minValue != null && minValue.length() > 0) {
               BigDecimal tempAmount = new java.math.BigDecimal(minValue);
               if (tempAmount.doubleValue() > 0) {
                 MonetaryAmount minAmount = new MonetaryAmount(tempAmount, currency);
              	 tempMinValue = currencyMgr.getFormattedMonetaryAmount(minAmount,storeBean, new Integer(langId)).toString();
               }  	 
            }		      
		 
        out.write("\r\n\r\n\t\t    ");
        out.print(rbTable.get("MinValue"));
        out.write(": <I>");
        out.print(tempMinValue);
        out.write("</I> <BR>\t\r\n\t</TD>\r\n\t</TR>\r\n\t<TR>\r\n\t<TD id=\"WC_W_AuctionBidrule_TableCell_6\">\r\n");

	 String tempMinQuant = "";
	    
             if (minQuant != null && minQuant.length() > 0) {
                // The quantity is parsed as a double and truncated to an int, so "12.7" becomes 12
                // and "0.5" becomes 0. Zero is left blank, and 1500 prints as "1,500" in a US
                // locale.
                Double d = new Double(minQuant);
                Integer tempQuantity = new Integer(d.intValue());	         
            	if (tempQuantity.intValue() > 0) {
         	   Integer temp = new Integer(tempQuantity.intValue());
         	   NumberFormat  nf = NumberFormat.getNumberInstance (locale);
          	   tempMinQuant  = nf.format(temp);
        	} //end if
	     } //end if		      
 
        out.write("\r\n\t\r\n\t\t    ");
        out.print(rbTable.get("MinQuantity"));
        out.write(": <I>");
        out.print(tempMinQuant);
        out.write("</I> <BR>\t\r\n\t</TD>\r\n\t</TR>\r\n");
 } 
 
        out.write("\r\n\r\n");
 // ranges is set only when an open cry rule matched, so this table follows the details of such a
 // rule.
 if(ranges != null)  { 
        out.write("\r\n\t<TR>\r\n\t<TD id=\"WC_W_AuctionBidrule_TableCell_7\">\r\n\t<TABLE class=\"list\"  summary=\"");
        out.print(rbTable.get("summaryText"));
        out.write("\" id=\"WC_W_AuctionBidrule_Table_2\">\r\n\t<TR  class=\"list_roles\">\r\n\t<TD class=\"list_header\" id=\"WC_W_AuctionBidrule_TableCell_8\">");
        out.print(rbTable.get("RangeFrom"));
        out.write(" </TH>\r\n\t<TD class=\"list_header\" id=\"WC_W_AuctionBidrule_TableCell_9\">");
        out.print(rbTable.get("RangeTo"));
        out.write(" </TH>\r\n\t<TD class=\"list_header\" id=\"WC_W_AuctionBidrule_TableCell_10\">");
        out.print(rbTable.get("Increment"));
        out.write(" </TH>\r\n\t</TR>\r\n");

		// For each range, the lower limit, upper limit and increment are converted through
		// toString and BigDecimal and formatted in the store currency. For example, a range from 0
		// to 100 with increment 5 gives one row of three amounts.
		for (int i = 0; i < ranges.length; i++) {
			String tempRange1 = ranges[i].getLowerLimit().toString();
			String tempRange2 = ranges[i].getUpperLimit().toString();
			String tempIncrement = ranges[i].getIncrement().toString();
 
        out.write("\r\n\t\t<TR>\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t1\" id=\"WC_W_AuctionBidrule_TableCell_11_");
        // The index is appended to each cell id so that ids stay unique across rows.
        out.print(i);
        out.write("\">\r\n            ");

		       BigDecimal tempRange1amount = new java.math.BigDecimal(tempRange1);
		       MonetaryAmount Amount = new MonetaryAmount(tempRange1amount, currency);
		       FormattedMonetaryAmount newAmount = currencyMgr.getFormattedMonetaryAmount(Amount,storeBean, new Integer(langId));
		    
        out.write("\r\n\t\t\t");
        out.print(newAmount.toString());
        out.write(" \r\n\t\t</TD>\r\n\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t2\" id=\"WC_W_AuctionBidrule_TableCell_12_");
        out.print(i);
        out.write("\">\r\n            ");

			BigDecimal tempRange2amount = new java.math.BigDecimal(tempRange2);
			Amount = new MonetaryAmount(tempRange2amount, currency);
			newAmount = currencyMgr.getFormattedMonetaryAmount(Amount,storeBean, new Integer(langId));
		    
        out.write("\r\n\t\t\t");
        out.print(newAmount.toString());
        out.write(" \r\n\t\t</TD>\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t3\" id=\"WC_W_AuctionBidrule_TableCell_13_");
        out.print(i);
        out.write("\">\r\n            ");

			BigDecimal tempIncrementamount = new java.math.BigDecimal(tempIncrement);
			Amount = new MonetaryAmount(tempIncrementamount, currency);
			newAmount = currencyMgr.getFormattedMonetaryAmount(Amount,storeBean, new Integer(langId));
		    
        out.write("\r\n\t\t\t");
        out.print(newAmount.toString());
        out.write(" \r\n\t\t</TD>\r\n\t\t</TR>\r\n");
 	}  //end for loop
	
        out.write("\r\n\t</TABLE>\r\n\t</TD>\r\n\t</TR>\r\n");
  } // end if( ranges != Null )
	 
        out.write("\r\n\r\n");
  } //end if (! AuctType.equals("D"))  //Not Dutch
 else { 
        // Single row shown for Dutch auctions in place of the select box and details.
        out.write("\r\n    <TR> \r\n \t<TD id=\"WC_W_AuctionBidrule_TableCell_1\">\r\n \t     ");
        out.print(rbTable.get("NoRuleForDutch"));
        out.write("     \r\n   \t</TD>\r\n     </TR>\r\n");
  } 
        // retrievePanelData is called after the form has been written, so the BidRule select
        // already exists when it runs.
        out.write("\r\n</TABLE>\r\n\r\n</FORM>\r\n<SCRIPT LANGUAGE=\"Javascript\">\r\n\tretrievePanelData();\r\n</SCRIPT> \r\n</BODY>\r\n</HTML>\r\n");
            } catch (Throwable t) {
		// Drops output still in the buffer before error handling; anything already flushed by
		// autoflush stays sent.
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
            } finally {
                 // Releases any tags left on the stack and returns the page context to the
                 // factory, whether or not the page failed.
                 while (!_jspx_tagStack.empty()) {
                     ((Tag) _jspx_tagStack.pop()).release();
                 }
                 if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
            }
    }
}
