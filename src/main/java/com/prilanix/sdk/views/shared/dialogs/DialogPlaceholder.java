/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.prilanix.sdk.views.shared.dialogs;

class DialogPlaceholder { }
