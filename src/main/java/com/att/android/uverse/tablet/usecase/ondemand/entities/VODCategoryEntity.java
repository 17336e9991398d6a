/*
 * Holds one on-demand category as a plain value: its id, its parent's id, display name, network
 * id, sort position and whether it has children. Instances come from the public constructor or
 * from the nested builder, which collects the same six values through chained setters and passes
 * them to that constructor in build.
 */
package com.att.android.uverse.tablet.usecase.ondemand.entities;

public class VODCategoryEntity {
    private int categoryId;
    private int parentCategoryId;
    private String categoryName;
    private int networkId;
    private int sortOrder;
    private boolean hasSubCategories;

    /**
     * Stores each argument as given with no checks, so a null name or any id, including zero or a
     * negative value, is kept unchanged.
     */
    public VODCategoryEntity(int categoryId, int parentCategoryId, String categoryName, int networkId, int sortOrder, boolean hasSubCategories) {
        this.categoryId = categoryId;
        this.parentCategoryId = parentCategoryId;
        this.categoryName = categoryName;
        this.networkId = networkId;
        this.sortOrder = sortOrder;
        this.hasSubCategories = hasSubCategories;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getNetworkId() {
        return networkId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Named without the get prefix, unlike the other accessors, and returns the flag exactly as it
     * was passed in.
     */
    public boolean hasSubCategories() {
        return hasSubCategories;
    }

    /**
     * Each setter returns the same builder so calls can be chained; any value never set keeps the
     * Java default of 0, null or false.
     */
    public static class VODCategoryEntityBuilder {

        private int categoryId;
        private int parentCategoryId;
        private String categoryName;
        private int networkId;
        private int sortOrder;
        private boolean hasSubCategories;

        public VODCategoryEntityBuilder setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public VODCategoryEntityBuilder setParentCategoryId(int parentCategoryId) {
            this.parentCategoryId = parentCategoryId;
            return this;
        }

        public VODCategoryEntityBuilder setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public VODCategoryEntityBuilder setNetworkId(int networkId) {
            this.networkId = networkId;
            return this;
        }

        public VODCategoryEntityBuilder setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public VODCategoryEntityBuilder setHasSubCategories(boolean hasSubCategories) {
            this.hasSubCategories = hasSubCategories;
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current values, so one builder can
         * produce several entities, changing some values between calls.
         */
        public VODCategoryEntity build() {
            return new VODCategoryEntity(categoryId, parentCategoryId, categoryName, networkId, sortOrder, hasSubCategories);
        }
    }
}
