/*
 * Lets a swiping row stop its parent list from handling touches until it calls unlock.
 */
package com.prilanix.sdk.views.shared.list;

public interface SwipeLockable {
    void lock();
    void unlock();
}
