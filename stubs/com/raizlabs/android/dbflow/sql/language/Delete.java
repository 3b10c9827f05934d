// Replaces DBFlow 2's Delete, which no registry here serves: DELETE FROM a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
