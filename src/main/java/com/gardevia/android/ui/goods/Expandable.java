/*
 * Holds one row of a two-level menu: a title, whether the row is a child, an expand flag the list
 * toggles, and, for a parent, its child rows as maps. data is a public slot for whatever the
 * caller attaches to the row.
 */
package com.gardevia.android.ui.goods;

import java.util.List;
import java.util.Map;

/**
 * A row of the two-level catalogue menu: a top-level category with its children, or a child.
 */
public class Expandable {
    public Object data;
    private String title;
    private boolean isChild;
    private boolean isExpand;
    /**
     * Null until setChildren is called. Rows that never get children keep it null.
     */
    private List<Map<String, Object>> children;

    public Expandable(String title, boolean isChild) {
        this.title = title;
        this.isChild = isChild;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChild() {
        return isChild;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public List<Map<String, Object>> getChildren() {
        return children;
    }

    public void setChildren(List<Map<String, Object>> children) {
        this.children = children;
    }
}
