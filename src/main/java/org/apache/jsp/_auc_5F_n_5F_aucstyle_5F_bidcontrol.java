/*
 * Renders the bid-rule panel of an auction-style page. It reads the auction type (autype) and the
 * chosen rule id (aubdrule) from the request, loads the control rules owned by the store's member
 * through a list bean, and writes a drop-down of the rules that fit the type. Open-cry type "O"
 * lists OpenCryBidControlRuleDataBean rules and sealed-bid type "SB" lists
 * SealedBidControlRuleDataBean rules. When a listed rule's id equals aubdrule, its name,
 * description, minimum bid amount and quantity are captured, plus price ranges for open-cry, and
 * these fill a details block and a ranges table priced in the store's default currency. Client
 * script keeps the selection in the parent frame and resubmits the form on change, so the reload
 * shows the new rule's details.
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
import java.io.Writer;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _auc_5F_n_5F_aucstyle_5F_bidcontrol extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {

    static final String fHeader = "";
    
    public _auc_5F_n_5F_aucstyle_5F_bidcontrol() {
    }
    
    /**
     * Set once by the double-checked block at the start of _jspService, so _jspx_init runs a
     * single time for all requests.
     */
    private static boolean _jspx_inited = false;

    final public void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    // Escapes a value for output inside an HTML attribute
    private static String escapeHtml(String value) {
        // Null passes through unchanged rather than becoming an empty string. For example, a"b
        // becomes a&quot;b and x<y becomes x&lt;y.
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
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

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        
 		Stack current_tag_pool = new Stack();       
        try {
            // The flag is tested again inside the lock on this servlet, so two first requests that
            // arrive together call _jspx_init only once.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // No session is joined (false), and output is buffered in 8 KB with autoflush; the
            // buffer is what the catch block clears when rendering fails.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);

            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!-- ========================================================================\r\n Licensed Materials - Property of IBM\r\n\r\n WebSphere Commerce\r\n\r\n (c) Copyright IBM Corp. 2000, 2002\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

        // Sets the content type again, now with UTF-8 as its charset. The headers that follow mark
        // the response as not to be cached, and an Expires date of 0 is the epoch, a time already
        // past.
        response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
        response.setHeader("Pragma","No-cache");
out.write("\r\n");
        response.setDateHeader("Expires", 0);
out.write("\r\n");
        response.setHeader("Cache-Control", "no-cache");
out.write("\r\n");

out.write("\r\n\r\n\r\n");


	// autype chooses which rule subclass is listed, "O" or "SB"; any other value lists no rules
	// and leaves only the "none" option. aubdrule is compared with each listed rule's trimmed id.
	String autype = request.getParameter("autype");
	String aubdrule = request.getParameter("aubdrule");
	CommandContext ctx = (CommandContext) request.getAttribute("CommandContext");
		// Defaults used when the request carries no CommandContext attribute: language 1, store 0.
		String jLangId = "1";
		String jLocaleName = "en_US";
		String jStoreId = "0";
	Locale mLocale = null;
	
	if (ctx != null) {
		jLangId = ctx.getLanguageId().toString();
		mLocale = ctx.getLocale();
		if (mLocale != null) jLocaleName = mLocale.toString();
		jStoreId = ctx.getStoreId().toString();
	}
	
	
	// Falls back to en_US when there is no context or it gives no locale; this locale picks the
	// CSS file, the text bundle and the quantity number format.
	if (mLocale == null) {
		mLocale = new Locale("en", "US");
	}
	
	// The store's member id becomes the owner filter of the rule list further down.
	StoreAccessBean store = StoreRegistry.singleton().find(new Integer(jStoreId));
	String storeMemberId = store.getMemberId();
	
	CurrencyManager currencyManager = null;
	currencyManager = CurrencyManager.getInstance();
	// Every monetary value below, from the minimum bid to the range limits, is formatted in this
	// currency.
	String storeCurr = currencyManager.getDefaultCurrency(store, new Integer(Integer.parseInt(jLangId)));
	
	// Get Resource Bundle
	Hashtable aucNls=(Hashtable)ResourceDirectory.lookup("negotiations.negotiationsNLS", mLocale);
	
	
	// ****************************************************
	String ruleName = null;
	// These are filled in by the loop only from the rule whose id matches aubdrule. A non-empty
	// ruleName turns on the details block.
	String ruleDesc = null;
	String minBidAmount = null;
	String minBidQty = null;
	// Only open-cry rules supply ranges, so after a sealed-bid match this stays null and no ranges
	// table is written.
	NumericRangeDataBean[] ranges = null;
	// ****************************************************

out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<link rel=\"stylesheet\" href=\"");
out.print( UIUtil.getCSSFile(mLocale) );
out.write("\" type=\"text/css\">\r\n\r\n\r\n");

  // Bean: bcrList - BCR List DataBean
  com.ibm.commerce.negotiation.beans.ControlRuleListBean bcrList = null;
  boolean bcrListCreated = false;
  // The bean is reused if one is already stored in page scope, and the lock covers the
  // look-up-then-create. Only a bean created here gets request parameters copied onto its
  // properties (the introspect call below).
  synchronized (pageContext) {
    bcrList = (com.ibm.commerce.negotiation.beans.ControlRuleListBean) pageContext.getAttribute("bcrList", PageContext.PAGE_SCOPE);
    if (bcrList == null){
      bcrListCreated = true;
      try {
        bcrList = (com.ibm.commerce.negotiation.beans.ControlRuleListBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.negotiation.beans.ControlRuleListBean");
      } catch (ClassNotFoundException exc) {
        // Both failures leave the main try block and reach the page-exception handler at its end.
        throw new InstantiationException(exc.getMessage());
      } catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class " + "com.ibm.commerce.negotiation.beans.ControlRuleListBean", exc);
      }
      pageContext.setAttribute("bcrList", bcrList, PageContext.PAGE_SCOPE);
    }
  }

  // Request properties are applied only to a newly created bean
  if (bcrListCreated) {
  out.write("\r\n");
  
// Each request parameter whose name matches a writable bean property is set on the bean.
JspRuntimeLibrary.introspect(pageContext.findAttribute("bcrList"), request);


  out.write("\r\n");
  }
out.write("\r\n\r\n");



 	// Set after the introspection, so the store's member id replaces any ownerId that came in as a
 	// request parameter. The rules are read only after activate has run.
 	bcrList.setOwnerId(storeMemberId);
	DataBeanManager.activate(bcrList, request);
	ControlRuleDataBean[] controlRuleDBArray = bcrList.getControlRules();


out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n<script type=\"text/javascript\">\r\n");
out.print( CurrencyFormatGenerator.getJSObjects() );
out.write("\r\n</script>\r\n\r\n<script type=\"text/javascript\" src=\"");
out.print( UIUtil.getWebPrefix(request) );
out.write("javascript/tools/common/NumberFormat.js\"></script>\r\n");
// ChangeBidRule copies the chosen option into the hidden aubdrule field and submits the form to
// the current location. The page therefore reloads with the rule id as a request parameter, and
// the hidden autype field carries the type. retrievePanelData reselects the option stored in the
// parent under aubdrule.
out.write("\r\n<SCRIPT>\r\n\r\nfunction initializeState()\r\n{\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData()\r\n{\r\n\tvar form=document.auctionStyleForm;\r\n\tparent.put(\"aubdrule\",form.aubdrule.value);\r\n\tparent.put(\"autype\",form.autype.value);\r\n}\r\n\r\n\r\nfunction ChangeBidRule()\r\n{\r\n\tvar form=document.auctionStyleForm;\r\n\tform.aubdrule.value = form.BidRule.options[form.BidRule.selectedIndex].value;\r\n\tparent.put(\"aubdrule\",form.aubdrule.value);\r\n\tparent.put(\"autype\",form.aubdrule.value);\r\n\tform.action = document.location;\r\n\tform.submit();\r\n}\r\n\r\nfunction retrievePanelData()\r\n{\r\n  var form = document.auctionStyleForm;\r\n  var temp = parent.get(\"aubdrule\",\"\");\r\n  if (temp != \"\") {\r\n\t  for (i=0;i<form.BidRule.length;i++) {\r\n \t\tif (form.BidRule.options[i].value == temp){\r\n\t\t\tform.BidRule.selectedIndex = i;\r\n\t\t\tform.aubdrule.value = temp;\r\n\t\t\tbreak;\r\n\t\t}\r\n\t  }\r\n  }\r\n}\r\n\r\n\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\">\r\n<BR><h1>");
out.print(aucNls.get("AStyleBidRule"));
out.write("</h1>\r\n\r\n");

	// The description message depends on the type; any other type prints no message.
	if (autype.equals("O")){
		out.write("\r\n\t");
out.print(aucNls.get("openCryRuleDescMessage"));
out.write("\r\n");
	
	}
	else if (autype.equals("SB")){

out.write("\r\n\t\t");
out.print(aucNls.get("sealedBidRuleDescMessage"));
out.write("\r\n");
	
  }

