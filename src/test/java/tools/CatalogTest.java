package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Part catalog: products, items, kits, categories, attributes, pricing and catalog upload. */
class CatalogTest {

    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    @Test
    void productNotebookOpensOnTheProductAndItsPanelsShowItsData() throws Exception {
        String notebook = Pages.get(VIEWS + "NotebookView?XMLFile=catalog.productNotebook&productrfnbr=30001&langId=-1");
        assertTrue(notebook.contains("<title>Change product</title>"), notebook);
        assertTrue(notebook.contains("src=\"ProductDetailView?"), notebook);
        String general = Pages.get(VIEWS + "ProductDetailView?productrfnbr=30001&langId=-1");
        assertTrue(general.contains("\"RG-HOSE\"") && general.contains("\"Garden Hose\""), general);
        String pricing = Pages.get(VIEWS + "pricingDialogView?productrfnbr=30001&langId=-1&storeId=10001");
        assertTrue(pricing.contains("rangePrices[storeCurrencies[0]]=24.99;"), pricing);
        assertTrue(pricing.contains("listPrices.data[storeCurrencies[0]]=29.99;"), pricing);
        String fulfillment = Pages.get(VIEWS + "ProductFulfillmentView?productrfnbr=30001&langId=-1");
        assertTrue(fulfillment.contains("<OPTION value= C62  selected> each </OPTION>"), fulfillment);
    }

    @Test
    void pricesAreTheOwnerStoresOrAResellersWithTheOwnersAsSummary() throws Exception {
        String owner = Pages.get("/tools/pricingDialog?refNum=30001&storeId=10001&langId=-1");
        assertTrue(owner.contains("var doIOwn = true;") && owner.contains("var isHostedModel = false;"), owner);
        String reseller = Pages.get("/tools/pricingDialog?refNum=30001&storeId=10002&langId=-1");
        assertTrue(reseller.contains("var doIOwn = false;") && reseller.contains("var isHostedModel = true;"), reseller);
        assertTrue(reseller.contains("var preferredCurrency = 'EUR';"), reseller);
        assertTrue(reseller.contains("data[1].storeId                   = '10001';"), reseller);
        assertTrue(reseller.contains("rangePrices[storeCurrencies[0]]=26.00;"), reseller);
    }

    @Test
    void itemAttributesOfferTheProductsValuesWithTheItemsSelected() throws Exception {
        String item = Pages.get("/tools/ItemAttribute?productrfnbr=30001&itemrfnbr=30003&langId=-1");
        assertTrue(item.contains("<OPTION value=\"50 ft\"  selected>"), item);
        assertTrue(item.contains("<OPTION value=\"25 ft\" >"), item);
        // An item given as its own product is read under its parent product.
        String asProduct = Pages.get("/tools/ItemAttribute?productrfnbr=30002&itemrfnbr=30002&langId=-1");
        assertTrue(asProduct.contains("new AttributeStruct(\"Hose length\""), asProduct);
        String none = Pages.get("/tools/ItemAttribute?productrfnbr=30010&langId=-1");
        assertTrue(none.contains("The product has no defining attributes."), none);
        String descriptive = Pages.get("/tools/DescriptiveAttributeContent?catentryID=30001&storeId=10001&langId=-1");
        assertTrue(descriptive.contains("attributes[\"50021\"][\"-2\"].name      = \"Matière\";"), descriptive);
        assertFalse(descriptive.contains("attributes[\"50011\"]"), descriptive);
    }

    @Test
    void fulfillmentFlagsAreTheStoresOrTheDefaults() throws Exception {
        String own = Pages.get("/tools/ProductFulfillment?productrfnbr=30004&langId=-1&storeId=10001");
        assertTrue(own.contains("this.backorderable = \"N\";") && own.contains("this.releaseseparately = \"Y\";"), own);
        String other = Pages.get("/tools/ProductFulfillment?productrfnbr=30004&langId=-1&storeId=10002");
        assertTrue(other.contains("this.backorderable = \"Y\";") && other.contains("this.releaseseparately = \"N\";"), other);
    }

    @Test
    void aCategoryIsForContractsWhenItsProductSetHasAPolicyOfTheStore() throws Exception {
        String safety = Pages.get("/tools/CategoryGeneral?categoryId=20023&storeId=10002&langId=-1");
        assertTrue(safety.contains("this.contracts = \"true\";") && safety.contains("this.ps_id = \"7501\";"), safety);
        String bolts = Pages.get("/tools/CategoryGeneral?categoryId=20022&storeId=10002&langId=-1");
        assertTrue(bolts.contains("this.contracts = \"false\";") && bolts.contains("id=\"contracts\""), bolts);
        // A consumer store shows no contracts box.
        String garden = Pages.get("/tools/CategoryGeneral?categoryId=20001&storeId=10001&langId=-1");
        assertTrue(garden.contains("this.name = \"Garden\";") && !garden.contains("id=\"contracts\""), garden);
    }

    @Test
    void kitSkusMustBeItemsOfTheStore() throws Exception {
        String hidden = Pages.get("/tools/KitAddSkuHidden?inputSku=RG-HOSE-25,%20RG-PAN,HS-BOLT-M8-50&storeId=10001&langId=-1");
        assertTrue(hidden.contains("new SKUObj('30002', 'RG-HOSE-25', 'Garden Hose 25 ft'"), hidden);
        assertTrue(hidden.contains("replaceField(\"No item of the store has these SKUs: ?\", \"?\", \"RG-PAN, HS-BOLT-M8-50\")"), hidden);
    }

    @Test
    void missingRowsShowThePagesOwnMessageOrAreCreated() throws Exception {
        String missing = Pages.get("/tools/ProductDetail?productrfnbr=99999&langId=-1");
        assertTrue(missing.contains("class=\"error\">javax.ejb.ObjectNotFoundException"), missing);
        // The General panel creates an empty description in a language that has none.
        String before = Pages.get("/tools/ProductDescription?productrfnbr=30011&langId=-3");
        assertTrue(before.contains("ObjectNotFoundException"), before);
        Pages.get("/tools/ProductDetail?productrfnbr=30011&langId=-3");
        String after = Pages.get("/tools/ProductDescription?productrfnbr=30011&langId=-3");
        assertFalse(after.contains("ObjectNotFoundException"), after);
        assertEquals(500, Pages.fetch("/tools/pricingDialog?refNum=99999").statusCode());
    }
}
