/*
 * Declares an empty final class with no fields or methods.
 */
package com.solronex.weather2019;

public final class Reserved {
}