out.write("\r\n\r\n<FORM NAME=\"auctionStyleForm\" id=\"auctionStyleForm\">\r\n<INPUT TYPE=HIDDEN NAME=\"aubdrule\" VALUE=\"\" id=\"WC_N_AucstyleBidcontrol_aubdrule_In_auctionStyleForm\">\r\n<INPUT TYPE=HIDDEN NAME=\"autype\" VALUE=\"");
// autype comes straight from the request and is written inside an attribute value, so quotes and
// angle brackets are turned into entities.
out.print(escapeHtml(autype));
out.write("\" id=\"WC_N_AucstyleBidcontrol_autype_In_auctionStyleForm\">\r\n<TABLE ALIGN=\"LEFT\" id=\"WC_N_AucstyleBidcontrol_Table_1\">\r\n\t<TR>\r\n\t<TD id=\"WC_N_AucstyleBidcontrol_TableCell_1\">\r\n\t\t<LABEL for=\"WC_N_AucstyleBidcontrol_BidRule_In_auctionStyleForm\">\r\n\t\t");
out.print(aucNls.get("StyleBidRule"));
out.write("\r\n\t\t</LABEL><BR>\r\n      \t<SELECT name=\"BidRule\" onChange=\"ChangeBidRule()\" id=\"WC_N_AucstyleBidcontrol_BidRule_In_auctionStyleForm\">\r\n");

	// Loop thru list of control rules
	for (int i = 0; i < controlRuleDBArray.length; i++) {
		ControlRuleDataBean rule = controlRuleDBArray[i];
		// A rule becomes an option only when both the type and its subclass fit. Its id is trimmed
		// for the option value and for the comparison, so an id "12 " matches aubdrule "12".
		if (autype.equals("O")&&(rule instanceof OpenCryBidControlRuleDataBean)) {
			OpenCryBidControlRuleDataBean obcRule = (OpenCryBidControlRuleDataBean) rule;
			String bdrule = ((ControlRuleDataBean)obcRule).getId().trim();
			out.write("\r\n\t\t\t<OPTION VALUE=\"");
out.print(bdrule);
out.write("\"> ");
out.print(((ControlRuleDataBean)obcRule).getRuleName().trim());
out.write("\r\n");
			
			// If more than one listed rule has the matching id, the last one's values are kept.
			if ((aubdrule != null) && bdrule.equals(aubdrule)) {
				ruleName = ((ControlRuleDataBean)obcRule).getRuleName().trim();
				ruleDesc = ((ControlRuleDataBean)obcRule).getRuleDesc();
				minBidAmount = obcRule.getMinValue();
				minBidQty = obcRule.getMinQuant();
				ranges = obcRule.getPriceRanges();
			}
			
		}
		else if (autype.equals("SB")&&(rule instanceof SealedBidControlRuleDataBean)) {
			SealedBidControlRuleDataBean sealedBidRule = (SealedBidControlRuleDataBean) rule;
			
			String bdrule = ((ControlRuleDataBean)sealedBidRule).getId().trim();
			out.write("\t\t\t\r\n\t\t\t<OPTION VALUE=\"");
out.print(bdrule);
out.write("\">");
out.print(((ControlRuleDataBean)sealedBidRule).getRuleName().trim());
out.write("\r\n");

			if ((aubdrule != null) && bdrule.equals(aubdrule)) {
				ruleName = ((ControlRuleDataBean)sealedBidRule).getRuleName().trim();
				ruleDesc = ((ControlRuleDataBean)sealedBidRule).getRuleDesc();
				minBidAmount = sealedBidRule.getMinValue();
				minBidQty = sealedBidRule.getMinQuant();
			}
			
		}
		
		// These run after every rule, so once the list has at least one entry the three fields are
		// never null. They stay null only when the rule array is empty, which is why the details test below also
		// checks for null.
		if (ruleName == null)
			ruleName = "";
		
		if (minBidAmount == null)
			minBidAmount = "";
			
		if (minBidQty == null)
			minBidQty = "";
	}
	

