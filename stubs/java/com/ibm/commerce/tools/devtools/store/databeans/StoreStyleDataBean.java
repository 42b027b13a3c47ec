// Stand-in for the store tools' StoreStyleDataBean: the store style notebook's model of the request's
// store, read on activation: the options that its style offers (STORESTYLEOPTION: optionGroups, each
// option with its image and the options of the next group that it enables), its choices (STORESTYLE:
// flexflowInfo's selections, the banner shown and its own banner when it shows that one), the stores'
// web path and the store's directory. As a map, each of its entries is a key of the model.
package com.ibm.commerce.tools.devtools.store.databeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.tools.devtools.DevToolsConfiguration;

import standin.Db;

public class StoreStyleDataBean extends LinkedHashMap<String, Object> implements SmartDataBean {

    private CommandContext commandContext;

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        Integer storeId = commandContext.getStoreId();
        Map<String, Object> style = Db.find("SELECT S.*, T.DIRECTORY, B.SRC FROM STORESTYLE S JOIN STORE T ON T.STORE_ID = S.STOREENT_ID"
                + " JOIN STORESTYLEOPTION B ON B.STOREENT_ID = S.STOREENT_ID AND B.OPTION_ID = S.BANNER_ID WHERE S.STOREENT_ID = ?", storeId);
        Map<String, Object> selections = new LinkedHashMap<>();
        selections.put("StylePanelOptions", style.get("STYLE_ID"));
        selections.put("ColorPanelOptions", style.get("COLOR_ID"));
        selections.put("BannerPanelOptions", style.get("BANNER_ID"));
        selections.put("CustomBannerPanelOptions", style.get("CUSTOMBANNER") == null ? "SelectBanner" : "CustomBanner");
        Map<Object, Map<Object, Object>> groups = new LinkedHashMap<>();
        Map<Object, List<Object>> enables = new HashMap<>();
        for (Map<String, Object> row : Db.query("SELECT OPTION_ID, OPTIONGROUP, SRC, PARENT_ID FROM STORESTYLEOPTION WHERE STOREENT_ID = ?"
                + " ORDER BY OPTION_ID", storeId)) {
            Object id = row.get("OPTION_ID");
            groups.computeIfAbsent(row.get("OPTIONGROUP"), g -> new LinkedHashMap<>())
                    .put(id, new TreeMap<>(Map.of("id", id, "src", row.get("SRC"), "enablesOptions", enables.computeIfAbsent(id, i -> new ArrayList<>()))));
            if (row.get("PARENT_ID") != null) {
                enables.computeIfAbsent(row.get("PARENT_ID"), i -> new ArrayList<>()).add(id);
            }
        }
        Map<Object, Object> optionGroups = new LinkedHashMap<>();
        groups.forEach((group, options) -> optionGroups.put(group, Map.of("options", options)));
        put("flexflowInfo", Map.of("selections", selections));
        put("optionGroups", optionGroups);
        put("StoresWebPath", DevToolsConfiguration.getConfigurationVariable("StoresWebPath"));
        put("StoreDir", style.get("DIRECTORY"));
        put("jspStoreDir", style.get("DIRECTORY"));
        put("currentSelectedBannerName", style.get("SRC"));
        if (style.get("CUSTOMBANNER") != null) {
            put("currentBannerCustom", "true");
            put("currentCustomBannerName", style.get("CUSTOMBANNER"));
        }
    }
}
