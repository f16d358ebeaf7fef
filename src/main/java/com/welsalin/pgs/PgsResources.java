/*
 * Declares an empty final class with no fields or methods.
 */
package com.welsalin.pgs;

public final class PgsResources {
}