// The "none" option comes last and is marked SELECTED. The stored rule is picked again only when
// retrievePanelData runs at the end of the body.
out.write("\r\n\t\t\t<OPTION VALUE=\"\" SELECTED>");
out.print(aucNls.get("none"));
out.write("\r\n\t</SELECT>\r\n\t</TD>\r\n\t</TR>\r\n\r\n");

// Shown only when a rule matched. A matched rule whose trimmed name is empty also hides the block.
if ((ruleName!=null) && (!ruleName.equals("")))

{
	out.write("\r\n\t<TR><TD id=\"WC_N_AucstyleBidcontrol_TableCell_2\">\r\n\t\t   ");
out.print(aucNls.get("name"));
out.write(": <I>");
out.print(ruleName);
out.write("</I> <BR>\t\r\n\t</TD></TR>\r\n\r\n\t<TR><TD id=\"WC_N_AucstyleBidcontrol_TableCell_3\">\r\n\t\t   ");
out.print(aucNls.get("description"));
out.write(": <I>");
out.print(ruleDesc);
out.write("</I> <BR>\t\r\n\t</TD></TR>\r\n\r\n\t<TR><TD id=\"WC_N_AucstyleBidcontrol_TableCell_4\">\r\n");

   String displayMinBidAmt = "";
   // The text is parsed as BigDecimal, and only a positive amount is shown. For example, "25.5" is
   // formatted by the currency manager in storeCurr for the page language, while "0" leaves the
   // cell blank. Text that is not a number throws NumberFormatException, which ends in the
   // page-exception handler.
   if (minBidAmount!=null  && minBidAmount.length() > 0)
   {
		BigDecimal amount = new BigDecimal (minBidAmount);
		
		if (amount.doubleValue() > 0) {
			FormattedMonetaryAmount fmt = currencyManager.getFormattedMonetaryAmount(new MonetaryAmount(amount, storeCurr), store, new Integer(jLangId));
			displayMinBidAmt = fmt.toString();
		}
	}

out.write("\r\n\t\t   ");
out.print(aucNls.get("MinBidAmount"));
out.write(": <I>");
out.print(displayMinBidAmt);
out.write("</I> <BR>\t\r\n\r\n\t</TD></TR>\r\n\r\n\t<TR><TD id=\"WC_N_AucstyleBidcontrol_TableCell_5\">\r\n");

   String displayMinBidQty = "";
   if (minBidQty!=null && minBidQty.length() > 0)
   {
		// The quantity is truncated to an integer before the positive test. In en_US, "2.9" shows
		// as 2, "0.5" becomes 0 and stays blank, and "1500" shows as 1,500.
		Double qty = new Double(minBidQty);
		Integer qtyInt = new Integer(qty.intValue());
		if (qtyInt.intValue() > 0 ) {	
			java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance(mLocale);
			displayMinBidQty = nf.format(qtyInt);
		}
	}

out.write("\r\n\r\n\t\t   ");
out.print(aucNls.get("MinBidQty"));
out.write(": <I>");
out.print(displayMinBidQty);
out.write("</I> <BR>\t\r\n\t</TD></TR>\r\n");

}

