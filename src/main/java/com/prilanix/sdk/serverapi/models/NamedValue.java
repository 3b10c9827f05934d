/*
 * Pairs a name with a value of any type in an immutable holder; the value may be null, while the
 * name is marked non-null.
 */
package com.prilanix.sdk.serverapi.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NamedValue<T> {

    private final String name;

    private final T value;

    public NamedValue(@NonNull String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Nullable
    public T getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
