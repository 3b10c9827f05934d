// Replaces DBFlow 2's Model interface (com.raizlabs.android.dbflow.structure), which no registry here serves.
package com.raizlabs.android.dbflow.structure;

public interface Model {
    void save();

    void insert();
}