out.write("\r\n\r\n");

// Written only after an open-cry match, as one row per range.
if (ranges != null){

out.write("\r\n\t<TR><TD id=\"WC_N_AucstyleBidcontrol_TableCell_6\">\r\n\t       <TABLE class=\"list\"  summary=\"");
out.print(aucNls.get("summaryText"));
out.write("\" id=\"WC_N_AucstyleBidcontrol_Table_2\">\r\n\t        <TR  class=\"list_roles\">\r\n\t          <TD class=\"list_header\" id=\"WC_N_AucstyleBidcontrol_TableCell_7\">");
out.print(aucNls.get("RangeFrom"));
out.write(" </TH>\r\n\t          <TD class=\"list_header\" id=\"WC_N_AucstyleBidcontrol_TableCell_8\">");
out.print(aucNls.get("RangeTo"));
out.write(" </TH>\r\n\t          <TD class=\"list_header\" id=\"WC_N_AucstyleBidcontrol_TableCell_9\">");
out.print(aucNls.get("Increment"));
out.write(" </TH>\r\n\t\t</TR>\r\n");

	for (int arrayIndex=0 ; arrayIndex < ranges.length ; arrayIndex ++) {

		// Each limit goes through toString and is then parsed again as BigDecimal, so its text
		// form must be a plain number.
		String ll = ranges[arrayIndex].getLowerLimit().toString();
		String ul = ranges[arrayIndex].getUpperLimit().toString();		
		String inc = ranges[arrayIndex].getIncrement().toString();

out.write("\r\n\t\t<TR>\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t1\" id=\"WC_N_AucstyleBidcontrol_TableCell_10_");
out.print(arrayIndex);
out.write("\">\r\n            ");

            // The same two variables are reused for the lower limit, the upper limit and the
            // increment; each is formatted in storeCurr for the page language.
            BigDecimal bigIncDec = new BigDecimal(ll);
            FormattedMonetaryAmount fmtmon =
         			currencyManager.getFormattedMonetaryAmount(new MonetaryAmount(bigIncDec, storeCurr), 
         			store, new Integer(jLangId));

out.write("\r\n\t\t\t");
out.print(fmtmon.toString());
out.write(" \r\n\t\t</TD>\r\n\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t2\" id=\"WC_N_AucstyleBidcontrol_TableCell_11_");
out.print(arrayIndex);
out.write("\">\r\n            ");

            bigIncDec = new BigDecimal(ul);
            fmtmon =
         			currencyManager.getFormattedMonetaryAmount(new MonetaryAmount(bigIncDec, storeCurr), 
         			store, new Integer(jLangId));

out.write("\r\n\t\t\t");
out.print(fmtmon.toString());
out.write(" \r\n\t\t</TD>\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t3\" id=\"WC_N_AucstyleBidcontrol_TableCell_12_");
out.print(arrayIndex);
out.write("\">\r\n            ");

            bigIncDec = new BigDecimal(inc);
            fmtmon =
         			currencyManager.getFormattedMonetaryAmount(new MonetaryAmount(bigIncDec, storeCurr), 
         			store, new Integer(jLangId));

out.write("\r\n\t\t\t");
out.print(fmtmon.toString());
out.write(" \r\n\t\t</TD>\r\n\t\t</TR>\r\n");

		}

out.write("\r\n\t</TABLE>\r\n\t</TD>\r\n\t</TR>\r\n");

}

// retrievePanelData is called after the form markup so that the select it searches already exists.
out.write("\r\n\r\n</TABLE>\r\n\r\n</FORM>\r\n<SCRIPT LANGUAGE=\"Javascript\">\r\n\tretrievePanelData();\r\n</SCRIPT> \r\n</BODY>\r\n\r\n</HTML>\r\n");
        } catch (Throwable t) {
            // Unsent buffered HTML is discarded so that the error handling does not append to a
            // half-written page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
        	// Tags left on the stack are released before the page context is handed back to the
        	// factory.
        	while (!current_tag_pool.empty())
        		((Tag)current_tag_pool.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
