/*
 * Declares an empty final class with no fields or methods.
 */
package com.solronex.weather2019.helper;

public final class Placeholder {
}
