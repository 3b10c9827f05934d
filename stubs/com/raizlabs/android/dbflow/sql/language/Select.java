// Replaces DBFlow 2's Select, which no registry here serves: SELECT * FROM a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    public <T> From<T> from(Class<T> table) {
        return new From<>("SELECT *", table);
    }
}
