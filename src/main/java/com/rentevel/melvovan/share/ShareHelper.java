/*
 * Declares an empty final class with no fields or methods.
 */
package com.rentevel.melvovan.share;

public final class ShareHelper {
}
