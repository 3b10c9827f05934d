// Replaces DBFlow 2's SQLCondition, which no registry here serves: a piece of a WHERE clause.
package com.raizlabs.android.dbflow.sql.builder;

public interface SQLCondition {
    /** The condition as SQL text. */
    String getQuery();
}
