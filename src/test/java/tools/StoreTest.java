package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Part store: store creation, publishing, store style and store administration. */
class StoreTest {

    @Test
    void storeStylePagesShowTheirBundleTexts() throws Exception {
        String home = Pages.get("/tools/Home?storeId=10001");
        assertTrue(home.contains("top.setContent(\"Store Archives\""), home);
        String color = Pages.get("/webapp/wcs/tools/StoreStyle/Color.jsp?storeId=10002&langId=-1");
        assertTrue(color.contains("<H1>Colors</H1>"), color);
        assertTrue(color.contains("var templateLabel = 'Color scheme {0}';"), color);
    }

    @Test
    void aLanguageWithNoRowLeavesThePagesWithoutTheirBundle() throws Exception {
        // The color page prints the failure in its own catch; the home page hands it to the container.
        String color = Pages.get("/tools/Color?langId=-99");
        assertTrue(color.contains("NullPointerException"), color);
        assertEquals(500, Pages.fetch("/tools/Home?langId=-99").statusCode());
    }
}
