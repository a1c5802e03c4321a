/*
 * Declares a final class with no members and no behaviour of its own.
 */
package com.cyvevel.aclock;

public final class AppUtils {

}
