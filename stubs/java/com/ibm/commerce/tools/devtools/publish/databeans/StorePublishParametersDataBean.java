// Stand-in for the store publish tools' StorePublishParametersDataBean: the parameters of a store
// archive (SAR) that publishing asks for, read on activation from the archive (SAR) by its file name:
// its parameters (SARPARAM, in their order, each list parameter with its items) and its texts
// (SARTEXT: the archive's own texts, overridden by those of the request's language and locale).
package com.ibm.commerce.tools.devtools.publish.databeans;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.devtools.publish.refs.ExternalRef;
import com.ibm.commerce.tools.devtools.publish.refs.ExternalRefListType;
import com.ibm.commerce.tools.devtools.publish.refs.StoreParamInputType;

import standin.Db;

public class StorePublishParametersDataBean extends SmartDataBeanImpl {

    private String storeArchiveFilename;
    private final Vector<ExternalRef> parameters = new Vector<>();
    private final Properties texts = new Properties();

    public void setStoreArchiveFilename(String storeArchiveFilename) {
        this.storeArchiveFilename = storeArchiveFilename;
    }

    /** Reads the archive; an archive of no such name throws ObjectNotFoundException. */
    public void populate() throws Exception {
        Db.find("SELECT FILENAME FROM SAR WHERE FILENAME = ?", storeArchiveFilename);
        Locale locale = commandContext.getLocale();
        for (Map<String, Object> text : Db.query("SELECT TEXTKEY, TEXT FROM SARTEXT WHERE FILENAME = ? AND LOCALENAME IN ('', ?, ?)"
                + " ORDER BY LENGTH(LOCALENAME)", storeArchiveFilename, locale.getLanguage(), locale.toString())) {
            texts.setProperty((String) text.get("TEXTKEY"), (String) text.get("TEXT"));
        }
        List<Map<String, Object>> rows = Db.query("SELECT * FROM SARPARAM WHERE FILENAME = ? ORDER BY PARAM_ID", storeArchiveFilename);
        Map<Object, ExternalRefListType> lists = new HashMap<>();
        for (Map<String, Object> row : rows) {
            if (row.get("PARENT_ID") == null) {
                StoreParamInputType type = StoreParamInputType.valueOf(((String) row.get("INPUTTYPE")).trim());
                ExternalRef parameter;
                if (type == StoreParamInputType.MEMBER || type == StoreParamInputType.LIST || type == StoreParamInputType.STORE) {
                    ExternalRefListType list = new ExternalRefListType((String) row.get("ENTITYNAME"), (String) row.get("ENTITYVALUE"), type,
                            (String) row.get("DISPLAYKEY"), (String) row.get("VALUEKEY"), (String) row.get("DESCRIPTIONKEY"));
                    lists.put(row.get("PARAM_ID"), list);
                    parameter = list;
                } else {
                    parameter = new ExternalRef((String) row.get("ENTITYNAME"), (String) row.get("ENTITYVALUE"), type,
                            (String) row.get("DISPLAYKEY"), (String) row.get("VALUEKEY"), (String) row.get("DESCRIPTIONKEY"));
                }
                parameters.add(parameter);
            }
        }
        for (Map<String, Object> row : rows) {
            if (row.get("PARENT_ID") != null) {
                lists.get(row.get("PARENT_ID")).addElement(new ExternalRef((String) row.get("ENTITYNAME"), (String) row.get("ENTITYVALUE"),
                        null, (String) row.get("DISPLAYKEY"), (String) row.get("VALUEKEY"), (String) row.get("DESCRIPTIONKEY")));
            }
        }
    }

    public int getLength() {
        return parameters.size();
    }

    public ExternalRef getStoreParamListElementAt(int index) {
        return parameters.elementAt(index);
    }

    /** The archive's texts. */
    public Properties getProperties() {
        return texts;
    }

    /** The parameter's name in the archive's texts (its key when they lack it). */
    public String getEntityDisplayName(ExternalRef parameter) {
        return text(parameter.getDisplayKey());
    }

    /** The parameter's description in the archive's texts (its key when they lack it; none for no key). */
    public String getEntityDescription(ExternalRef parameter) {
        return text(parameter.getDescriptionKey());
    }

    private String text(String key) {
        return key == null ? "" : texts.getProperty(key, key);
    }
}
