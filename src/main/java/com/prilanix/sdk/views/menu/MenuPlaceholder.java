/*
 * Empty package-private class with no members or behaviour.
 */
package com.prilanix.sdk.views.menu;

class MenuPlaceholder {
}
