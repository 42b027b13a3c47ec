// Stand-in for the host's SSCategoryListContainer: a category that a search space can be made for.
package com.ibm.commerce.pa.tools.searchspace.containers;

public class SSCategoryListContainer {

    private final Long categoryId;
    private final String categoryName;

    public SSCategoryListContainer(Long categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
