/*
 * Declares an empty package-private class in the traversal package.
 */
package com.prilanix.sdk.viewelement.traversal;

class ViewTraversalUtils {
}
